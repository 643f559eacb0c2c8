/*
 * Feeds compressed samples of the file's first video track from a MediaExtractor into a MediaCodec
 * decoder, and drains decoded images in the same loop. It stops once the planned number of frames
 * is kept or the decoder signals the end. Each kept image goes through toBitmap and is scaled. It
 * is then stored in the frame cache under a key made from the path and its position, and added to
 * the document as a CachedImage. extract blocks its thread, and a callback set beforehand hears of
 * each kept frame.
 */
package com.obbemex.gifmaker.ui.editor.external.export;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.media.Image;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import com.obbemex.gifmaker.MvpApp;
import com.obbemex.gifmaker.imageloader.BaseImageLoader;
import com.obbemex.gifmaker.ui.editor.EditorState;
import com.obbemex.gifmaker.ui.editor.model.CachedImage;
import com.obbemex.gifmaker.ui.editor.model.MovieTimeline;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Decodes the video's frames between startMs and endMs at the document's frame rate, scales each
 * to width x height and adds it to the frame cache and the document.
 */
class FrameExtractor {

    /**
     * Wait per buffer dequeue, in microseconds; a wait that times out just goes round the loop
     * again.
     */
    private static final int TIMEOUT_USEC = 10000;

    private final String path;
    private final int width;
    private final int height;
    private final int startMs;
    private final int endMs;
    private FrameCallback callback;

    public FrameExtractor(String path, int width, int height, int startMs, int endMs) {
        this.path = path;
        this.width = width;
        this.height = height;
        this.startMs = startMs;
        this.endMs = endMs;
    }

    public void setFrameCallback(FrameCallback callback) {
        this.callback = callback;
    }

    public void extract() throws IOException {
        MovieTimeline document = EditorState.getInstance().getDocument();
        BaseImageLoader frameCache = MvpApp.getInstance().getImageLoader();
        // At 10 fps this gives 1000000 / 10 = 100000 µs between kept frames.
        long frameUs = 1000000L / document.getFrameRate();
        long startUs = Math.max(0, startMs) * 1000L;
        long endUs = endMs * 1000L;
        // For example, 0 to 2000 ms at 10 fps plans 2000000 / 100000 = 20 frames; a range shorter
        // than one frame still plans 1.
        int total = (int) Math.max(1, (endUs - startUs) / frameUs);

        MediaExtractor extractor = new MediaExtractor();
        MediaCodec decoder = null;
        try {
            extractor.setDataSource(path);
            int track = selectVideoTrack(extractor);
            if (track < 0) {
                throw new IOException("No video track in " + path);
            }
            extractor.selectTrack(track);
            MediaFormat format = extractor.getTrackFormat(track);
            // Asking for flexible YUV 4:2:0 lets getOutputImage return a YUV_420_888 image, the
            // only format toBitmap accepts.
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible);
            decoder = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
            decoder.configure(format, null, null, 0);
            decoder.start();
            // Decoding has to start at a key frame, so this may land before startUs; frames
            // decoded before it fall below nextUs and are dropped.
            extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);

            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            boolean inputDone = false;
            boolean outputDone = false;
            long nextUs = startUs;
            int count = 0;
            while (!outputDone && count < total) {
                if (!inputDone) {
                    int inIndex = decoder.dequeueInputBuffer(TIMEOUT_USEC);
                    if (inIndex >= 0) {
                        ByteBuffer input = decoder.getInputBuffer(inIndex);
                        int size = extractor.readSampleData(input, 0);
                        // Once the samples run out or pass endUs, an empty buffer flagged end of
                        // stream makes the decoder flush what it holds, and no more input is fed.
                        if (size < 0 || extractor.getSampleTime() > endUs) {
                            decoder.queueInputBuffer(inIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            decoder.queueInputBuffer(inIndex, 0, size, extractor.getSampleTime(), 0);
                            extractor.advance();
                        }
                    }
                }
                int outIndex = decoder.dequeueOutputBuffer(info, TIMEOUT_USEC);
                // Negative results (no buffer yet, or a format or buffer change) carry no frame,
                // so the loop tries again.
                if (outIndex < 0) {
                    continue;
                }
                outputDone = (info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
                // A frame is kept only when it reaches the next sample time. A 30 fps source
                // sampled at 10 fps keeps pts 0 and 100000 and skips 33333 and 66667. nextUs then
                // moves on by frameUs from the target, not from the kept frame's time.
                if (info.size > 0 && info.presentationTimeUs >= nextUs && info.presentationTimeUs <= endUs) {
                    Image image = decoder.getOutputImage(outIndex);
                    Bitmap frame = toBitmap(image);
                    image.close();
                    Bitmap scaled = Bitmap.createScaledBitmap(frame, width, height, true);
                    String key = path + "_frame" + count;
                    frameCache.addBitmapToCache(key, scaled);
                    document.addItem(new CachedImage(key));
                    if (scaled != frame) {
                        scaled.recycle();
                    }
                    frame.recycle();
                    count++;
                    nextUs += frameUs;
                    if (callback != null) {
                        callback.onProgress(count, total);
                    }
                }
                decoder.releaseOutputBuffer(outIndex, false);
            }
        } finally {
            // This also runs when a step above throws, including the missing-track case, so the
            // codec and the extractor are freed.
            if (decoder != null) {
                decoder.stop();
                decoder.release();
            }
            extractor.release();
        }
    }

    private static int selectVideoTrack(MediaExtractor extractor) {
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
            if (mime != null && mime.startsWith("video/")) {
                return i;
            }
        }
        return -1;
    }

    /** Converts a YUV 4:2:0 image (any plane layout) to an ARGB bitmap of its crop rect. */
    static Bitmap toBitmap(Image image) {
        if (image.getFormat() != ImageFormat.YUV_420_888) {
            throw new IllegalArgumentException("Unsupported image format " + image.getFormat());
        }
        Rect crop = image.getCropRect();
        int w = crop.width();
        int h = crop.height();
        Image.Plane[] planes = image.getPlanes();
        int[] argb = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int py = sample(planes[0], crop.left + x, crop.top + y);
                // Chroma is stored at half width and half height, so pixel (x, y) shares the U and
                // V sample at (x/2, y/2); both are centred on 128.
                int pu = sample(planes[1], (crop.left + x) / 2, (crop.top + y) / 2) - 128;
                int pv = sample(planes[2], (crop.left + x) / 2, (crop.top + y) / 2) - 128;
                // BT.601 YUV to RGB: Y 100, U 128, V 178 gives pv 50, so r = 100 + 70 = 170, g =
                // 100 - 35 = 65 and b = 100.
                int r = clamp(py + (int) (1.402f * pv));
                int g = clamp(py - (int) (0.344f * pu + 0.714f * pv));
                int b = clamp(py + (int) (1.772f * pu));
                argb[y * w + x] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
        return Bitmap.createBitmap(argb, w, h, Bitmap.Config.ARGB_8888);
    }

    private static int sample(Image.Plane plane, int x, int y) {
        // Row and pixel strides address both planar and interleaved chroma layouts. The absolute
        // get leaves the buffer's position alone, and & 0xff reads the byte as unsigned.
        return plane.getBuffer().get(y * plane.getRowStride() + x * plane.getPixelStride()) & 0xff;
    }

    private static int clamp(int value) {
        // For example, Y 250 with pv 50 gives 320 for red, which is stored as 255.
        return value < 0 ? 0 : (value > 255 ? 255 : value);
    }

    public interface FrameCallback {
        void onProgress(int current, int total);
    }
}
