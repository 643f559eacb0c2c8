/*
 * Tests the native GifDecoder, the ExternalLoader in both of its task types, the VideoDecoder's
 * failure path and two GifEncoder helpers, all against a small GIF that setUp writes. setUp writes
 * three solid 10 by 8 frames with the squareup encoder before each test. The loader and decoder
 * tasks finish asynchronously, so runToCompletion polls the main looper until the shared
 * DecodeListener reports back. In that listener, done[0] means finished and done[1] means failed.
 * EditorState is a singleton that outlives each test, so setUp resets its mode and empties its
 * document first.
 */
package com.obbemex.gifmaker.ui.editor.external.export;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import com.obbemex.gifmaker.gifcodec.ndkgif.GifDecoder;
import com.obbemex.gifmaker.ui.editor.EditorState;
import com.obbemex.gifmaker.ui.editor.model.ExportParameter;
import com.obbemex.gifmaker.ui.editor.model.MovieTimeline;
import com.squareup.gifencoder.ImageOptions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** GIF decoding, the GIF loader's tasks and the GIF encoding the export rests on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GifCodecTest {

    /**
     * One solid colour per frame, as RGB without alpha; the decoder adds full alpha, so red comes
     * back as 0xffff0000.
     */
    private static final int[] COLORS = {0xff0000, 0x00ff00, 0x0000ff};
    private File gif;

    @Before
    public void setUp() throws Exception {
        gif = new File(RuntimeEnvironment.getApplication().getCacheDir(), "three.gif");
        // A 100 ms delay per frame is what the decoder reports as 10 frames per second.
        writeGif(gif, COLORS, 100, GifEncoder.imageOptions(ExportParameter.Quality.MEDIUM, 100));
        // Earlier tests leave frames in the singleton's document, and the counts asserted below
        // assume it starts empty.
        EditorState.getInstance().resetMode();
        EditorState.getInstance().getDocument().clear();
    }

    @Test
    public void decoderGivesFramesSizeAndRateInAnyOrder() {
        GifDecoder decoder = new GifDecoder();
        assertTrue(decoder.load(gif.getPath()));
        assertEquals(3, decoder.frameNum());
        assertEquals(10, decoder.getFrameRate());
        assertEquals(10, decoder.width());
        assertEquals(8, decoder.height());
        // Frame 2 is read before frame 0, so frames must be reachable in any order, not only in
        // sequence.
        assertEquals(0xff0000ff, decoder.frame(2).getPixel(4, 4));
        assertEquals(0xffff0000, decoder.frame(0).getPixel(4, 4));
        decoder.close();

        // A failed load after close must report zero frames rather than keep the previous file's
        // three.
        assertFalse(decoder.load(new File(gif.getParent(), "missing.gif").getPath()));
        assertEquals(0, decoder.frameNum());
    }

    @Test
    public void loadTaskPutsFramesInDocumentAndCache() {
        final boolean[] done = new boolean[2];
        ExternalLoader loader = new ExternalLoader(gif.getPath(), listener(done));
        runToCompletion(loader::start, done);

        MovieTimeline document = EditorState.getInstance().getDocument();
        assertEquals(3, document.getItemCount());
        assertEquals(10, document.getFrameRate());
        // The loader recycles its own bitmaps; the cache kept copies.
        assertEquals(0xff00ff00, document.getItem(1).loadBitmap().getPixel(2, 2));
        // No error was reported, because only onError sets done[1].
        assertFalse(done[1]);

        // Only done[0] is cleared; done[1] is still false from the successful run, so a true value
        // at the next check comes from this run's error.
        done[0] = false;
        loader.setPath(new File(gif.getParent(), "missing.gif").getPath());
        runToCompletion(loader::start, done);
        assertTrue(done[1]);

        // A file without a video track fails the video decode the same way.
        final boolean[] video = new boolean[2];
        runToCompletion(new VideoDecoder(gif.getPath(), listener(video))::start, video);
        assertTrue(video[1]);
    }

    @Test
    public void aCancelStopsTheLoadTask() throws Exception {
        // The observer stalls whatever thread reports the first timeline change until cancel has
        // been called, so the cancel is sure to land mid-load.
        final CountDownLatch firstFrame = new CountDownLatch(1);
        final CountDownLatch cancelled = new CountDownLatch(1);
        MovieTimeline document = EditorState.getInstance().getDocument();
        document.addObserver(new MovieTimeline.MovieObserver() {
            @Override
            public void onTimelineChanged() {
                firstFrame.countDown();
                try {
                    cancelled.await();
                } catch (InterruptedException ignored) {
                }
            }

            @Override
            public void onFrameRateChanged(int previousFPS, int currentFPS) {
            }
        });
        ExternalLoader loader = new ExternalLoader(gif.getPath(), listener(new boolean[2]));
        loader.start();
        // Polls every 20 ms and idles the main looper in between, in case the loader posts work
        // there before its first frame.
        while (!firstFrame.await(20, TimeUnit.MILLISECONDS)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        loader.cancel();
        cancelled.countDown();
        // Gives the loader time to act on the cancel; the document must then hold no frames, not
        // even the first one already reported.
        Thread.sleep(500);
        assertEquals(0, document.getItemCount());
    }

    @Test
    public void imagesTaskWritesOneJpegPerFrame() {
        final boolean[] done = new boolean[2];
        ExternalLoader loader = new ExternalLoader(gif.getPath(), listener(done));
        // Task type 1 writes the frames out as image files instead of filling the document, which
        // is why the item count below stays 0.
        loader.setTaskType(1);
        runToCompletion(loader::start, done);

        ArrayList<String> frames = loader.getFrames();
        assertEquals(3, frames.size());
        // The paths must be distinct, so no frame overwrites another's file.
        assertEquals(3, new java.util.HashSet<>(frames).size());
        Bitmap last = BitmapFactory.decodeFile(frames.get(2));
        assertEquals(10, last.getWidth());
        assertEquals(0, EditorState.getInstance().getDocument().getItemCount());
    }

    @Test
    public void glPixelsBecomeTopDownRgbAndEncodeReadableBack() throws Exception {
        // Two rows of RGBA as GL reads them: the bottom row first.
        ByteBuffer rgba = ByteBuffer.wrap(new byte[]{
                0, 0, (byte) 255, (byte) 255, 0, 0, (byte) 255, (byte) 255,
                (byte) 255, 0, 0, (byte) 255, (byte) 255, 0, 0, (byte) 255});
        // toArgb must flip the rows and drop alpha: the bottom (blue) row comes first in the
        // buffer, so the result starts with the red pair.
        assertArrayEquals(new int[]{0xff0000, 0xff0000, 0x0000ff, 0x0000ff}, GifEncoder.toArgb(rgba, 2, 2));

        File out = new File(gif.getParent(), "four.gif");
        // 50 ms per frame gives 1000 / 50 = 20 frames per second.
        writeGif(out, new int[]{0xffffff, 0, 0xffffff, 0}, 50, GifEncoder.imageOptions(ExportParameter.Quality.HIGH, 50));
        GifDecoder decoder = new GifDecoder();
        assertTrue(decoder.load(out.getPath()));
        assertEquals(4, decoder.frameNum());
        assertEquals(20, decoder.getFrameRate());
    }

    /**
     * done[0] is set on both completion and error; done[1] is set only on error.
     */
    private static DecodeListener listener(final boolean[] done) {
        return new DecodeListener() {
            @Override
            public void onProgress(int progress, int currentFrame, int totalFrames) {
            }

            @Override
            public void onComplete() {
                done[0] = true;
            }

            @Override
            public void onError() {
                done[0] = true;
                done[1] = true;
            }
        };
    }

    /**
     * Allows up to 20 s. The 20 ms sleeps let background threads move on, and the idles run
     * whatever they posted to the main looper.
     */
    private static void runToCompletion(Runnable start, boolean[] done) {
        start.run();
        long end = System.currentTimeMillis() + 20000;
        while (!done[0] && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("loader did not finish", done[0]);
    }

    private static void writeGif(File file, int[] colors, int delayMs, ImageOptions options) throws Exception {
        try (OutputStream out = new FileOutputStream(file)) {
            com.squareup.gifencoder.GifEncoder encoder = new com.squareup.gifencoder.GifEncoder(out, 10, 8, 0);
            for (int color : colors) {
                // 80 pixels fill the 10 by 8 canvas that the encoder is created with.
                int[] pixels = new int[80];
                Arrays.fill(pixels, color);
                encoder.addImage(pixels, 10, options.setDelay(delayMs, TimeUnit.MILLISECONDS));
            }
            encoder.finishEncoding();
        }
    }
}
