/*
 * Both start and AppStartTest use startToMain and collectTexts, so those two are package-private
 * statics. startToMain drives the main looper in simulated time and answers a consent dialog if
 * one shows. It then builds whatever activity the splash asked for and lays it out at a fixed
 * 720x1280, so drawing and text collection see real sizes.
 */
package com.obbemex.gifmaker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obbemex.gifmaker.stub.services.ServicesServer;
import com.obbemex.gifmaker.ui.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start in its host, Robolectric (run by the README's start command, not by the test run):
 * starts the services stand-in, launches the launcher activity, lets the splash hand over to the
 * main screen, prints the main screen's texts and writes it to target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Serves files from the stubs media folder on a local port; the port is only printed here.
        int port = ServicesServer.start(new File("stubs/com/obbemex/gifmaker/stub/services/media"));
        System.out.println("Services stand-in on http://127.0.0.1:" + port);
        Activity main = startToMain();
        StringBuilder texts = new StringBuilder();
        collectTexts(main.getWindow().getDecorView(), texts);
        System.out.println("Main screen (" + main.getClass().getSimpleName() + "):\n" + texts);
        File png = new File("target/main-screen.png");
        writePng(main.getWindow().getDecorView(), png);
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    /** Starts the manifest's launcher activity and runs the splash until it opens the next screen. */
    static Activity startToMain() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.obbemex.gifmaker", SplashActivity.class.getName());
        // setup takes the splash through create, start and resume and makes it visible, so its
        // startup work is posted at once.
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Advances the main looper one simulated second so posted splash tasks, including a
        // consent dialog, get to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A user whose consent is unknown is asked first: answer yes, as a user would.
        Dialog consent = ShadowDialog.getLatestDialog();
        // Checked through btnYes, so an unrelated latest dialog, or one already closed, is left
        // alone.
        if (consent != null && consent.isShowing() && consent.findViewById(R.id.btnYes) != null) {
            consent.findViewById(R.id.btnYes).performClick();
        }
        // Ten more simulated seconds let the splash's delayed steps finish before the started
        // intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // If the splash started nothing, next is null and getComponent throws.
        Intent next = shadowOf(splash).getNextStartedActivity();
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            Activity main = Robolectric.buildActivity(type, next).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            View decor = main.getWindow().getDecorView();
            // Fixes the decor at 720x1280 so writePng gets a non-zero width and height, and the
            // PNG has that size.
            decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 720, 1280);
            // Runs anything the layout pass posted before the activity is returned.
            shadowOf(Looper.getMainLooper()).idle();
            return main;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static void collectTexts(View view, StringBuilder out) {
        // A hidden or gone view cuts off its whole subtree, so texts inside invisible containers
        // are left out.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty text views are skipped; each text gets its own line, indented two spaces.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), out);
            }
        }
    }

    static void writePng(View view, File file) throws Exception {
        // The bitmap matches the laid-out view, and createBitmap throws on a zero width or height,
        // so the view must be laid out first.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // Creates target/ when it is missing; PNG is lossless, so the quality value 100 has no
        // effect.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
