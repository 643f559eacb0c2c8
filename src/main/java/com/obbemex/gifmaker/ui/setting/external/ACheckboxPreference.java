package com.obbemex.gifmaker.ui.setting.external;

import android.content.Context;
import android.support.v7.preference.CheckBoxPreference;
import android.util.AttributeSet;

/**
 * A checkbox settings row; the settings screen sets its state from PrefStore.
 */
public class ACheckboxPreference extends CheckBoxPreference {

    /**
     * Inflating the settings XML calls this two-argument constructor, and no other is provided.
     */
    public ACheckboxPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
