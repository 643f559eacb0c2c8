/*
 * Records the screen to an MP4 file by mirroring the display into a MediaRecorder's input surface.
 * The constructor reads the display metrics and creates the recorder. The service must then call
 * prepareRecorder, startProjection and startRecording in that order, because the virtual display
 * needs both the prepared recorder's surface and the projection. stopRecording stops the recorder
 * and rescans the file; when the scan completes, stopHandler shows a toast and opens
 * RecordActivity with the file's path. release frees the virtual display, the recorder and the
 * projection.
 */
package com.obbemex.gifmaker.ui.recorder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.MediaScannerConnection;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.SparseIntArray;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;
import android.widget.Toast;

import com.obbemex.gifmaker.MvpApp;
import com.obbemex.gifmaker.R;
import com.obbemex.gifmaker.util.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ScreenRecorder {

    private static final SparseIntArray rotationDegrees = new SparseIntArray();

    private Context context;
    private int screenWidth;
    private int screenHeight;
    private int densityDpi;

    private WindowManager windowManager;
    private Display display;

    private MediaProjection mediaProjection;
    private MediaProjectionManager projectionManager;
    private ProjectionCallback callback;
    private VirtualDisplay virtualDisplay;

    private Handler handler = new Handler();

    private MediaRecorder mediaRecorder;

    private String outputPath;

    /**
     * Bound to the main looper so that the toast and the activity launch run on the main thread,
     * whichever thread delivers the scan callback.
     */
    Handler stopHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message inputMessage) {
            Toast.makeText(context,
                    R.string.app_record_stopped_toast,
                    Toast.LENGTH_SHORT).show();

            openRecordActivity();
        }
    };

    // Orientation hint in degrees for each display rotation
    static {
        // Maps each Surface rotation constant to a hint in degrees.
        rotationDegrees.append(Surface.ROTATION_0, 90);
        rotationDegrees.append(Surface.ROTATION_90, 0);
        rotationDegrees.append(Surface.ROTATION_180, 270);
        rotationDegrees.append(Surface.ROTATION_270, 180);
    }

    /*
     * Constructor
     * --------------------------------------------------- */

    ScreenRecorder(Context context) {
        this.context = context;
        setupRecorder();
    }

    /*
     * Setup
     * --------------------------------------------------- */

    public void setupRecorder() {
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        display = windowManager.getDefaultDisplay();
        display.getMetrics(metrics);

        // densityDpi is kept for the virtual display, while the recording size itself is fixed in
        // prepareRecorder.
        densityDpi = metrics.densityDpi;

        Point size = new Point();
        display.getSize(size);

        screenWidth = size.x;
        screenHeight = size.y;

        Logger.logDebug("Resolution: " + screenWidth + "x" + screenHeight);

        mediaRecorder = new MediaRecorder();

        projectionManager =
                (MediaProjectionManager) context.getSystemService(Context.MEDIA_PROJECTION_SERVICE);

    }

    void release() {
        if (virtualDisplay != null) {
            virtualDisplay.release();
        }

        if (mediaRecorder != null) {
            mediaRecorder.release();
        }

        releaseProjection();

    }

    boolean prepareRecorder() {
        try {
            // MediaRecorder requires this order: the video source before the output format, and
            // the format before the output file, size, encoder, bit rate and frame rate, with
            // prepare last.
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);

            outputPath = MvpApp.getInstance()
                    .getAppConfig()
                    .createOutputPath("mp4");
            mediaRecorder.setOutputFile(outputPath);

            mediaRecorder.setVideoSize(720, 1280);
            mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            mediaRecorder.setVideoEncodingBitRate(2000000);
            mediaRecorder.setVideoFrameRate(30);

            int rotation = windowManager.getDefaultDisplay().getRotation();
            // For example, a display at ROTATION_90 gives a hint of 0 and one at ROTATION_180
            // gives 270; SparseIntArray returns 0 for a rotation that is not in the table.
            int orientation = rotationDegrees.get(rotation);
            mediaRecorder.setOrientationHint(orientation);
            mediaRecorder.prepare();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            Logger.logError("Error: " + e.getMessage());
        }
        return false;
    }

    /*
     * Projection Control
     * --------------------------------------------------- */

    void startProjection(int resultCode, Intent data) {
        callback = new ProjectionCallback();
        // resultCode and data are the consent result from the capture dialog, carried here through
        // the service's start intent.
        mediaProjection = projectionManager.getMediaProjection(resultCode, data);
        // A null handler makes the callback run on the calling thread's looper; the callback stops
        // recording when the projection ends.
        mediaProjection.registerCallback(callback, null);
    }

    private VirtualDisplay createVirtualDisplay() {
        // The virtual display matches the recorder's 720x1280 size and mirrors the default display
        // into the recorder's surface, which exists only after prepareRecorder.
        return mediaProjection.createVirtualDisplay(
                "VIRTUAL_SCREEN_RECORDER",
                720, 1280, densityDpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                mediaRecorder.getSurface(), null, null);
    }

    /*
     * Recording Control
     * --------------------------------------------------- */

    void startRecording() {
        virtualDisplay = createVirtualDisplay();

        mediaRecorder.start();
    }

    void stopRecording() {
        // No virtual display means recording never started, so there is nothing to stop or scan.
        if (virtualDisplay == null) {
            return;
        }

        if (mediaRecorder != null) {
            mediaRecorder.stop();
        }

        scanOutputFile();
    }

    void pauseRecording() {
        // MediaRecorder pause and resume exist only from API 24 (N); on older devices these calls
        // do nothing and recording continues.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mediaRecorder.pause();
        }
    }

    void resumeRecording() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mediaRecorder.resume();
        }
    }

    /*
     * Utils
     * --------------------------------------------------- */

    private void releaseProjection() {

        if (mediaProjection != null) {
            // The callback is unregistered before stop, so stopping the projection does not call
            // back into stopRecording during release.
            mediaProjection.unregisterCallback(callback);
            mediaProjection.stop();
            mediaProjection = null;
        }
    }

    public String getOutputPath() {
        return outputPath;
    }

    private void openRecordActivity() {
        Intent intent = new Intent(context, RecordActivity.class);
        intent.putExtra("intent_key_movie_path", getOutputPath());
        // The context is the service, and starting an activity from a non-activity context needs
        // FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

    }

    private class ProjectionCallback extends MediaProjection.Callback {
        @Override
        public void onStop() {
            stopRecording();
        }
    }

    /*
     * Scan Output File
     * --------------------------------------------------- */

    private void scanOutputFile() {
        List<String> paths = new ArrayList<>();
        paths.add(getOutputPath());

        MediaScannerConnection.scanFile(context,
                paths.toArray(new String[paths.size()]), null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                        Logger.logDebug("SCAN COMPLETED: " + path);
                        // RecordActivity is opened only after the scan finishes, so the file is
                        // already known to the media store when it is shown.
                        stopHandler.obtainMessage().sendToTarget();
                    }
                });

    }

}
