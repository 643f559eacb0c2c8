/*
 * Compares old and new lists of GifFormats search results for a list diff. Identity is decided by
 * equal hash codes. Contents are decided by the title of each entry's tiny GIF.
 */
package com.obbemex.gifmaker.adapter.diff;

import com.obbemex.gifmaker.model.search.GifFormats;

import java.util.List;

public class GifFormatsDiffCallback extends BaseDiffCallback {

    public GifFormatsDiffCallback(List<Object> oldDataSet, List<Object> newDataSet) {
        super(oldDataSet, newDataSet);
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        GifFormats objOld = (GifFormats) oldList.get(oldItemPosition);
        GifFormats objNew = (GifFormats) newList.get(newItemPosition);

        return objOld.hashCode() == objNew.hashCode();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        GifFormats objOld = (GifFormats) oldList.get(oldItemPosition);
        GifFormats objNew = (GifFormats) newList.get(newItemPosition);

        // getTinyGif() must return non-null for both entries, or this line throws
        // NullPointerException.
        String title = objOld.getTinyGif().getTitle();
        String anotherTitle = objNew.getTinyGif().getTitle();

        // If either title is null, the result is false, so such a row is always reported as
        // changed even when nothing else differs.
        return title != null && anotherTitle != null && title.equals(anotherTitle);
    }
}
