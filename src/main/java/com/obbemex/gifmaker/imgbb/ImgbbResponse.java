/*
 * Gson model of the upload reply: a numeric status_code and an image object whose url field holds
 * the uploaded image's address.
 */
package com.obbemex.gifmaker.imgbb;

import com.google.gson.annotations.SerializedName;

public class ImgbbResponse {
    @SerializedName("status_code")
    public int statusCode;
    @SerializedName("image")
    public ImgbbUrl image;

    public int getStatusCode() {
        return statusCode;
    }

    public ImgbbUrl getImage() {
        return image;
    }
}
