/*
 * Binds ShoppingActivity's toolbar, pager and tab views from a source view and clears them on
 * unbind. Each lookup goes by id and expected class, and a missing view fails the constructor.
 */
package com.obbemex.gifmaker.ui.shopping;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obbemex.gifmaker.R;

public class ShoppingActivity_ViewBinding implements Unbinder {
    private ShoppingActivity target;

    public ShoppingActivity_ViewBinding(ShoppingActivity target, View source) {
        this.target = target;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabLayout'", TabLayout.class);
    }

    public void unbind() {
        ShoppingActivity target = this.target;
        // Unbind works once; a second call finds the target already cleared and throws.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The target reference is dropped before the fields, so this binding no longer holds
            // the activity.
            this.target = null;
            target.mToolbar = null;
            target.mViewPager = null;
            target.mTabLayout = null;
        }
    }
}
