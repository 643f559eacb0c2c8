/*
 * Creates an adjust item for an id from 1 to 6, pairing it with the icon and description of
 * brightness, contrast, saturation, hue, vibrance or shadow.
 */
package com.obbemex.gifmaker.ui.adjust;

import com.obbemex.gifmaker.R;

public class AdjustItemFactory {

    public static AdjustItem createAdjustItem(int adjustItemId) {
        AdjustItem out = null;

        // Ids start at 1 here, so 0, negative ids and anything above 6 leave the result null.
        switch (adjustItemId) {
            case 1:
                out = new AdjustItem(adjustItemId, R.drawable.ic_adjust_brightness, R.string.app_editor_adjust_desc_brightness);
                break;
            case 2:
                out = new AdjustItem(adjustItemId, R.drawable.ic_adjust_contrast, R.string.app_editor_adjust_desc_contrast);
                break;
            case 3:
                out = new AdjustItem(adjustItemId, R.drawable.ic_adjust_saturation, R.string.app_editor_adjust_desc_saturation);
                break;
            case 4:
                out = new AdjustItem(adjustItemId, R.drawable.ic_adjust_hue, R.string.app_editor_adjust_desc_hue);
                break;
            case 5:
                out = new AdjustItem(adjustItemId, R.drawable.ic_adjust_vibrance, R.string.app_editor_adjust_desc_vibrance);
                break;
            case 6:
                out = new AdjustItem(adjustItemId, R.drawable.ic_adjust_shadow, R.string.app_editor_adjust_desc_shadow);
                break;
        }
        return out;
    }
}
