/*
 * export takes its size and quality from the ExportParameter given to setParameter, which must
 * come first. It draws each document frame into an OutputSurface in the chosen render mode and
 * reads the pixels back. toArgb converts them, and they go to the squareup encoder with the
 * options from imageOptions. cancel only sets a flag, which the loop checks before each frame.
 */
package com.obbemex.gifmaker.ui.editor.external.export;

import com.obbemex.gifmaker.MvpApp;
import com.obbemex.gifmaker.helper.AppConfig;
import com.obbemex.gifmaker.ui.editor.EditorState;
import com.obbemex.gifmaker.ui.editor.model.ExportParameter;
import com.obbemex.gifmaker.ui.editor.model.MovieTimeline;
import com.obbemex.gifmaker.util.Logger;
import com.squareup.gifencoder.ColorQuantizer;
import com.squareup.gifencoder.Ditherer;
import com.squareup.gifencoder.FloydSteinbergDitherer;
import com.squareup.gifencoder.ImageOptions;
import com.squareup.gifencoder.KMeansQuantizer;
import com.squareup.gifencoder.MedianCutQuantizer;
import com.squareup.gifencoder.NearestColorDitherer;
import com.squareup.gifencoder.UniformQuantizer;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.concurrent.TimeUnit;

/**
 * Renders each frame of the document off screen (effects, crop, rotation, overlays and meme text,
 * through OutputSurface and TextureRender) and writes them as an animated GIF of the chosen size,
 * quality and speed.
 */
public class GifEncoder extends GifExporter {

    private MovieTimeline editorModel;
    private AppConfig fileManager;
    /**
     * Written by cancel, possibly from another thread, and read between frames; volatile so the
     * loop sees the change.
     */
    private volatile boolean cancelled;

    public GifEncoder() {
        editorModel = EditorState.getInstance().getDocument();
        fileManager = MvpApp.getInstance().getAppConfig();
    }

    @Override
    public String export() {
        // Cleared first, so a cancel of an earlier export does not end this one.
        cancelled = false;
        int width = parameters.getWidth();
        int height = parameters.getHeight();
        int frameCount = editorModel.getItemCount();
        if (isBoomerang()) {
            // Forward then back without repeating the end frame: 4 frames become (4 - 1) * 2 + 1 =
            // 7 steps, played 0 1 2 3 2 1 0.
            frameCount = (frameCount - 1) * 2 + 1;
        }
        String outputPath = fileManager.createOutputPath("gif");
        OutputSurface surface = new OutputSurface(width, height, renderMode);
        try (OutputStream out = new BufferedOutputStream(new FileOutputStream(outputPath))) {
            // The last argument is the loop count; 0 makes the GIF loop forever.
            com.squareup.gifencoder.GifEncoder encoder = new com.squareup.gifencoder.GifEncoder(out, width, height, 0);
            ImageOptions options = imageOptions(parameters.getQuality(), editorModel.getFrameDuration());
            for (int i = 0; i < frameCount && !cancelled; i++) {
                int frame = i;
                if (isBoomerang() && i > frameCount / 2) {
                    // Past the middle the index mirrors: with 7 steps, i = 4 gives 7 - 4 - 1 = 2
                    // and i = 6 gives 0.
                    frame = frameCount - i - 1;
                }
                surface.setFrameIndex(frame);
                surface.drawImage();
                encoder.addImage(toArgb(surface.readPixels(), width, height), width, options);
                if (progressListener != null) {
                    // Reports percent, current and total; with 7 frames the first report is 1 *
                    // 100 / 7 = 14.
                    progressListener.onExportProgress((i + 1) * 100 / frameCount, i + 1, frameCount);
                }
            }
            encoder.finishEncoding();
        } catch (IOException e) {
            Logger.logError("GIF export failed: " + e.getMessage());
            return null;
        } finally {
            // The GL surface is freed whether the export ends, fails or is cancelled.
            surface.release();
        }
        // A cancelled export has still written and closed a partial file at outputPath, but
        // reports null.
        return cancelled ? null : outputPath;
    }

    @Override
    public void cancel() {
        cancelled = true;
    }

    /** Higher quality spends more on choosing the palette and spreads the colour error. */
    static ImageOptions imageOptions(ExportParameter.Quality quality, int frameDurationMs) {
        ColorQuantizer quantizer;
        Ditherer ditherer;
        switch (quality) {
            case HIGH:
                quantizer = KMeansQuantizer.INSTANCE;
                ditherer = FloydSteinbergDitherer.INSTANCE;
                break;
            case LOW:
                quantizer = UniformQuantizer.INSTANCE;
                ditherer = NearestColorDitherer.INSTANCE;
                break;
            default:
                quantizer = MedianCutQuantizer.INSTANCE;
                ditherer = FloydSteinbergDitherer.INSTANCE;
                break;
        }
        return new ImageOptions().setColorQuantizer(quantizer).setDitherer(ditherer)
                .setDelay(frameDurationMs, TimeUnit.MILLISECONDS);
    }

    /** GL's RGBA rows run bottom to top; the GIF wants RGB rows top to bottom. */
    static int[] toArgb(ByteBuffer rgba, int width, int height) {
        // Expects a tightly packed buffer of width * height RGBA bytes. Row y of the result comes
        // from GL row height - 1 - y: with height 3 and width 2, row 0 reads from byte (3 - 1 - 0)
        // * 2 * 4 = 16. Alpha is dropped, leaving 0 in the top byte.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int row = (height - 1 - y) * width * 4;
            for (int x = 0; x < width; x++) {
                int p = row + x * 4;
                pixels[y * width + x] = ((rgba.get(p) & 0xff) << 16) | ((rgba.get(p + 1) & 0xff) << 8) | (rgba.get(p + 2) & 0xff);
            }
        }
        return pixels;
    }
}
