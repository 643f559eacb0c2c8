/*
 * Gson mapping of one result whose "media" array becomes a list of GifFormats, or null if the key
 * is absent.
 */
package com.obbemex.gifmaker.model.search;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchResult {

    @SerializedName("media")
    List<GifFormats> media;

    public List<GifFormats> getMedia() {
        return media;
    }
}
