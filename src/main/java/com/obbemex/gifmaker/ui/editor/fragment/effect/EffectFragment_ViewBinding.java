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

        // Binds the filter RecyclerView before initView uses it.
        target.mRvEffect = Utils.a(source, R.id.filterRecycleView, "field 'mRvEffect'", RecyclerView.class);
    }
}
