/*
 * Binds the activity's view fields to views in the inflated layout and clears them again,
 * following ButterKnife's Unbinder contract. The constructor looks up each view by id and assigns
 * it to the matching package-private field, and unbind later nulls the same six fields.
 */
package com.obbemex.gifmaker.ui.tenor.activity.main;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obbemex.gifmaker.R;
import com.obbemex.gifmaker.customize.views.ProgressFrameLayout;

public class TenorActivity_ViewBinding implements Unbinder {
    private TenorActivity target;

    public TenorActivity_ViewBinding(TenorActivity target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the quoted field if the id is missing or the
        // view has a different type.
        target.mSearchView = Utils.findRequiredViewAsType(source, R.id.searchGif, "field 'mSearchView'", SearchView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabLayout'", TabLayout.class);
        target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rvContent, "field 'mRvContent'", RecyclerView.class);
        target.mProgressFrameLayout = Utils.findRequiredViewAsType(source, R.id.progressFrameLayout, "field 'mProgressFrameLayout'", ProgressFrameLayout.class);
        target.mAdContainer = Utils.findRequiredViewAsType(source, R.id.adContainer, "field 'mAdContainer'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        TenorActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSearchView = null;
        target.mToolbar = null;
        target.mTabLayout = null;
        target.mRvContent = null;
        target.mProgressFrameLayout = null;
        target.mAdContainer = null;
    }
}
