/*
 * Gson model of the upload reply: a success flag plus a data object that carries the link.
 */
package com.obbemex.gifmaker.imgur;

import com.google.gson.annotations.SerializedName;

public class ImgurResponse {
    @SerializedName("data")
    private ImgurData data;
    @SerializedName("success")
    private boolean success;

    public ImgurData getData() {
        return data;
    }

    public boolean getSuccess() {
        return success;
    }
}
