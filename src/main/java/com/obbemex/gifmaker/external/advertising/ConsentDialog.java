/*
 * Builds a title-less dialog from the consent layout and routes clicks on its four views (yes, no,
 * ad-free and privacy link) to a ConsentListener. Each click first notifies the listener, if one
 * is set, and then dismisses the dialog, so any choice closes it. The dialog is built in the
 * constructor, and show() reuses it.
 */
package com.obbemex.gifmaker.external.advertising;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.obbemex.gifmaker.R;

public class ConsentDialog implements View.OnClickListener {

    private Context context;
    private Dialog dialog;
    private ConsentListener listener;

    private TextView yesButton;
    private TextView noButton;
    private TextView adFreeButton;
    private TextView privacyLink;

    public ConsentDialog(Context context, ConsentListener listener) {
        this.context = context;
        this.listener = listener;
        initViews();
    }

    private void initViews() {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Replaces the default window background with a transparent one so only the inflated
        // layout is visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.layout_consent_dialog);
        // The views are looked up after setContentView; a layout lacking any of these ids leaves a
        // null view, and the setOnClickListener calls below then throw.
        yesButton = dialog.findViewById(R.id.btnYes);
        noButton = dialog.findViewById(R.id.btnNo);
        adFreeButton = dialog.findViewById(R.id.btnAdFree);
        privacyLink = dialog.findViewById(R.id.tvPrivacyURL);

        noButton.setOnClickListener(this);
        yesButton.setOnClickListener(this);
        adFreeButton.setOnClickListener(this);
        privacyLink.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Compares by reference against the views found in initViews; a click from any other view
        // is ignored.
        if (view == yesButton) {
            handleYesClick();
        } else if (view == noButton) {
            handleNoClick();
        } else if (view == adFreeButton) {
            handleAdFreeClick();
        } else if (view == privacyLink) {
            handlePrivacyClick();
        }
    }

    private void handlePrivacyClick() {
        if (listener != null) {
            listener.onPrivacyClicked();
        }
        dismissDialog();
    }

    private void handleAdFreeClick() {
        if (listener != null) {
            listener.onAdFreeClicked();
        }
        dismissDialog();
    }

    private void handleNoClick() {
        if (listener != null) {
            listener.onNoClicked();
        }
        dismissDialog();
    }

    private void handleYesClick() {
        if (listener != null) {
            listener.onYesClicked();
        }
        dismissDialog();
    }

    public void show() {
        // The constructor already builds the dialog and nothing here clears it, so this guard only
        // rebuilds when dialog is null; a dismissed dialog is shown again as it is.
        if (dialog == null) {
            initViews();
        }
        dialog.show();
    }

    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Callbacks for the four clickable views; each fires before the dialog is dismissed.
     */
    public interface ConsentListener {

        void onYesClicked();

        void onNoClicked();

        void onAdFreeClicked();

        void onPrivacyClicked();
    }

}
