/*
 * Lets a view holder react when a drag or swipe picks it up and again when it is released.
 */
package com.obbemex.gifmaker.adapter.touch;

public interface ItemTouchViewHolder {

    void onItemSelected();

    void onItemClear();
}
