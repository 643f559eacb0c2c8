/*
 * Binds the sticker screen's views into StickerFragment and wires two click handlers: the expand
 * icon calls onExpandClick and the add label calls onAddStickerClick. Both handlers use
 * ButterKnife's debouncing listener, so a quick repeated tap does not fire twice. The clicked
 * views are kept in fields so that unbind can detach their listeners. unbind clears all four bound
 * fields and throws if it is called a second time.
 */
package com.obbemex.gifmaker.ui.editor.fragment.sticker;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obbemex.gifmaker.R;

public class StickerFragment_ViewBinding implements Unbinder {
    private StickerFragment target;
    private View expandView;
    private View addView;

    public StickerFragment_ViewBinding(final StickerFragment target, View source) {
        this.target = target;
        // The view is looked up once, kept for the listener, then cast for the field; the message
        // names both the field and the method for the error raised when the id is missing.
        View view = Utils.findRequiredView(source, R.id.imgExpand, "field 'expandBtn' and method 'onExpandClick'");
        target.expandBtn = Utils.castView(view, R.id.imgExpand, "field 'expandBtn'", ImageView.class);
        this.expandView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onExpandClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvExpandDone, "field 'addTv' and method 'onAddStickerClick'");
        target.addTv = Utils.castView(view, R.id.tvExpandDone, "field 'addTv'", TextView.class);
        this.addView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAddStickerClick();
            }
        });
        // These two views take no click handler, so a single typed lookup is enough.
        target.stickerRecyclerView = Utils.findRequiredViewAsType(source, R.id.stickerRecycleView, "field 'stickerRecyclerView'", RecyclerView.class);
        target.mTxtStickerCount = Utils.findRequiredViewAsType(source, R.id.tvExpandCount, "field 'mTxtStickerCount'", TextView.class);
    }

    @Override
    public void unbind() {
        StickerFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.expandBtn = null;
        target.addTv = null;
        target.stickerRecyclerView = null;
        target.mTxtStickerCount = null;

        // Clearing the listeners drops the anonymous classes, which hold a reference to the
        // fragment.
        expandView.setOnClickListener(null);
        expandView = null;
        addView.setOnClickListener(null);
        addView = null;
    }
}
