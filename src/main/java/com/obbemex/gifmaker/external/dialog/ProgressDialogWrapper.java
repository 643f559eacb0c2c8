/*
 * Builds either a horizontal AltiProgressDialog or a spinner ProgressDialog with a given max and
 * message. It tracks whether the dialog is meant to be visible in a flag separate from the
 * dialog's own state. dismiss() hides the dialog but keeps the flag, so showIfNeeded can bring it
 * back later, while dismissAndReset clears both the flag and the progress. Progress is forwarded
 * only for the horizontal style while the dialog is meant to be showing.
 */
package com.obbemex.gifmaker.external.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.obbemex.gifmaker.R;

/**
 * Wraps a progress dialog and remembers whether it should be showing.
 */
public class ProgressDialogWrapper {

    private String message;
    private ProgressDialog dialog;
    private Context context;
    private int max, style;
    private boolean showing;

    public ProgressDialogWrapper(Context context, String message, int max, int style) {
        this.context = context;
        this.message = message;
        this.max = max;
        this.style = style;
        showing = false;
        createDialog();
    }

    public void createDialog() {
        // style must be STYLE_HORIZONTAL or STYLE_SPINNER; any other value leaves dialog null, and
        // the calls below then throw.
        if (style == ProgressDialog.STYLE_HORIZONTAL) {
            dialog = new AltiProgressDialog(context, R.style.PopupDialog);
        } else if (style == ProgressDialog.STYLE_SPINNER) {
            dialog = new ProgressDialog(context);
        }

        dialog.setProgressStyle(style);
        // For AltiProgressDialog, setMax and setMessage are cached until its views are created.
        dialog.setMax(max);
        dialog.setIndeterminate(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setMessage(message);
        dialog.setProgress(0);
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        dialog.setOnCancelListener(listener);
    }


    public Dialog getDialog() {
        return dialog;
    }

    public void show() {
        showing = true;

        if (dialog == null) {
            createDialog();
        }

        dialog.show();
    }

    public void dismissAndReset() {
        showing = false;
        if (dialog != null) {
            // Progress is reset so the next show starts from 0 rather than from the last value.
            dialog.setProgress(0);
            dialog.dismiss();
        }
    }

    public void showIfNeeded() {
        if (showing) {
            show();
        }
    }

    /**
     * Leaves the showing flag set, unlike dismissAndReset, so showIfNeeded will show the dialog
     * again.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void setProgress(int progress) {

        if (style == ProgressDialog.STYLE_HORIZONTAL) {
            if (showing) {
                // Clamped to max, so with max 100 a progress of 130 is sent as 100. Calls made
                // while not showing, or with the spinner style, are ignored.
                dialog.setProgress(Math.min(progress, max));
            }
        }
    }

    public void setFrameProgress(int frame, int total) {

        if (style == ProgressDialog.STYLE_HORIZONTAL) {
            // The horizontal style always builds an AltiProgressDialog in createDialog; the check
            // guards the cast.
            if (dialog instanceof AltiProgressDialog) {
                AltiProgressDialog altiProgressDialog = (AltiProgressDialog) dialog;
                altiProgressDialog.updateFrameCount(frame, total);
            }
        }
    }

    public int getProgress() {
        // For AltiProgressDialog this is its cached value, which is 0 after dismissAndReset.
        return dialog.getProgress();
    }

    public int getMax() {
        return dialog.getMax();
    }
}
