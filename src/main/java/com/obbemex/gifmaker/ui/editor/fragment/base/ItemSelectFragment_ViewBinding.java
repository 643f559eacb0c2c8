/*
 * Binds ItemSelectFragment's sticker list and tab layout by id into its fields, and
 * findRequiredViewAsType throws if either id is missing. No listeners are attached here; initViews
 * adds them.
 */
package com.obbemex.gifmaker.ui.editor.fragment.base;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obbemex.gifmaker.R;

public class ItemSelectFragment_ViewBinding implements Unbinder
{
    private ItemSelectFragment target;
    
    public ItemSelectFragment_ViewBinding(final ItemSelectFragment target, final View view) {
        this.target = target;
        target.mStickerRecyclerView = Utils.findRequiredViewAsType(view, R.id.sticker_item_recycleview, "field 'mStickerRecyclerView'", RecyclerView.class);
        target.mTabLayout = Utils.findRequiredViewAsType(view, R.id.tabs, "field 'mTabLayout'", TabLayout.class);
    }

	@Override
	public void unbind() {
	}
}
