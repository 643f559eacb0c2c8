/*
 * A PreferenceCategory that the preference inflater builds from XML through the
 * context-and-attributes constructor; it adds nothing else.
 */
package com.obbemex.gifmaker.ui.setting.external;

import android.content.Context;
import android.support.v7.preference.PreferenceCategory;
import android.util.AttributeSet;

/**
 * A group of settings rows in xml/settings.
 */
public class APreferenceCategory extends PreferenceCategory {

    public APreferenceCategory(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
