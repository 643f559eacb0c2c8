package com.obbemex.gifmaker.factory;

import com.obbemex.gifmaker.adapter.diff.AudioDiffCallback;
import com.obbemex.gifmaker.adapter.diff.BaseDiffCallback;
import com.obbemex.gifmaker.adapter.diff.ColorDiffCallback;
import com.obbemex.gifmaker.adapter.diff.CountedDiffCallback;
import com.obbemex.gifmaker.adapter.diff.EditorItemDiffCallback;
import com.obbemex.gifmaker.adapter.diff.EffectDiffCallback;
import com.obbemex.gifmaker.adapter.diff.EmptyDiffCallback;
import com.obbemex.gifmaker.adapter.diff.FilterDiffCallback;
import com.obbemex.gifmaker.adapter.diff.FontDiffCallback;
import com.obbemex.gifmaker.adapter.diff.FrameDiffCallback;
import com.obbemex.gifmaker.adapter.diff.IndexedDiffCallback;
import com.obbemex.gifmaker.adapter.diff.LayerDiffCallback;
import com.obbemex.gifmaker.adapter.diff.MusicDiffCallback;
import com.obbemex.gifmaker.adapter.diff.SpeedDiffCallback;
import com.obbemex.gifmaker.adapter.diff.StickerDiffCallback;
import com.obbemex.gifmaker.adapter.diff.StickerDiffCallback2;
import com.obbemex.gifmaker.adapter.diff.TagDiffCallback;
import com.obbemex.gifmaker.adapter.diff.TextDiffCallback;
import com.obbemex.gifmaker.adapter.diff.TitledDiffCallback;
import com.obbemex.gifmaker.adapter.diff.TrackDiffCallback;
import com.obbemex.gifmaker.adapter.diff.TransitionDiffCallback;

import java.util.List;

/**
 * Maps a list type code to the diff callback that compares its old and new items.
 */
public class AdapterFactory {
    /**
     * Codes 5, 16 and 20 have no case and fall through to null, as does any other unlisted code,
     * so callers must handle a null result. Codes 17 and 18 share FrameDiffCallback, and 14 and
     * 202 share MusicDiffCallback. 201 and 202 match the adapter holder codes in
     * ViewHolderFactory.
     */
    public static BaseDiffCallback createAdapter(int type, List<Object> oldItems, List<Object> newItems) {
        switch (type) {
            case 1:
                return new CountedDiffCallback(oldItems, newItems);
            case 2:
                return new StickerDiffCallback(oldItems, newItems);
            case 3:
                return new FontDiffCallback(oldItems, newItems);
            case 4:
                return new ColorDiffCallback(oldItems, newItems);
            case 6:
                return new SpeedDiffCallback(oldItems, newItems);
            case 7:
                return new TrackDiffCallback(oldItems, newItems);
            case 8:
                return new LayerDiffCallback(oldItems, newItems);
            case 9:
                return new TextDiffCallback(oldItems, newItems);
            case 10:
                return new IndexedDiffCallback(oldItems, newItems);
            case 11:
                return new TitledDiffCallback(oldItems, newItems);
            case 12:
                return new TagDiffCallback(oldItems, newItems);
            case 13:
                return new FilterDiffCallback(oldItems, newItems);
            case 14:
                return new MusicDiffCallback(oldItems, newItems);
            case 15:
                return new StickerDiffCallback2(oldItems, newItems);
            case 17:
            case 18:
                return new FrameDiffCallback(oldItems, newItems);
            case 19:
                return new EffectDiffCallback(oldItems, newItems);
            case 21:
                return new AudioDiffCallback(oldItems, newItems);
            case 22:
                return new TransitionDiffCallback(oldItems, newItems);
            case 23:
                return new EmptyDiffCallback(oldItems, newItems);
            case 201:
                return new EditorItemDiffCallback(oldItems, newItems);
            case 202:
                return new MusicDiffCallback(oldItems, newItems);
        }
        return null;
    }
}
