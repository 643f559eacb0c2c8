/*
 * Supplies the shopping pager with one page per ShoppingFragment in the given list, and uses each
 * fragment's getTitle as its tab label.
 */
package com.obbemex.gifmaker.ui.shopping;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class SalePagerAdapter extends FragmentPagerAdapter {

    private List<ShoppingFragment> fragments;

    public SalePagerAdapter(FragmentManager fm, List<ShoppingFragment> fragmentList) {
        super(fm);

        // Keeps the caller's list itself rather than a copy, so the count and the items follow
        // whatever that list holds.
        this.fragments = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return fragments.get(position).getTitle();
    }
}
