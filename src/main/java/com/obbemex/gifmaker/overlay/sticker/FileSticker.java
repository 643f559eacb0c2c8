/*
 * Keeps a sticker's picture as one bitmap decoded from its path: a path starting with "/" is read
 * from the file system, and any other path from the app's assets. The bitmap is reloaded only when
 * setContent receives a new non-null path. Subclasses replace load to decode something else.
 */
package com.obbemex.gifmaker.overlay.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.obbemex.gifmaker.util.Logger;

import java.io.IOException;
import java.io.InputStream;

/**
 * A sticker whose picture is an image file: its content is the path, either an asset path such as
 * stickers/group/item.png or an absolute file path.
 */
public class FileSticker extends Sticker {
    private Bitmap bitmap;

    public FileSticker(Context context) {
        super(context);
    }

    public String getPath() {
        return getContent();
    }

    public boolean isAsset() {
        return getPath() != null && !getPath().startsWith("/");
    }

    @Override
    public void setContent(String content) {
        // Setting the same path, or null, keeps the current bitmap; only the content string
        // changes.
        if (content != null && !content.equals(getContent())) {
            load(content);
        }
        super.setContent(content);
    }

    protected void load(String path) {
        bitmap = isAssetPath(path) ? decodeAsset(path) : BitmapFactory.decodeFile(path);
    }

    protected boolean isAssetPath(String path) {
        return !path.startsWith("/");
    }

    private Bitmap decodeAsset(String path) {
        // A missing or unreadable asset is logged and leaves the sticker without a picture (null),
        // so its width and height read as 0.
        try (InputStream in = context.getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            Logger.logError("Sticker asset " + path + ": " + e.getMessage());
            return null;
        }
    }

    @Override
    protected Bitmap getContentBitmap() {
        return bitmap;
    }
}
