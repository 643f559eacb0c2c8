/*
 * Callback through which a row's view holder asks for a drag to begin.
 */
package com.obbemex.gifmaker.adapter.touch;

import android.support.v7.widget.RecyclerView;

public interface DragStartListener {
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
