/*
 * Connects the search activity's five view fields to the views found by id in the layout, and
 * clears them again on unbind. ButterKnife.bind in the activity uses this binding.
 */
package com.obbemex.gifmaker.ui.tenor.activity.search;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obbemex.gifmaker.R;
import com.obbemex.gifmaker.customize.views.ProgressFrameLayout;

public class TenorSearchActivity_ViewBinding implements Unbinder {
	private TenorSearchActivity target;

	/**
	 * Each lookup throws when the id is missing from source or the view has another type, so the
	 * activity never gets a null field from here.
	 */
	public TenorSearchActivity_ViewBinding(TenorSearchActivity target, View source) {
		this.target = target;

		target.mSearchView = Utils.findRequiredViewAsType(source, R.id.searchGif, "field 'mSearchView'", SearchView.class);
		target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
		target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rvContent, "field 'mRvContent'", RecyclerView.class);
		target.mAdContainer = Utils.findRequiredViewAsType(source, R.id.adContainer, "field 'mAdContainer'", ViewGroup.class);
		target.mProgressFrameLayout =
			 Utils.findRequiredViewAsType(source, R.id.progressFrameLayout, "field 'mProgressFrameLayout'",
				ProgressFrameLayout.class);
	}

	@Override
	public void unbind() {
		TenorSearchActivity target = this.target;
		// A second unbind is rejected rather than ignored.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.mSearchView = null;
		target.mToolbar = null;
		target.mRvContent = null;
		target.mAdContainer = null;
		target.mProgressFrameLayout = null;
	}
}
