/*
 * Shows a dialog with a banner image and two buttons: "no" dismisses it, and "yes" opens the store
 * page for the app's own package. A visibility flag records whether the dialog should be up. show
 * sets it, while dismiss and a user cancel clear it. hide closes the dialog but keeps the flag, so
 * showIfVisible can restore the dialog later.
 */
package com.obbemex.gifmaker.external.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.obbemex.gifmaker.MvpApp;
import com.obbemex.gifmaker.R;

public class UpdateDialog implements DialogInterface.OnCancelListener {

    private Dialog dialog;
    private Context context;
    private boolean visible = false;


    public UpdateDialog(Context context) {
        this.context = context;
        buildDialog();
    }

    public void buildDialog() {

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the custom layout supply the whole visible shape.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.layout_update_dialog);


        ImageView img = dialog.findViewById(R.id.rate_banner);

        // Glide loads the drawable center-cropped into the banner, and DiskCacheStrategy.RESULT
        // caches the transformed image rather than the source.
        Glide.with(context)
                .load(R.drawable.banner_update)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(img);

        dialog.findViewById(R.id.rate_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRateLater();
                // Goes through dismiss() so the visibility flag is cleared too.
                dismiss();
            }
        });


        dialog.findViewById(R.id.rate_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does not dismiss, so the dialog stays up after the store page opens.
                rateApp();
            }
        });

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // A back press or an outside tap cancels the dialog and reaches onCancel below; a call to
        // dialog.dismiss() from code does not.
        dialog.setOnCancelListener(this);
    }

    private void onRateLater() {

    }


    private void rateApp() {
        // The cast requires the context passed to the constructor to be an Activity; any other
        // context throws ClassCastException here.
        MvpApp.getInstance().getAppConfig().openStorePage((Activity) context, context.getPackageName());
    }

    public void show() {
        visible = true;

        if (dialog == null) {
            buildDialog();
        }

        dialog.show();
    }

    public void dismiss() {
        visible = false;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void showIfVisible() {
        if (visible) {
            show();
        }
    }

    /**
     * Unlike dismiss(), this leaves visible set, so showIfVisible shows the dialog again.
     */
    public void hide() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cleared so that showIfVisible does not reopen a dialog the user chose to cancel.
        visible = false;
    }
}
