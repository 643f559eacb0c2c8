/*
 * Maps an integer list type code to a BaseDiffCallback built over the old and new item lists.
 * Codes 1 to 23 also key the holders and layouts in ViewHolderFactory, and 201 and 202 key its
 * adapter holders. A new callback is built on each call and receives both lists exactly as passed.
 */
package com.obbemex.gifmaker.factory;

import com.obbemex.gifmaker.adapter.diff.ActionItemDiffCallback;
import com.obbemex.gifmaker.adapter.diff.AdjustItemDiffCallback;
import com.obbemex.gifmaker.adapter.diff.AlbumDiffCallback;
import com.obbemex.gifmaker.adapter.diff.BaseDiffCallback;
import com.obbemex.gifmaker.adapter.diff.CreditDiffCallback;
import com.obbemex.gifmaker.adapter.diff.EditorItemDiffCallback;
import com.obbemex.gifmaker.adapter.diff.EditorToolDiffCallback;
import com.obbemex.gifmaker.adapter.diff.EmptyDiffCallback;
import com.obbemex.gifmaker.adapter.diff.FilterItemDiffCallback;
import com.obbemex.gifmaker.adapter.diff.FrameItemDiffCallback;
import com.obbemex.gifmaker.adapter.diff.GifFormatsDiffCallback;
import com.obbemex.gifmaker.adapter.diff.GifItemDiffCallback;
import com.obbemex.gifmaker.adapter.diff.LabelItemDiffCallback;
import com.obbemex.gifmaker.adapter.diff.LanguageItemDiffCallback;
import com.obbemex.gifmaker.adapter.diff.MarketAppDiffCallback;
import com.obbemex.gifmaker.adapter.diff.MediaSourceDiffCallback;
import com.obbemex.gifmaker.adapter.diff.MenuItemDiffCallback;
import com.obbemex.gifmaker.adapter.diff.QuickToolDiffCallback;
import com.obbemex.gifmaker.adapter.diff.ShareItemDiffCallback;
import com.obbemex.gifmaker.adapter.diff.StickerDiffCallback;
import com.obbemex.gifmaker.adapter.diff.ToolIconDiffCallback;

import java.util.List;

public class DiffCallbackFactory {
    /**
     * Codes 5, 16 and 20 have no case and fall through to null, as does any other unlisted code,
     * so callers must handle a null result. Codes 17 and 18 share MenuItemDiffCallback, and 14 and
     * 202 share GifItemDiffCallback. 201 and 202 match the adapter holder codes in
     * ViewHolderFactory.
     */
    public static BaseDiffCallback createDiffCallback(int type, List<Object> oldItems, List<Object> newItems) {
        // Every case returns at once, so no break is needed; 17 and 18 are the only labels that
        // share a branch.
        switch (type) {
            case 1:
                return new EditorToolDiffCallback(oldItems, newItems);
            case 2:
                return new AdjustItemDiffCallback(oldItems, newItems);
            case 3:
                return new FilterItemDiffCallback(oldItems, newItems);
            case 4:
                return new FrameItemDiffCallback(oldItems, newItems);
            case 6:
                return new LanguageItemDiffCallback(oldItems, newItems);
            case 7:
                return new MarketAppDiffCallback(oldItems, newItems);
            case 8:
                return new ShareItemDiffCallback(oldItems, newItems);
            case 9:
                return new CreditDiffCallback(oldItems, newItems);
            case 10:
                // Code 10 builds ToolIconDiffCallback here, while ViewHolderFactory gives code 10
                // a TenorActionViewHolder; editing only one of the two mappings changes just half
                // of what this code selects.
                return new ToolIconDiffCallback(oldItems, newItems);
            case 11:
                return new GifFormatsDiffCallback(oldItems, newItems);
            case 12:
                return new MediaSourceDiffCallback(oldItems, newItems);
            case 13:
                return new AlbumDiffCallback(oldItems, newItems);
            case 14:
                // For code 14, ViewHolderFactory builds a MediaViewHolder, yet item comparison for
                // that list follows GifItemDiffCallback.
                return new GifItemDiffCallback(oldItems, newItems);
            case 15:
                return new StickerDiffCallback(oldItems, newItems);
            case 17:
            case 18:
                return new MenuItemDiffCallback(oldItems, newItems);
            case 19:
                return new LabelItemDiffCallback(oldItems, newItems);
            case 21:
                return new QuickToolDiffCallback(oldItems, newItems);
            case 22:
                return new ActionItemDiffCallback(oldItems, newItems);
            case 23:
                // Code 23 is the PremiumViewHolder code in ViewHolderFactory and gets
                // EmptyDiffCallback here.
                return new EmptyDiffCallback(oldItems, newItems);
            case 201:
                // For code 201, ViewHolderFactory.createAdapterViewHolder builds a
                // GifFrameViewHolder, while the diff rules come from EditorItemDiffCallback.
                return new EditorItemDiffCallback(oldItems, newItems);
            case 202:
                return new GifItemDiffCallback(oldItems, newItems);
        }
        return null;
    }
}
