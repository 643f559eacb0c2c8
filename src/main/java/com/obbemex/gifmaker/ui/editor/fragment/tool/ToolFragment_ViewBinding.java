/*
 * Binds ToolFragment's RecyclerView field from the rvTools id with findRequiredViewAsType, which
 * fails with the field name if the view is missing. unbind clears that field and the target once,
 * and later calls return early.
 */
package com.obbemex.gifmaker.ui.editor.fragment.tool;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obbemex.gifmaker.R;

public class ToolFragment_ViewBinding implements Unbinder {
    private ToolFragment target;

    public ToolFragment_ViewBinding(ToolFragment target, View source) {
        this.target = target;

        target.mRvTool = Utils.findRequiredViewAsType(source, R.id.rvTools, "field 'mRvTool'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ToolFragment target = this.target;
        if (target == null) {
            return;
        }
        this.target = null;

        target.mRvTool = null;
    }
}
