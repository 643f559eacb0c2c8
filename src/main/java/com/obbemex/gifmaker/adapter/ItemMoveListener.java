/*
 * Callback told the start and end positions after a list row has moved.
 */
package com.obbemex.gifmaker.adapter;

public interface ItemMoveListener {
    void onItemMoved(int fromPosition, int toPosition);
}
