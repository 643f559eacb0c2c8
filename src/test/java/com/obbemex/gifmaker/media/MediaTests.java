package com.obbemex.gifmaker.media;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.MediaFormat;
import android.media.MediaPlayer;
import android.widget.VideoView;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obbemex.gifmaker.ui.main.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the media tests share: the main screen, a tap on one of its features, launching the screen an
 * intent names, and waiting for background work.
 */
public class MediaTests {

    /**
     * ButterKnife's click debounce is one static flag, turned back on by a post to the clicked view; a click of an
     * earlier test, or in a dialog, can leave it off.
     */
    public static void allowClicks() throws Exception {
        // A private static field read by name; a ButterKnife that renames it fails here.
        java.lang.reflect.Field debounce = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        // Without this, the first tap in a new test can be dropped as a repeat.
        debounce.setBoolean(null, true);
    }

    public static MainActivity startMain() throws Exception {
        allowClicks();
        // the file provider keeps its roots in a static map, made under an earlier test's storage folder
        java.lang.reflect.Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        Application app = RuntimeEnvironment.getApplication();
        // Granted up front so no screen stops at a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // layout() below gives lists their item views, so taps can find them.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        layout(main);
        return main;
    }

    /** Taps the feature tile with the given title and returns the intent it started. */
    public static Intent openFeature(Activity main, int titleRes) {
        View tile = find(main.getWindow().getDecorView(), main.getString(titleRes));
        // Climbs to the list's direct child, the item that takes the tap; if no view shows the
        // title, tile is null and this throws.
        while (!(tile.getParent() instanceof RecyclerView)) {
            tile = (View) tile.getParent();
        }
        tile.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next;
        // Skips started intents whose class is in com.karumi; returns the first other one, one
        // with no component, or null.
        while ((next = shadowOf(main).getNextStartedActivity()) != null && next.getComponent() != null
                && next.getComponent().getClassName().startsWith("com.karumi")) {
        }
        return next;
    }

    /** A tap; the main looper then runs, so the next tap is not taken for a double tap. */
    public static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        layout(screen);
    }

    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        layout(activity);
        return activity;
    }

    public static void layout(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // An exact 720x1280 pass makes lists create their item views; without it getChildAt gives
        // null.
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 1280);
        // Runs posted work, among it the post that turns click debounce back on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static View find(View view, String text) {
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

    /** Waits until the activity has started the given screen and returns that intent (others, as the permission screen, are passed over). */
    public static Intent waitForStart(final Activity from, Class<?> screen) throws Exception {
        final Intent[] found = new Intent[1];
        final String name = screen.getName();
        waitUntil(() -> {
            Intent next;
            while ((next = shadowOf(from).getNextStartedActivity()) != null) {
                // Intents with no component are passed over, whatever their action.
                if (next.getComponent() != null && name.equals(next.getComponent().getClassName())) found[0] = next;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Runs the main looper until the condition holds, letting background threads work between runs. */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        // Gives up after 20 seconds with an AssertionError.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Writes a video file the host's media shadows know: one video track, the given duration. */
    public static File writeVideo(File dir, String name, int durationMs) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // 64 zero bytes; nothing parses them, because the shadows answer by path.
            out.write(new byte[64]);
        }
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(file.getPath()),
                MediaFormat.createVideoFormat("video/avc", 320, 240), new byte[64]);
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(durationMs, 0);
        // Players opened on this path report the given duration.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), info);
        return file;
    }

    /** Prepares a video view's player for the video, as the host's player would once the view has its surface. */
    public static void prepare(VideoView view, File video) throws Exception {
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(video.getPath());
        // prepare and getDuration are answered from the MediaInfo that writeVideo registered for
        // the path.
        player.prepare();
        ((ShadowVideoView) Shadow.extract(view)).setDuration(player.getDuration());
        ((ShadowVideoView) Shadow.extract(view)).getOnPreparedListener().onPrepared(player);
        // Runs what the prepared listener posted.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
