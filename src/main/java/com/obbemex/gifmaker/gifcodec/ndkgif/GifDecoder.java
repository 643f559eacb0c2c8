/*
 * Reads a whole GIF file into memory, parses its header and hands the bytes to Glide's decoder.
 * load must succeed before frame is called, and a later load or close drops the previous decoder.
 * The frame count and the summed delay are worked out once at load time for frameNum and
 * getFrameRate.
 */
package com.obbemex.gifmaker.gifcodec.ndkgif;

import android.graphics.Bitmap;

import com.bumptech.glide.gifdecoder.GifHeader;
import com.bumptech.glide.gifdecoder.GifHeaderParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Decodes a GIF file's frames one by one through Glide's pure-Java decoder. Frames are handed out
 * as copies, so callers may recycle them.
 */
public class GifDecoder {

    private com.bumptech.glide.gifdecoder.GifDecoder decoder;
    private int frameCount;
    private int totalDelay;

    public boolean load(String path) {
        // Releases any earlier file first, so a failed load leaves the object empty with frameNum
        // at 0.
        close();
        byte[] data;
        try (FileInputStream in = new FileInputStream(path)) {
            data = new byte[(int) new File(path).length()];
            int read = 0;
            // read may return fewer bytes than asked for, so the loop runs until the buffer is
            // full or the stream ends.
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
        } catch (IOException e) {
            return false;
        }
        GifHeader header = new GifHeaderParser().setData(data).parseHeader();
        // An unreadable header or a GIF without frames fails the load before any decoder is made.
        if (header.getStatus() != com.bumptech.glide.gifdecoder.GifDecoder.STATUS_OK || header.getNumFrames() <= 0) {
            return false;
        }
        decoder = new com.bumptech.glide.gifdecoder.GifDecoder(new com.bumptech.glide.gifdecoder.GifDecoder.BitmapProvider() {
            @Override
            public Bitmap obtain(int width, int height, Bitmap.Config config) {
                return Bitmap.createBitmap(width, height, config);
            }

            // Each frame bitmap comes from createBitmap, and nothing is handed back for reuse.
            @Override
            public void release(Bitmap bitmap) {
            }
        });
        decoder.setData(header, data);
        frameCount = decoder.getFrameCount();
        totalDelay = 0;
        for (int i = 0; i < frameCount; i++) {
            totalDelay += decoder.getDelay(i);
        }
        return true;
    }

    public int frameNum() {
        return decoder == null ? 0 : frameCount;
    }

    /** Frames per second from the mean frame delay, at least 1. */
    public int getFrameRate() {
        if (decoder == null || totalDelay <= 0) {
            return 10;
        }
        // e.g. 10 frames whose delays add up to 500 ms give 1000 * 10 / 500 = 20 fps; with no
        // decoder or no delay the result is 10.
        return Math.max(1, Math.round(1000f * frameCount / totalDelay));
    }

    /** Frame i, decoded in order from the first frame (each frame is drawn over the ones before it). */
    public Bitmap frame(int index) {
        // Decoding only moves forward, so asking for an index at or before the current one
        // restarts from the beginning; index must lie in 0 to frameNum() - 1.
        if (decoder.getCurrentFrameIndex() >= index) {
            decoder.resetFrameIndex();
        }
        Bitmap frame = null;
        while (decoder.getCurrentFrameIndex() < index) {
            decoder.advance();
            frame = decoder.getNextFrame();
        }
        return frame == null ? null : frame.copy(Bitmap.Config.ARGB_8888, false);
    }

    public int width() {
        return decoder == null ? 0 : decoder.getWidth();
    }

    public int height() {
        return decoder == null ? 0 : decoder.getHeight();
    }

    public void close() {
        if (decoder != null) {
            decoder.clear();
            decoder = null;
        }
        frameCount = 0;
    }
}
