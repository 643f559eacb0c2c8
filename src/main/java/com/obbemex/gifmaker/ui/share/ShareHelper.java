/*
 * Builds an ACTION_SEND intent whose MIME type comes from the file extension, attaches a content
 * URI from the FileProvider registered as the package name plus ".provider", grants read access
 * and opens the system chooser.
 */
package com.obbemex.gifmaker.ui.share;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Offers a file the app made to any app that takes its type, through the app's file provider.
 */
public class ShareHelper {

    public static void shareFile(Activity activity, String path) {
        File file = new File(path);
        String name = file.getName().toLowerCase();
        Intent intent = new Intent(Intent.ACTION_SEND);
        if (name.endsWith(".gif")) {
            intent.setType("image/gif");
        } else if (name.endsWith(".mp4")) {
            intent.setType("video/mp4");
        } else {
            intent.setType("image/*");
        }
        intent.putExtra(Intent.EXTRA_STREAM,
                FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, null));
    }
}
