package com.obbemex.gifmaker.ui.setting.external;

import android.content.Context;
import android.support.v7.preference.ListPreference;
import android.util.AttributeSet;

/**
 * A settings row picked from a list in a dialog.
 */
public class AListPreferences extends ListPreference {

    /**
     * Inflating the settings XML calls this two-argument constructor, the only one.
     */
    public AListPreferences(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
