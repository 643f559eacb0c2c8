/*
 * Connects the crop fragment to its layout: it finds the ratio container and wires the two flip
 * buttons to onFlipX and onFlipY. unbind clears those references and can run only once.
 */
package com.obbemex.gifmaker.ui.editor.fragment.crop;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obbemex.gifmaker.R;

public class CropFragment_ViewBinding implements Unbinder {
    private CropFragment target;
    /**
     * The flip views are kept so that unbind can remove their listeners.
     */
    private View flipXView;
    private View flipYView;

    public CropFragment_ViewBinding(final CropFragment target, View source) {
        this.target = target;

        // Throws if the layout has no view with this id or if that view is not a LinearLayout.
        target.wrapperAspectRatioList = Utils.findRequiredViewAsType(source, R.id.layout_aspect_ratio, "field 'wrapperAspectRatioList'", LinearLayout.class);
        flipXView = Utils.findRequiredView(source, R.id.flipX, "method 'onFlipX'");
        // The debouncing listener ignores repeat clicks that come in too quickly, so a double tap
        // cannot flip the image twice.
        flipXView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onFlipX();
            }
        });
        flipYView = Utils.findRequiredView(source, R.id.flipY, "method 'onFlipY'");
        flipYView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onFlipY();
            }
        });
    }

    @Override
    public void unbind() {
        CropFragment target = this.target;
        // A second call fails instead of clearing the bindings again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.wrapperAspectRatioList = null;

        // The listeners are removed so the views no longer hold the fragment after unbinding.
        flipXView.setOnClickListener(null);
        flipXView = null;
        flipYView.setOnClickListener(null);
        flipYView = null;
    }
}
