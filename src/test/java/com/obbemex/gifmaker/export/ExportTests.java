package com.obbemex.gifmaker.export;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.gifencoder.GifEncoder;
import com.squareup.gifencoder.ImageOptions;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/** What the export tests share: a GIF on disk, launching a screen, waiting for background work, taps. */
final class ExportTests {

    private ExportTests() {
    }

    /** Writes a 64x48 GIF with one solid-colour frame per colour, 100 ms each. */
    static File writeGif(File dir, String name, int... colors) throws Exception {
        // An existing folder is left as it is; if it cannot be made, opening the stream below
        // fails instead.
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            GifEncoder encoder = new GifEncoder(out, 64, 48, 0);
            // With no colours, the file still gets a header and trailer but no frames.
            for (int color : colors) {
                // One int per pixel, 64 * 48 = 3072; the width passed to addImage cuts it into 48
                // rows of 64.
                int[] pixels = new int[64 * 48];
                Arrays.fill(pixels, color);
                encoder.addImage(pixels, 64, new ImageOptions().setDelay(100, TimeUnit.MILLISECONDS));
            }
            encoder.finishEncoding();
        }
        return file;
    }

    /** The support FileProvider keeps each authority's roots for the process; the host gives each test new folders. */
    static void forgetProviderRoots() throws Exception {
        // Reads a private static field by name, so a support library that renames it fails here
        // with NoSuchFieldException.
        java.lang.reflect.Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    static <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup() takes the screen through create, start and resume before the first idle.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        // Moves the paused main looper's clock 50 ms on, so tasks posted with a delay of up to 50
        // ms run as well.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Runs the main looper until the condition holds, letting background threads work between runs. */
    static void waitUntil(Callable<Boolean> condition) throws Exception {
        // Gives up after 30 seconds with an AssertionError rather than hanging.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            idle();
            Thread.sleep(20);
        }
    }

    /** The next started intent for the given screen (others are passed over), waiting for it. */
    static Intent waitForStart(final Activity from, final String className) throws Exception {
        final Intent[] found = new Intent[1];
        waitUntil(() -> {
            Intent next;
            // Drains every started intent, so a later call sees none of these; the last match
            // wins.
            while ((next = shadowOf(from).getNextStartedActivity()) != null) {
                // An intent without a component is matched on its action instead of its class.
                String name = next.getComponent() != null ? next.getComponent().getClassName() : next.getAction();
                if (className.equals(name)) found[0] = next;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Taps the list item whose label reads the given text, as a finger would (on the item, not its label). */
    static void tapItem(RecyclerView list, String label) {
        // Only children the list has laid out are searched; an item off screen is reported
        // missing.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), label) != null) {
                list.getChildAt(i).performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no item " + label);
    }

    static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
