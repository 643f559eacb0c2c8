/*
 * Adds a buy button to a preference row through its widget layout and redraws it on every bind.
 * setButtonText and markPurchased store state and call notifyChanged, which makes the list rebind
 * the row, so onBindViewHolder rebuilds the button from the fields instead of keeping a view
 * reference. Once purchased, the button is disabled, shows the purchased text and passes no clicks
 * to the listener.
 */
package com.obbemex.gifmaker.ui.setting.external;

import android.content.Context;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceViewHolder;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.obbemex.gifmaker.R;

/**
 * A shop row with a buy button: the button shows the price and reports clicks to the listener
 * until the row is marked purchased.
 */
public class APurchasePreference extends Preference {

    private OnPurchaseClickListener listener;
    private String buttonText;
    private boolean purchased;

    public APurchasePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Puts the layout holding btnPurchasePref into the row's widget area; onBindViewHolder
        // casts that view to Button.
        setWidgetLayoutResource(R.layout.preference_purchase_widget);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        Button button = (Button) holder.findViewById(R.id.btnPurchasePref);
        // Returns early, so a stored price in buttonText cannot overwrite the purchased text or
        // re-enable the button.
        if (purchased) {
            button.setText(R.string.common_purchased);
            button.setEnabled(false);
            button.setOnClickListener(null);
            return;
        }
        // Until a text is set, the button keeps the layout's text or whatever an earlier bind set.
        if (buttonText != null) {
            button.setText(buttonText);
        }
        button.setEnabled(true);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so calling setListener after the row is
                // bound still takes effect.
                if (listener != null) {
                    listener.onPurchaseClick(APurchasePreference.this);
                }
            }
        });
    }

    public void setListener(OnPurchaseClickListener listener) {
        this.listener = listener;
    }

    public void setButtonText(String text) {
        buttonText = text;
        notifyChanged();
    }

    public void markPurchased() {
        purchased = true;
        notifyChanged();
    }

    public interface OnPurchaseClickListener {
        void onPurchaseClick(APurchasePreference preference);
    }
}
