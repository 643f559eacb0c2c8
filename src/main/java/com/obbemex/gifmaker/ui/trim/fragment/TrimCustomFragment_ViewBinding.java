/*
 * Connects a TrimCustomFragment to its inflated layout. The constructor looks up the six time
 * fields and stores them on the fragment. It then attaches click handlers that forward the apply,
 * cancel and two undo buttons to the fragment's methods. unbind clears the references this object
 * holds.
 */
package com.obbemex.gifmaker.ui.trim.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obbemex.gifmaker.R;

public class TrimCustomFragment_ViewBinding implements Unbinder {
    private TrimCustomFragment target;

    /**
     * Clickable views are kept here so that unbind can drop them.
     */
    private View viewApply;

    private View viewCancel;

    private View viewUndoLeft;

    private View viewUndoRight;

    public TrimCustomFragment_ViewBinding(final TrimCustomFragment target, View source) {
        this.target = target;

        // Each lookup fails if the id is absent or the view has another type; the quoted text
        // names the field in that error.
        target.tvTrimLeftMin = Utils.findRequiredViewAsType(source, R.id.trimLeft_min, "field 'tvTrimLeftMin'", EditText.class);
        target.tvTrimLeftSec = Utils.findRequiredViewAsType(source, R.id.trimLeft_sec, "field 'tvTrimLeftSec'", EditText.class);
        target.tvTrimLeftMs = Utils.findRequiredViewAsType(source, R.id.trimLeft_minsec, "field 'tvTrimLeftMs'", EditText.class);
        target.tvTrimRightMin = Utils.findRequiredViewAsType(source, R.id.trimRight_min, "field 'tvTrimRightMin'", EditText.class);
        target.tvTrimRightSec = Utils.findRequiredViewAsType(source, R.id.trimRight_sec, "field 'tvTrimRightSec'", EditText.class);
        target.tvTrimRightMs = Utils.findRequiredViewAsType(source, R.id.trimRight_minsec, "field 'tvTrimRightMs'", EditText.class);
        View view = Utils.findRequiredView(source, R.id.btn_apply, "method \'onApplyClick\'");
        this.viewApply = view;
        // DebouncingOnClickListener passes the click to doClick and drops a click that arrives
        // while the previous one is still being handled, so a fast double tap does not reach
        // onApplyClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onApplyClick();
            }

        });
        view = Utils.findRequiredView(source, R.id.btn_cancel, "method \'onCancelClick\'");
        this.viewCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCancelClick();
            }

        });
        // The undo buttons call undoLeft and undoRight directly; in the fragment, initView also
        // calls those two methods to load the defaults.
        view = Utils.findRequiredView(source, R.id.undo_left, "method \'undoLeft\'");
        this.viewUndoLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.undoLeft();
            }

        });
        view = Utils.findRequiredView(source, R.id.undo_right, "method \'undoRight\'");
        this.viewUndoRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.undoRight();
            }

        });
    }

    @Override
    public void unbind() {
        // drop the references taken in the constructor
        target = null;
        viewApply = null;
        viewCancel = null;
        viewUndoLeft = null;
        viewUndoRight = null;
    }

}
