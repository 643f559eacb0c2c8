/*
 * Gson model holding the url string from the reply's image object.
 */
package com.obbemex.gifmaker.imgbb;

import com.google.gson.annotations.SerializedName;

public class ImgbbUrl {
    @SerializedName("url")
    public String url;

    public String getUrl() {
        return url;
    }
}
