package com.obbemex.gifmaker.ui.setting.external;

import android.content.Context;
import android.support.v7.preference.Preference;
import android.util.AttributeSet;

/**
 * A plain settings row that reacts to clicks.
 */
public class APreferences extends Preference {

    /**
     * Inflating the settings XML calls this two-argument constructor only.
     */
    public APreferences(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
