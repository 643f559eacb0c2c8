// Stand-in for the Facebook SDK's ShareDialog: there is no Facebook app or service here, so
// showing it shares nothing.
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.share.model.ShareContent;

public final class ShareDialog {
    private final Activity activity;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    public void show(ShareContent content) {
    }
}
