/*
 * Fills and clears the toolbar field of a SettingActivity: the constructor finds the view by id in
 * source and fails if it is absent, and unbind nulls both the field and the stored target.
 */
package com.obbemex.gifmaker.ui.setting;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obbemex.gifmaker.R;

public class SettingActivity_ViewBinding implements Unbinder {
    private SettingActivity target;

    public SettingActivity_ViewBinding(SettingActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        SettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the field means a second unbind call hits the check above and
        // throws.
        this.target = null;

        target.mToolbar = null;
    }
}
