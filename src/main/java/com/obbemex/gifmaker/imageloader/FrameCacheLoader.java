/*
 * A BaseImageLoader that adds only a reference to the app config, fetched from the MvpApp instance
 * during construction, so that instance must already be set.
 */
package com.obbemex.gifmaker.imageloader;

import android.content.Context;

import com.obbemex.gifmaker.MvpApp;
import com.obbemex.gifmaker.helper.AppConfig;

public class FrameCacheLoader extends BaseImageLoader {

    private AppConfig appHelper;

    public FrameCacheLoader(Context context, OnCloseListener listener) {
        super(context, listener);

        appHelper = MvpApp.getInstance().getAppConfig();
    }
}
