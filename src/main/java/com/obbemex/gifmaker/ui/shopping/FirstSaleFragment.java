/*
 * Preference screen for the first-sale offer, built from the same premium preference XML that the
 * premium and big-sale screens use.
 */
package com.obbemex.gifmaker.ui.shopping;

import android.os.Bundle;

import com.obbemex.gifmaker.R;

public class FirstSaleFragment extends BasePurchaseFragment {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(getPreferenceXml());
    }

    public int getPreferenceXml() {
        return R.xml.purchase_premium;
    }
}
