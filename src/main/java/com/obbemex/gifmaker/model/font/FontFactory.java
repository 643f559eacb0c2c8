/*
 * Lists the files in the "fonts" asset folder and wraps each one as a FontItem whose path is
 * "fonts/" plus the file name, so each path is relative to the asset root. An empty folder yields
 * an empty list.
 */
package com.obbemex.gifmaker.model.font;

import com.obbemex.gifmaker.storage.AssetUtils;

import java.util.ArrayList;
import java.util.List;

public class FontFactory {

    public static List<Object> getFonts() {
        List<Object> fonts = new ArrayList<>();
        List<String> listFontName = AssetUtils.listAssets("fonts");
        for (String fontName : listFontName) {
            fonts.add(new FontItem("fonts/" + fontName));
        }
        return fonts;
    }

}
