/*
 * Gson mapping of one format variant's "preview", "url" and "title" strings, where absent keys
 * stay null.
 */
package com.obbemex.gifmaker.model.search;

import com.google.gson.annotations.SerializedName;

public class GifPreview {

    @SerializedName("preview")
    String preview;

    @SerializedName("url")
    String url;

    @SerializedName("title")
    String title;

    public String getPreview() {
        return preview;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }
}
