/*
 * Holds the asset path of one font, such as "fonts/" followed by a file name.
 */
package com.obbemex.gifmaker.model.font;

public class FontItem {
    private String path;

    public FontItem(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
