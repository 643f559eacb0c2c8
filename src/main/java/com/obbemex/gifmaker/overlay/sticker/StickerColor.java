package com.obbemex.gifmaker.overlay.sticker;

/**
 * A text sticker's colour: the picked colour and the picker position it came from. A snapshot
 * taken from a sticker also carries its shade and alpha; -1 leaves those as they are.
 */
public class StickerColor {
    public int color;
    public int progress;
    int shade = -1;
    int alpha = -1;

    public StickerColor(int color, int progress) {
        this.color = color;
        this.progress = progress;
    }
}
