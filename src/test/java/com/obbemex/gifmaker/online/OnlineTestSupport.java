package com.obbemex.gifmaker.online;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obbemex.gifmaker.stub.services.ServicesServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** Starts the services stand-in for a test and waits for the app's network answers. */
final class OnlineTestSupport {
    /** The media folder that ships with the stand-in: six GIFs and four PNGs. */
    static final File MEDIA = new File("stubs/com/obbemex/gifmaker/stub/services/media");

    private OnlineTestSupport() {
    }

    static void startServices(File mediaDir) throws IOException {
        ServicesServer.start(mediaDir);
    }

    /** A media folder with the given number of GIFs, named gif-000.gif and up. */
    static File mediaWithGifs(int count) throws IOException {
        // Every file in the folder is a copy of the same GIF, so only the names and how many there
        // are differ.
        File dir = Files.createTempDirectory("media").toFile();
        for (int i = 0; i < count; i++) {
            // %03d pads to three digits, e.g. i = 7 gives gif-007.gif, so the names sort in
            // numeric order up to 999.
            Files.copy(new File(MEDIA, "cat-animals.gif").toPath(), new File(dir, String.format("gif-%03d.gif", i)).toPath());
        }
        return dir;
    }

    /** Runs the main looper until the condition holds, while the network threads answer. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // A wall-clock limit of 15 seconds, because the network threads run in real time and not
        // on the paused looper.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Runs what the network callbacks posted to the main thread; without this, the
            // condition never sees their results.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // Gives the background threads 20 ms before the next check.
            Thread.sleep(20);
        }
    }

    /** Lays the activity's window out at a phone's size, so that lists make their rows. */
    static void layOut(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // Exact 720 by 1280 sizes; without a measure and layout pass a RecyclerView has no child
        // rows, and getChildAt(0) returns null.
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 1280);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown view under root whose text is the given one, or null. */
    static TextView shownText(View root, String text) {
        // A hidden or gone view hides its whole subtree, even children marked visible.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals compares characters, so styled text matches too. The search is depth-first
        // and returns the first match in child order.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = shownText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Reads the whole response into memory.
     */
    static byte[] fetch(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
