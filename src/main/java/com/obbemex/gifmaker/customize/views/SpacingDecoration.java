package com.obbemex.gifmaker.customize.views;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Item decoration that leaves a 4 dp gap on every side of each item of a list.
 */
public class SpacingDecoration extends RecyclerView.ItemDecoration {
    private static final int SPACING_DP = 4;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Rounded to pixels, e.g. 4 dp at density 2.625 gives 11 px. Neighbouring items end up
        // twice this far apart.
        int spacing = Math.round(SPACING_DP * view.getResources().getDisplayMetrics().density);
        outRect.set(spacing, spacing, spacing, spacing);
    }
}
