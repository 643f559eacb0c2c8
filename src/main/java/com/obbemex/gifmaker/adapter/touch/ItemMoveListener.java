package com.obbemex.gifmaker.adapter.touch;

/**
 * Receives a row move between two adapter positions, and a row removal.
 */
public interface ItemMoveListener {
    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
