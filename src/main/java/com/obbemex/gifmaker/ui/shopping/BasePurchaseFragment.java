/*
 * Base for the purchase preference screens; it adds a lookup of preferences by string-resource
 * key.
 */
package com.obbemex.gifmaker.ui.shopping;

import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;

public abstract class BasePurchaseFragment extends PreferenceFragmentCompat {

    protected Preference findPreference(int resId) {
        return findPreference(getString(resId));
    }
}
