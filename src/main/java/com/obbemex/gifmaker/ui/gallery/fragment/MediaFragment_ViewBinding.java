/*
 * Fills MediaFragment's three bound view fields from the inflated layout when ButterKnife.bind
 * runs, and nulls them on unbind. findRequiredViewAsType fails when an id is missing or has the
 * wrong view type, so the layout must contain all three.
 */
package com.obbemex.gifmaker.ui.gallery.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obbemex.gifmaker.R;
import com.obbemex.gifmaker.customize.views.ProgressFrameLayout;

public class MediaFragment_ViewBinding implements Unbinder {
    private MediaFragment target;

    public MediaFragment_ViewBinding(MediaFragment target, View source) {
        this.target = target;

        target.mRvMedia = Utils.findRequiredViewAsType(source, R.id.rvMedia, "field 'mRvMedia'", RecyclerView.class);
        target.mProgressFrameLayout = Utils.findRequiredViewAsType(source, R.id.progressFrameLayout,
                "field 'mProgressFrameLayout'", ProgressFrameLayout.class);
        target.mAdContainer = Utils.findRequiredViewAsType(source, R.id.adContainer, "field 'mAdContainer'",
                ViewGroup.class);
    }

    @Override
    public void unbind() {
        // Because target is cleared at the end, a second unbind throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mRvMedia = null;
        target.mProgressFrameLayout = null;
        target.mAdContainer = null;
        target = null;
    }
}
