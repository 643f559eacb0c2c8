package com.obbemex.gifmaker.util.dialog;

/**
 * Receives the button the user picked in a PromoDialog.
 */
public interface PromoDialogListener {
    /**
     * Either callback runs after the dialog has already been dismissed.
     */
    void onNegativeClick(PromoDialog dialog);

    void onPositiveClick(PromoDialog dialog);
}
