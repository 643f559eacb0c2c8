/*
 * Mutable bag of export settings: output size, format, looping and quality, with plain getters and
 * setters and no validation of any value.
 */
package com.obbemex.gifmaker.ui.editor.model;

public class ExportParameter {
    private int width;
    private int height;
    /**
     * Format has no default and stays null until setFormat is called, while looped starts false
     * and quality starts at MEDIUM.
     */
    private Format format;
    private boolean looped = false;
    private Quality quality = Quality.MEDIUM;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public boolean isLooped() {
        return looped;
    }

    public void setLooped(boolean looped) {
        this.looped = looped;
    }

    public Format getFormat() {
        return format;
    }

    public void setFormat(Format format) {
        this.format = format;
    }

    public enum Format {
        GIF, MP4
    }

    public enum Quality {
        HIGH, MEDIUM, LOW
    }

    public void setQuality(Quality quality) {
        this.quality = quality;
    }

    public Quality getQuality() {
        return quality;
    }
}
