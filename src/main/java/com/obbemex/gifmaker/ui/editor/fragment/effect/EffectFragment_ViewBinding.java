/*
 * Connects the effect fragment to its RecyclerView by id; unbind clears that reference and can run
 * only once.
 */
package com.obbemex.gifmaker.ui.editor.fragment.effect;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obbemex.gifmaker.R;

public class EffectFragment_ViewBinding implements Unbinder {
    private EffectFragment target;

    public EffectFragment_ViewBinding(EffectFragment target, View source) {
        this.target = target;

        // Throws if the layout has no view with this id or if that view is not a RecyclerView.
        target.mRvEffect = Utils.findRequiredViewAsType(source, R.id.filterRecycleView, "field 'mRvEffect'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        EffectFragment target = this.target;
        // A second call fails instead of clearing the binding again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvEffect = null;
    }
}
