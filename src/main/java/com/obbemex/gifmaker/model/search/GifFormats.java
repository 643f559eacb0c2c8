/*
 * Gson mapping of one media entry's format variants. The JSON keys "gif", "mp4", "tinygif" and
 * "tinymp4" each become a GifPreview, and any key missing from the JSON leaves its field null.
 */
package com.obbemex.gifmaker.model.search;

import com.google.gson.annotations.SerializedName;

public class GifFormats {

    @SerializedName("gif")
    GifPreview gif;

    @SerializedName("mp4")
    GifPreview mp4;

    @SerializedName("tinygif")
    GifPreview tinyGif;

    @SerializedName("tinymp4")
    GifPreview tinyMp4;

    public GifPreview getGif() {
        return gif;
    }

    public GifPreview getMp4() {
        return mp4;
    }

    public GifPreview getTinyGif() {
        return tinyGif;
    }

    public GifPreview getTinyMp4() {
        return tinyMp4;
    }
}
