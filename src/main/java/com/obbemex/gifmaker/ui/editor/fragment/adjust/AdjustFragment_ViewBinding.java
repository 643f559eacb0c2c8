/*
 * Wires AdjustFragment to its inflated layout. Each required view is looked up by id and stored in
 * the fragment's fields, and the cancel and done buttons get debounced click listeners that call
 * onCancel and onDone. ButterKnife.bind in onCreateView finds and constructs this class.
 */
package com.obbemex.gifmaker.ui.editor.fragment.adjust;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obbemex.gifmaker.R;

public class AdjustFragment_ViewBinding implements Unbinder
{
    private AdjustFragment target;
    private View viewCancel;
    private View viewDone;
    
    public AdjustFragment_ViewBinding(final AdjustFragment target, final View view) {
        this.target = target;
        // findRequiredView throws when the id is absent, using the quoted text to name the field
        // in the message.
        target.mLayoutMain = Utils.findRequiredView(view, R.id.layoutMain, "field 'mLayoutMain'");
        target.mRvAdjust = Utils.findRequiredViewAsType(view, R.id.rvAdjust, "field 'mRvAdjust'", RecyclerView.class);
        target.mViewSeekbar = Utils.findRequiredView(view, R.id.viewSeekBar, "field 'mViewSeekbar'");
        target.mSkValue = Utils.findRequiredViewAsType(view, R.id.skProgress, "field 'mSkValue'", SeekBar.class);
        target.adjustValue = Utils.findRequiredViewAsType(view, R.id.adjust_value, "field 'adjustValue'", TextView.class);
        final View cancel = Utils.findRequiredView(view, R.id.btnCancel, "method 'onCancel'");
        this.viewCancel = cancel;
        // The debouncing listener drops a click that follows another too quickly, so a double tap
        // runs onCancel once.
        cancel.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View view) {
                target.onCancel();
            }
        });
        // Same pattern as the cancel button, routed to onDone.
        final View done = Utils.findRequiredView(view, R.id.btnDone, "method 'onDone'");
        this.viewDone = done;
        done.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View view) {
                target.onDone();
            }
        });
    }

	@Override
	public void unbind() {
	}
}
