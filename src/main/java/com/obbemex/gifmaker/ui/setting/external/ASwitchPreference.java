package com.obbemex.gifmaker.ui.setting.external;

import android.content.Context;
import android.support.v7.preference.SwitchPreferenceCompat;
import android.util.AttributeSet;

/**
 * An on/off settings row; the settings screen sets its state from PrefStore.
 */
public class ASwitchPreference extends SwitchPreferenceCompat {

    /**
     * Inflating the settings XML calls this two-argument constructor only.
     */
    public ASwitchPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
