// Stand-in for DiscreteScrollView: a horizontal RecyclerView that snaps one item to the centre
// and tells its listeners which item became current.
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class DiscreteScrollView extends RecyclerView {
    private final LinearLayoutManager layoutManager;
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private final List<OnItemChangedListener> itemChangedListeners = new ArrayList<>();
    private int currentPosition = NO_POSITION;

    public DiscreteScrollView(Context context) {
        this(context, null);
    }

    public DiscreteScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        // Callers can still replace the layout manager through setLayoutManager here, while the
        // library's DiscreteScrollView refuses any layout manager but its own.
        setLayoutManager(layoutManager);
        snapHelper.attachToRecyclerView(this);
    }

    public void addOnItemChangedListener(OnItemChangedListener<?> listener) {
        itemChangedListeners.add(listener);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (getScrollState() == SCROLL_STATE_IDLE) {
            updateCurrentItem();
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            updateCurrentItem();
        }
    }

    @SuppressWarnings("unchecked")
    private void updateCurrentItem() {
        View snapView = snapHelper.findSnapView(layoutManager);
        if (snapView == null) {
            return;
        }
        int position = getChildAdapterPosition(snapView);
        if (position == NO_POSITION || position == currentPosition) {
            return;
        }
        currentPosition = position;
        ViewHolder holder = getChildViewHolder(snapView);
        for (OnItemChangedListener listener : new ArrayList<>(itemChangedListeners)) {
            listener.onCurrentItemChanged(holder, position);
        }
    }

    public interface OnItemChangedListener<T extends ViewHolder> {
        void onCurrentItemChanged(T viewHolder, int adapterPosition);
    }
}
