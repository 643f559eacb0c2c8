package com.obbemex.gifmaker.editor;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.obbemex.gifmaker.MvpApp;
import com.obbemex.gifmaker.controller.EditorController;
import com.obbemex.gifmaker.ui.editor.EditorActivity;
import com.obbemex.gifmaker.ui.editor.EditorState;
import com.obbemex.gifmaker.ui.editor.fragment.EditorFragment;
import com.obbemex.gifmaker.ui.editor.fragment.preview.PreviewFragment;
import com.obbemex.gifmaker.ui.editor.model.CachedImage;
import com.obbemex.gifmaker.ui.editor.model.MovieTimeline;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Builds a document of solid-colour frames the way the GIF loader does (frames in the frame
 * cache, source width/height = width/height) and opens the editor on it.
 */
final class EditorTestSupport {
    static final int WIDTH = 40, HEIGHT = 30;

    private EditorTestSupport() {
    }

    /**
     * This reuses the shared document, so every field a test may have changed is reset: reversed
     * order is undone first, then the frames are cleared, with 15 fps and no rotation.
     */
    static MovieTimeline makeDocument(int frames) {
        MovieTimeline document = EditorState.getInstance().getDocument();
        if (document.isReversed()) {
            document.reverse();
        }
        document.clear();
        document.setFrameRate(15);
        document.setRotation(0);
        for (int i = 0; i < frames; i++) {
            Bitmap frame = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
            // Red steps by 40 per frame over green 0x33 and blue 0x66, so frame 2 is 0xFF503366.
            frame.eraseColor(0xFF000000 | (i * 40 << 16) | 0x3366);
            // The nano time makes the keys fresh on each call, so a frame never comes from an
            // earlier test's cache entry.
            String key = "/frames/" + System.nanoTime() + "_" + i + ".jpg";
            MvpApp.getInstance().getImageLoader().addBitmapToCache(key, frame);
            document.addItem(new CachedImage(key));
        }
        document.setSourceWidth(WIDTH);
        document.setSourceHeight(HEIGHT);
        return document;
    }

    static EditorActivity openEditor() {
        // setup() runs the activity through create, start and resume; idle() then runs what it
        // posted.
        EditorActivity activity = Robolectric.buildActivity(EditorActivity.class).setup().get();
        idle();
        return activity;
    }

    /**
     * A tap on the view. ButterKnife's click listeners take one click until the main looper runs
     * again, through a static flag: it is set back first, as a previous test's looper may not have.
     */
    static void click(View view) {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        view.performClick();
        idle();
    }

    /**
     * Runs what is due on the main looper, a frame's layout included.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
    }

    static PreviewFragment preview() {
        return EditorController.getInstance().getPreviewFragment();
    }

    /**
     * Opens a tool's panel as the tool strip does and returns its fragment.
     */
    @SuppressWarnings("unchecked")
    static <T extends EditorFragment> T openTool(int type) {
        EditorController.getInstance().selectItem(type);
        idle();
        return (T) EditorController.getInstance().getFragmentById(type);
    }

    static List<CachedImage> frames() {
        // A copy, so later edits to the document leave the returned list as it was.
        return new ArrayList<>(EditorState.getInstance().getDocument().getItems());
    }
}
