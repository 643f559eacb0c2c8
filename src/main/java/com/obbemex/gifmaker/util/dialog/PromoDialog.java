/*
 * Wraps an untitled Dialog with a transparent window around layout_promo_dialog, and fills in the
 * title, message and both button labels in the constructor. The PromoDialog itself handles clicks
 * on both buttons. onClick dismisses first, then tells the listener which button was tapped by
 * comparing the view with the stored references. A null listener only closes the dialog.
 */
package com.obbemex.gifmaker.util.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.obbemex.gifmaker.R;

/**
 * A title, a message and two buttons; each button reports to the listener and closes the dialog.
 */
public class PromoDialog implements View.OnClickListener {

    private final Dialog dialog;
    private final PromoDialogListener listener;
    private final TextView negativeButton;
    private final TextView positiveButton;

    public PromoDialog(Context context, String title, String message, String negativeText,
                       String positiveText, PromoDialogListener listener) {
        this.listener = listener;
        dialog = new Dialog(context);
        // Must run before setContentView, because requestWindowFeature throws once content has
        // been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.layout_promo_dialog);

        ((TextView) dialog.findViewById(R.id.tvPromoTitle)).setText(title);
        ((TextView) dialog.findViewById(R.id.tvPromoMessage)).setText(message);
        negativeButton = dialog.findViewById(R.id.btnPromoNegative);
        positiveButton = dialog.findViewById(R.id.btnPromoPositive);
        negativeButton.setText(negativeText);
        positiveButton.setText(positiveText);
        negativeButton.setOnClickListener(this);
        positiveButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Dismissed before the callback, so a listener that opens another dialog does so after
        // this one is closed.
        dialog.dismiss();
        if (listener == null) {
            return;
        }
        // An identity check against the saved views; any other view closes the dialog without a
        // callback.
        if (view == positiveButton) {
            listener.onPositiveClick(this);
        } else if (view == negativeButton) {
            listener.onNegativeClick(this);
        }
    }

    public void show() {
        dialog.show();
    }
}
