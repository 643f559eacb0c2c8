package com.obbemex.gifmaker.ui.setting.external;

import android.content.Context;
import android.support.v7.preference.EditTextPreference;
import android.util.AttributeSet;

/**
 * A settings row edited as text in a dialog.
 */
public class AEditTextPreference extends EditTextPreference {

    /**
     * Inflating the settings XML calls this two-argument constructor, the only one.
     */
    public AEditTextPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
