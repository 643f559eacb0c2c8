/*
 * Gson model of the reply's data object, exposing only its link string.
 */
package com.obbemex.gifmaker.imgur;

import com.google.gson.annotations.SerializedName;

public class ImgurData {
    @SerializedName("link")
    private String link;

    public String getLink() {
        return link;
    }
}
