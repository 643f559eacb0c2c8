/*
 * An ImageLoader whose processBitmap makes 100 by 100 thumbnails from bitmaps already held in the
 * app's shared BaseImageLoader cache, instead of decoding them from a source. A key missing from
 * that cache yields null, so the load reports failure. The shared loader is fetched once at
 * construction.
 */
package com.obbemex.gifmaker.imageloader;

import android.content.Context;
import android.graphics.Bitmap;

import com.obbemex.bitmaploading.ImageLoader;
import com.obbemex.bitmaploading.ImageResizer;
import com.obbemex.gifmaker.MvpApp;

public class ThumbnailLoader extends ImageLoader {

    private BaseImageLoader imageLoader;

    public ThumbnailLoader(Context context) {
        super(context);
        imageLoader = MvpApp.getInstance().getImageLoader();
    }

    @Override
    protected Bitmap processBitmap(Object data) {
        final String dataString = String.valueOf(data);
        final Bitmap cached = imageLoader.getBitmap(dataString);
        final Bitmap bitmap;

        if (cached != null) {
            // Create resize bitmap by scaling the cached bitmap down to a very minimum size.
            bitmap = ImageResizer.resizeBitmap(cached, 100, 100);
            // The cached source bitmap is recycled right after the thumbnail is scaled from it.
            cached.recycle();
        } else {
            return null;
        }

        return bitmap;
    }
}
