/*
 * Records a layer change for fragment type 0. The first constructor stores a mode and an index
 * together with the layer list. The second stores only the start and end indices of a move.
 */
package com.obbemex.gifmaker.task.layer;

import com.obbemex.gifmaker.task.TypedTask;
import com.obbemex.gifmaker.ui.editor.model.CachedImage;

import java.util.List;

public class LayerTask extends TypedTask {
    /**
     * These are plain static ints, not constants, so callers compare getMode against them at
     * runtime.
     */
    public static int MODE_ADDED = 0;
    public static int MODE_REMOVED = 1;
    public static int MODE_MOVED = 2;
    private int mode;
    private int layerIndex;
    private List<CachedImage> layers;
    private int startIndex;
    private int endIndex;

    public LayerTask(int mode, int layerIndex, List<CachedImage> layers) {
        this.type = 0;
        this.mode = mode;
        this.layerIndex = layerIndex;
        this.layers = layers;
    }

    /**
     * Only the move indices are set here: layers stays null and layerIndex stays 0. type is left
     * at its default of 0, so this task routes to the same fragment as the other constructor.
     */
    public LayerTask(int startIndex, int endIndex) {
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.mode = MODE_MOVED;
    }

    public int getMode() {
        return mode;
    }

    public int getLayerIndex() {
        return layerIndex;
    }

    public List<CachedImage> getLayers() {
        return layers;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public int getEndIndex() {
        return endIndex;
    }
}
