// Stand-in for android-gif-drawable's GifDrawable (whose native decoder does not load on the JVM):
// decodes the GIF file with Glide 3's pure-Java GifDecoder and animates it frame by frame,
// starting at once and looping as the file's loop count says (0 = for ever).
package pl.droidsonroids.gif;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import com.bumptech.glide.gifdecoder.GifDecoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class GifDrawable extends Drawable implements Animatable {
    private final GifDecoder decoder;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private Bitmap frame;
    private boolean running = true;
    private int loopsDone;
    private final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            advance();
        }
    };

    public GifDrawable(String filePath) throws IOException {
        File file = new File(filePath);
        byte[] data = new byte[(int) file.length()];
        InputStream in = new FileInputStream(file);
        try {
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
        } finally {
            in.close();
        }
        decoder = new GifDecoder(new GifDecoder.BitmapProvider() {
            @Override
            public Bitmap obtain(int width, int height, Bitmap.Config config) {
                return Bitmap.createBitmap(width, height, config);
            }

            @Override
            public void release(Bitmap bitmap) {
            }
        });
        int status = decoder.read(data);
        if (status != GifDecoder.STATUS_OK || decoder.getFrameCount() == 0) {
            // A failure here is a plain IOException; the library throws its GifIOException
            // subclass, which carries the GIF error.
            throw new IOException("Not a readable GIF: " + filePath);
        }
        decoder.resetFrameIndex();
        decoder.advance();
        frame = decoder.getNextFrame();
        if (frame == null) {
            throw new IOException("Cannot decode the first frame of " + filePath);
        }
    }

    private void advance() {
        if (!running || frame == null) {
            return;
        }
        if (decoder.getCurrentFrameIndex() == decoder.getFrameCount() - 1) {
            loopsDone++;
            if (decoder.getLoopCount() > 0 && loopsDone >= decoder.getLoopCount()) {
                running = false;
                return;
            }
        }
        decoder.advance();
        Bitmap next = decoder.getNextFrame();
        if (next != null) {
            frame = next;
        }
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        if (frame == null) {
            return;
        }
        canvas.drawBitmap(frame, null, getBounds(), paint);
        if (running && decoder.getFrameCount() > 1) {
            unscheduleSelf(nextFrame);
            scheduleSelf(nextFrame, SystemClock.uptimeMillis() + Math.max(decoder.getNextDelay(), 20));
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return decoder.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return decoder.getHeight();
    }

    @Override
    public void start() {
        if (frame != null && !running) {
            running = true;
            loopsDone = 0;
            invalidateSelf();
        }
    }

    @Override
    public void stop() {
        running = false;
        unscheduleSelf(nextFrame);
    }

    /** Pauses on the current frame; start() goes on from there. */
    public void pause() {
        stop();
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    /** Frees the frames; the drawable draws nothing afterwards. */
    public void recycle() {
        stop();
        frame = null;
        decoder.clear();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
