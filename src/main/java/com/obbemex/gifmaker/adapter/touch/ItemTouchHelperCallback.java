/*
 * Connects RecyclerView drag and swipe gestures to an ItemMoveListener. getMovementFlags chooses
 * allowed directions from the layout manager. onMove and onSwiped pass adapter positions on to the
 * listener. During a swipe, onChildDraw fades the row as it slides. Holders that implement
 * ItemTouchViewHolder are told when a gesture picks them up (onSelectedChanged) and when it ends
 * (clearView), and clearView restores the alpha that the swipe drawing changed.
 */
package com.obbemex.gifmaker.adapter.touch;

import android.graphics.Canvas;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

public class ItemTouchHelperCallback extends ItemTouchHelper.Callback {

    /**
     * Receives every move and dismissal; it must be non-null, because onMove and onSwiped call it
     * without a check.
     */
    private final ItemMoveListener moveListener;

    /**
     * Both flags start true. They are returned as-is from the two gesture switches below.
     */
    private boolean dragEnabled = true;

    private boolean swipeEnabled = true;

    public ItemTouchHelperCallback(ItemMoveListener moveListener) {
        this.moveListener = moveListener;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return dragEnabled;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return swipeEnabled;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // The grid is checked first because GridLayoutManager is a subclass of
        // LinearLayoutManager. A grid allows dragging in all four directions and gives 0 for
        // swipe, so grid rows cannot be swiped away.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
        }

        // Any other layout manager is cast to LinearLayoutManager; one that is not a
        // LinearLayoutManager throws ClassCastException. Horizontal lists drag along START/END and
        // vertical lists along UP/DOWN. Both orientations swipe along START/END.
        int dragFlags = ((LinearLayoutManager) recyclerView.getLayoutManager()).getOrientation() == LinearLayoutManager.HORIZONTAL
                ? ItemTouchHelper.START | ItemTouchHelper.END : ItemTouchHelper.UP | ItemTouchHelper.DOWN;

        return makeMovementFlags(dragFlags, ItemTouchHelper.START | ItemTouchHelper.END);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Rows of different view types are never swapped; returning false leaves both rows where
        // they are.
        if (source.getItemViewType() != target.getItemViewType()) {
            return false;
        }

        // Notify the listener of the move
        moveListener.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());

        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // Notify the listener of the dismissal
        moveListener.onItemDismiss(viewHolder.getAdapterPosition());
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // Opacity falls linearly with the swipe distance. On a 400 px wide row, dX = 100 gives
            // 1 - 100/400 = 0.75, and dX = -400 gives 0. The row is moved by hand here, so super
            // is not called for swipes.
            float alpha = 1 - Math.abs(dX) / (float) viewHolder.itemView.getWidth();
            viewHolder.itemView.setAlpha(alpha);
            viewHolder.itemView.setTranslationX(dX);
        } else {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Only a real drag or swipe start notifies the holder. The IDLE state, which arrives with
        // a null holder, is skipped here; the release is reported through clearView instead.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder instanceof ItemTouchViewHolder) {
            ItemTouchViewHolder itemViewHolder = (ItemTouchViewHolder) viewHolder;
            itemViewHolder.onItemSelected();
        }

        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);

        // Restores full opacity, because onChildDraw may have left the row partly faded when a
        // swipe ended.
        viewHolder.itemView.setAlpha(1.0f);

        if (viewHolder instanceof ItemTouchViewHolder) {
            ItemTouchViewHolder itemViewHolder = (ItemTouchViewHolder) viewHolder;
            itemViewHolder.onItemClear();
        }
    }
}
