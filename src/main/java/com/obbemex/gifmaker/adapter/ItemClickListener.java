/*
 * Callback receiving the adapter position and view holder of a clicked list row.
 */
package com.obbemex.gifmaker.adapter;

import android.support.v7.widget.RecyclerView;

public interface ItemClickListener {
    void onItemClick(int position, RecyclerView.ViewHolder view);
}
