/*
 * Gson model of one generator. Its image URLs are rebuilt from the last path segment of imageUrl,
 * added to a base address read from a system property with a built-in default.
 */
package com.obbemex.gifmaker.memegen.model;

import com.google.gson.annotations.SerializedName;

public class MemeItem {
    @SerializedName("imageUrl")
    private String imagePath;

    public String getFullUrl() {
        // If imageUrl has no slash, lastIndexOf returns −1 and the whole value is used.
        return System.getProperty("gifmaker.memegen.images.url", "http://memegenerator.net/img/images/") + imagePath.substring(imagePath.lastIndexOf("/") + 1, imagePath.length());
    }

    public String getThumbnailUrl() {
        // Same file name, placed under a 200x/ folder of the base address.
        return System.getProperty("gifmaker.memegen.images.url", "http://memegenerator.net/img/images/") + "200x/" + imagePath.substring(imagePath.lastIndexOf("/") + 1, imagePath.length());
    }
}
