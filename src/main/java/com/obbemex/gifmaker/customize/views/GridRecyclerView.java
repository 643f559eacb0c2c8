/*
 * RecyclerView that gives layout animations a grid row and column for each child, so a
 * GridLayoutAnimationController can stagger children by cell rather than by list index. With no
 * adapter, or a layout manager that is not a GridLayoutManager, it falls back to the default
 * per-index parameters.
 */
package com.obbemex.gifmaker.customize.views;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.GridLayoutAnimationController;

public class GridRecyclerView extends RecyclerView {
    public GridRecyclerView(Context context) {
        super(context);
    }

    public GridRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void attachLayoutAnimationParameters(
            View child, ViewGroup.LayoutParams params,
            int index, int count
    ) {
        RecyclerView.LayoutManager manager = getLayoutManager();
        // Any other layout manager gets the plain index-based parameters from the superclass.
        if (getAdapter() == null || !(manager instanceof GridLayoutManager)) {
            super.attachLayoutAnimationParameters(child, params, index, count);
            return;
        }

        // Reuses parameters already attached to the child, or creates them. Existing ones are cast
        // to the grid kind.
        GridLayoutAnimationController.AnimationParameters animation =
                (GridLayoutAnimationController.AnimationParameters)
                        params.layoutAnimationParameters;
        if (animation == null) {
            animation = new GridLayoutAnimationController.AnimationParameters();
            params.layoutAnimationParameters = animation;
        }

        GridLayoutManager grid = (GridLayoutManager) manager;
        animation.count = count;
        animation.index = index;
        animation.columnsCount = grid.getSpanCount();
        // Integer division, so a partial row is not counted: 10 children in 3 columns give 3 rows.
        animation.rowsCount = count / animation.columnsCount;
        // Positions are counted from the last child backwards, so the last row is full and any
        // partial row comes first. With 10 children in 3 columns, index 9 maps to row 2, column 2,
        // and index 1 to row 0, column 0.
        final int invertedIndex = count - 1 - index;
        animation.column = animation.columnsCount - 1 -
                (invertedIndex % animation.columnsCount);
        animation.row = animation.rowsCount - 1 - invertedIndex /
                animation.columnsCount;
    }
}
