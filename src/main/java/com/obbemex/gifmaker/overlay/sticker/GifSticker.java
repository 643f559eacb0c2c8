package com.obbemex.gifmaker.overlay.sticker;

import android.content.Context;
import android.graphics.Bitmap;

import com.obbemex.gifmaker.gifcodec.ndkgif.GifDecoder;
import com.obbemex.gifmaker.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * An animated sticker from a GIF file (assets gif/ or the downloaded ones): it shows GIF frame
 * (time modulo its frame count), so it plays along with the document's frames.
 */
public class GifSticker extends FileSticker {
    private List<Bitmap> frames = new ArrayList<>();

    public GifSticker(Context context) {
        super(context);
    }

    @Override
    protected void load(String path) {
        // Cleared first, so a failed load leaves no frames (nothing drawn) rather than the
        // previous GIF.
        frames.clear();
        String file = isAssetPath(path) ? copyAsset(path) : path;
        GifDecoder decoder = new GifDecoder();
        if (file == null || !decoder.load(file)) {
            Logger.logError("Gif sticker not decoded: " + path);
            return;
        }
        // Frames the decoder returns null for are skipped, so the list can be shorter than
        // frameNum and later frames shift earlier.
        for (int i = 0; i < decoder.frameNum(); i++) {
            Bitmap frame = decoder.frame(i);
            if (frame != null) {
                frames.add(frame);
            }
        }
        decoder.close();
    }

    /**
     * The decoder reads files, so an asset GIF is copied to the cache folder first.
     */
    private String copyAsset(String path) {
        // The name comes from the asset path, e.g. gif/a.gif gives gif_sticker_gif_a.gif; an
        // existing file is reused without checking its contents.
        File file = new File(context.getCacheDir(), "gif_sticker_" + path.replace('/', '_'));
        if (file.exists()) {
            return file.getAbsolutePath();
        }
        try (InputStream in = context.getAssets().open(path); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            Logger.logError("Gif sticker asset " + path + ": " + e.getMessage());
            return null;
        }
    }

    @Override
    protected Bitmap getContentBitmap() {
        if (frames.isEmpty()) {
            return null;
        }
        // A negative time counts as 0; e.g. time 7 with 3 frames shows frame 1.
        return frames.get(Math.max(0, getTime()) % frames.size());
    }
}
