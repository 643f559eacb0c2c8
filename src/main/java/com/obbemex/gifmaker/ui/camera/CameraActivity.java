/*
 * Records a short silent video clip of a configurable length and turns it into an exported MP4
 * that opens in CameraPreviewActivity. A tap on the record button starts the capture, and a
 * CountDownTimer fills the circular progress bar while it runs. When the camera delivers the clip,
 * startDecoding reads its size, rotation and duration and starts a VideoDecoder that reports back
 * through the DecodeListener callbacks. onComplete then runs the exporter on an io thread and
 * hands the resulting path to the main thread. The progress dialog shows decoding as its first 40%
 * and export as the rest; videoWidth and videoHeight carry the decoded size from the decode step
 * to the export step.
 */
package com.obbemex.gifmaker.ui.camera;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obbemex.gifmaker.MvpApp;
import com.obbemex.gifmaker.R;
import com.obbemex.gifmaker.external.dialog.ProgressDialogWrapper;
import com.obbemex.gifmaker.ui.base.BaseActivity;
import com.obbemex.gifmaker.ui.editor.external.TextureRender;
import com.obbemex.gifmaker.ui.editor.external.export.DecodeListener;
import com.obbemex.gifmaker.ui.editor.external.export.GifExporter;
import com.obbemex.gifmaker.ui.editor.external.export.GifExporterFactory;
import com.obbemex.gifmaker.ui.editor.external.export.VideoDecoder;
import com.obbemex.gifmaker.ui.editor.fragment.effect.ShaderBuilder;
import com.obbemex.gifmaker.ui.editor.model.ExportParameter;
import com.obbemex.gifmaker.util.Logger;
import com.obbemex.gifmaker.util.settings.PrefStore;
import com.jackandphantom.circularprogressbar.CircleProgressbar;
import com.otaliastudios.cameraview.Audio;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.Facing;
import com.otaliastudios.cameraview.Flash;
import com.otaliastudios.cameraview.Grid;
import com.otaliastudios.cameraview.SessionType;
import com.otaliastudios.cameraview.Size;
import com.otaliastudios.cameraview.VideoQuality;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Serves as the dialog's cancel listener, the camera view's layout listener, the exporter's
 * progress listener and the decoder's listener, so every stage of a capture reports back to this
 * one object.
 */
public class CameraActivity extends BaseActivity implements DialogInterface.OnCancelListener, View.OnLayoutChangeListener,
        GifExporter.ExportListener, DecodeListener {

    @BindView(R.id.camera)
    CameraView camera;

    private PrefStore prefs;
    /**
     * True from the moment captureVideo starts a capture until onVideoTaken receives the clip;
     * while true, further taps on the record button are ignored.
     */
    private boolean recording;
    /**
     * Created once in initView, so every capture in this activity is handed the same File object
     * as its destination.
     */
    private File outputFile;

    @BindView(R.id.rec)
    View mBtnRec;
    @BindView(R.id.camera_facing)
    ImageView mCameraFacing;
    @BindView(R.id.camera_flash)
    ImageView mCameraFlash;
    @BindView(R.id.camera_grid)
    ImageView mCameraGrid;
    @BindView(R.id.camera_setting)
    ImageView mCameraSetting;
    @BindView(R.id.capture_progress)
    CircleProgressbar mProgressbar;

    private VideoDecoder decoder;
    /**
     * Written by startDecoding after any rotation swap, then read by createExportSource on the io
     * thread to size the export.
     */
    private int videoWidth, videoHeight;
    private ExportParameter exportParameter;
    private ProgressDialogWrapper progressDialog;
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Created in onComplete before runExport subscribes, because the export source calls it
     * directly.
     */
    private GifExporter exporter;
    private CountDownTimer countDownTimer;
    /**
     * Loaded by loadCameraSettings (default 1). It sets the capture limit, the countdown length
     * and the fallback duration in milliseconds, so 3 gives 3000 ms.
     */
    private int recordSeconds;
    /**
     * Set when a capture starts and cleared when pausing cuts it short, so only a clip that ran its
     * full length is decoded and exported.
     */
    private boolean saveWhenDone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        progressDialog.showIfNeeded();
        // Without the camera permission the preview is not started here.
        if (hasCameraPermission()) {
            camera.start();
        }
    }

    @Override
    protected void onPause() {
        // Stopping the camera ends any capture in progress; the timer cancel and flag reset below
        // keep that shortened clip from being exported.
        camera.stop();
        progressDialog.dismiss();
        // A recording cut short by pausing is not saved.
        if (countDownTimer != null) countDownTimer.cancel();
        saveWhenDone = false;
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Used on back press and at destroy: the decoder is stopped first so no new decode callback
     * starts an export after the subscriptions are cleared.
     */
    private void cancelExport() {
        if (decoder != null && decoder.isPending()) decoder.cancel();
        disposables.clear();
    }

    @Override
    protected void onDestroy() {
        // The export is cancelled before the camera is destroyed, so no decode or export work is
        // left running against this activity.
        cancelExport();
        camera.destroy();
        super.onDestroy();
    }

    @Override
    protected void initView() {
        prefs = MvpApp.getInstance().getPrefStore();
        recording = false;
        saveWhenDone = false;
        // The extension passed here gives the capture file an mp4 path.
        outputFile = new File(MvpApp.getInstance().getAppConfig().createOutputPath("mp4"));

        // Needs prefs, assigned just above, and the bound camera view, because it reads stored
        // settings and applies the resolution.
        loadCameraSettings();

        // The session type must be VIDEO; captureVideo refuses to record under any other type.
        // Each icon set below matches the camera state set next to it.
        camera.setSessionType(SessionType.VIDEO);
        mCameraFacing.setImageResource(R.drawable.ic_camera_facing_back);
        camera.setFacing(Facing.BACK);
        mCameraGrid.setImageResource(R.drawable.ic_camera_grid_on);
        camera.setGrid(Grid.DRAW_3X3);
        mCameraFlash.setImageResource(R.drawable.ic_camera_flash_auto);
        camera.setFlash(Flash.AUTO);

        // Audio is off, so the recorded clip has no sound track.
        camera.setAudio(Audio.OFF);
        camera.addOnLayoutChangeListener(this);
        camera.addCameraListener(new CameraListener() {
            @Override
            public void onVideoTaken(File video) {
                super.onVideoTaken(video);
                recording = false;
                // Fills the bar to its maximum even if the countdown's last tick left it slightly
                // short.
                mProgressbar.setProgress(mProgressbar.getMaxProgress());

                // A clip cut short by pausing has saveWhenDone cleared and is not exported.
                if (saveWhenDone) {
                    try {
                        // Non-numeric metadata or decoder failures throw here and end as a toast,
                        // and the flag is still cleared below.
                        startDecoding(video);
                    } catch (Exception e) {
                        Toast.makeText(CameraActivity.this, R.string.app_error_common, Toast.LENGTH_SHORT).show();
                    }
                    saveWhenDone = false;
                }
            }
        });
        // Max is 100, which the progress callbacks assume when they split the bar 40/60; a user
        // cancel reaches onCancel.
        progressDialog = new ProgressDialogWrapper(this, getString(R.string.app_common_label_saving), 100, ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.getDialog().setOnCancelListener(this);
    }

    private boolean hasCameraPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }


    private void startDecoding(File video) throws IOException {
        // The capture size is only a fallback for a clip whose metadata has no width or height.
        Size captureSize = camera.getCaptureSize();
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(video.getAbsolutePath());
        // Integer.valueOf throws on a non-numeric value; the exception reaches the catch in
        // onVideoTaken.
        int videoWidth = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH) != null
                ? Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)) : captureSize.getWidth();
        int vHeight = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT) != null
                ? Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)) : captureSize.getHeight();
        // Duration is in milliseconds; with no metadata it falls back to recordSeconds, e.g. 2
        // seconds gives 2000.
        int videoDuration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION) != null
                ? Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION))
                : recordSeconds * 1000;
        String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
        int videoRotation = rotation != null ? Integer.parseInt(rotation) : 0;
        // Portrait rotation swaps width and height
        if (videoRotation % 90 == 0 && videoRotation % 180 != 0) {
            int temp = videoWidth;
            videoWidth = vHeight;
            vHeight = temp;
        }
        this.videoWidth = videoWidth;
        videoHeight = vHeight;

        // Released before decoding starts, since only the values read above are needed.
        retriever.release();
        // This activity is the decoder's listener, so onProgress, onComplete or onError follow
        // from the start call below.
        decoder = new VideoDecoder(video.getAbsolutePath(), this);

        progressDialog.show();

        decoder.setSize(this.videoWidth, this.videoHeight);
        decoder.setStartFrame(0);
        // The end value passed is the clip duration in milliseconds, so the whole clip is decoded.
        decoder.setEndFrame(videoDuration);
        decoder.start();
    }

    @Override
    protected Collection<String> getPermissions() {
        Collection<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.CAMERA);
        return permissions;
    }

    @OnClick(R.id.rec)
    public void captureVideo() {
        if (camera.getSessionType() != SessionType.VIDEO) {
            Logger.logError(
                    "Can't record video while session type is 'picture'.",
                    false);
            return;
        }

        if (recording) {
            return; // Prevent clicking multiple times
        }
        recording = true;
        saveWhenDone = true;
        // The camera stops on its own after the given milliseconds, e.g. 3 seconds gives 3000, and
        // then calls onVideoTaken.
        camera.startCapturingVideo(outputFile, recordSeconds * 1000);

        // Start recording progress
        mProgressbar.setMaxProgress(1);
        mProgressbar.setProgress(0);
        final long duration = recordSeconds * 1000;
        // Ticks every 10 ms over the same length as the capture, so the bar tracks the camera's
        // own limit.
        countDownTimer = new CountDownTimer(recordSeconds * 1000, 10) {
            @Override
            public void onTick(long millisUntilFinished) {
                // With a 3000 ms duration and 1500 ms left, progress is (3000 - 1500) / 3000 =
                // 0.5.
                float progress = (float) (duration - millisUntilFinished) / duration;
                Logger.logDebug("Progress:  " + progress + ", mill: " + millisUntilFinished);
                mProgressbar.setProgress(progress);
            }

            @Override
            public void onFinish() {
                // The camera stops itself at the same length and hands the clip to onVideoTaken.
            }
        };
        countDownTimer.start();
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // The listener removes itself on the first layout change and does nothing else.
        camera.removeOnLayoutChangeListener(this);
    }

    @Override
    public void onComplete() {
        // The shared shader builder is reset so the export starts from its reset state.
        ShaderBuilder.getInstance().reset();
        exporter = GifExporterFactory.create(ExportParameter.Format.MP4);
        assert exporter != null;
        exporter.setListener(this);
        runExport();
    }

    @Override
    public void onError() {
        progressDialog.dismissAndReset();
        Toast.makeText(this, R.string.app_error_video_not_support, Toast.LENGTH_SHORT).show();
    }

    private void runExport() {
        // The export runs on an io thread and its result arrives on the main thread; keeping the
        // subscription in disposables lets cancelExport and onCancel dispose it.
        disposables.add(createExportSource()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(createExportObserver()));
    }

    private DisposableObserver<String> createExportObserver() {
        return new DisposableObserver<String>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onNext(String filePath) {
                // The dialog is dismissed before the preview opens, and the exported path travels
                // under the extra key that CameraPreviewActivity reads.
                progressDialog.dismissAndReset();
                if (filePath != null) {
                    Intent intent = new Intent(CameraActivity.this, CameraPreviewActivity.class);
                    intent.putExtra("intent_key_gif_path", filePath);
                    startActivity(intent);
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failed export only closes the dialog; no message is shown.
                progressDialog.dismissAndReset();
            }
        };
    }

    private Observable<String> createExportSource() {
        return Observable.create(new ObservableOnSubscribe<String>() {

            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                try {
                    // Runs on the io thread and takes its size from the fields written by
                    // startDecoding.
                    exportParameter = new ExportParameter();
                    exportParameter.setWidth(videoWidth);
                    exportParameter.setHeight(videoHeight);
                    exportParameter.setFormat(ExportParameter.Format.MP4);
                    exportParameter.setLooped(true);

                    exporter.setRenderMode(TextureRender.RenderMode.CAMERA_BOOMERANG_MODE);
                    exporter.setParameter(exportParameter);

                    // The export call blocks this io thread and its return value is the path sent
                    // to onNext.
                    emitter.onNext(exporter.export());
                    emitter.onComplete();

                } catch (Exception ex) {
                    emitter.onError(ex);
                }
            }
        });
    }

    @Override
    public void onProgress(final int progress, int currentFrame, int totalFrames) {
        Logger.logDebug("Decode: " + currentFrame + " / " + totalFrames);
        Logger.logDebug("Decode Progress: " + progress);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Decoding fills 0 to 40 of the bar: decode progress 50 becomes 20.
                progressDialog.setProgress((int) (progress * 0.4f));
            }
        });

    }

    @Override
    public void onExportProgress(final int progress, int currentFrame, int totalFrames) {
        Logger.logDebug("Export: " + currentFrame + " / " + totalFrames);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // With a max of 100, previous is 40, so export progress 50 shows 40 + 30 = 70 and
                // 100 shows 100.
                float previous = (int) (progressDialog.getMax() * 0.4f);
                Logger.logDebug("Export Progress: " + (int) (progress * 0.6f + previous));
                progressDialog.setProgress((int) (previous + (progress * 0.6f)));
            }
        });

    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // A user cancel of the progress dialog stops a pending decode and disposes the export
        // subscription.
        if (decoder != null && decoder.isPending()) decoder.cancel();
        disposables.clear();
    }

    @OnClick(R.id.camera_facing)
    public void onCameraFacingChanged() {

        // The facing is read back after the toggle so the icon follows the camera's actual state.
        camera.toggleFacing();
        Facing facing = camera.getFacing();
        if (facing == Facing.FRONT) {
            mCameraFacing.setImageResource(R.drawable.ic_camera_facing_front);
        } else if (facing == Facing.BACK) {
            mCameraFacing.setImageResource(R.drawable.ic_camera_facing_back);
        }
    }
    @OnClick(R.id.camera_flash)
    public void onCameraFlashChanged() {
        camera.toggleFlash();
        Flash flash = camera.getFlash();
        // The icon follows whatever mode the toggle left; any other flash value leaves the icon
        // unchanged.
        switch (flash) {
            case AUTO:
                mCameraFlash.setImageResource(R.drawable.ic_camera_flash_auto);
                break;
            case ON:
                mCameraFlash.setImageResource(R.drawable.ic_camera_flash_on);
                break;
            case OFF:
                mCameraFlash.setImageResource(R.drawable.ic_camera_flash_off);
                break;
        }
    }
    @OnClick(R.id.camera_grid)
    public void onCameraGridChanged() {
        // Switches between OFF and DRAW_3X3; any other grid value is set back unchanged and its
        // icon is not touched.
        Grid grid = camera.getGrid();
        switch (grid) {
            case OFF:
                grid = Grid.DRAW_3X3;
                mCameraGrid.setImageResource(R.drawable.ic_camera_grid_on);
                break;
            case DRAW_3X3:
                grid = Grid.OFF;
                mCameraGrid.setImageResource(R.drawable.ic_camera_grid_off);
                break;
        }
        camera.setGrid(grid);
    }
    @OnClick(R.id.camera_setting)
    public void onCameraSetting() {
        Intent intent = new Intent(this,  CameraSettingActivity.class);
        // Request code 100 makes onActivityResult reload the settings, whatever the result code.
        startActivityForResult(intent, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            loadCameraSettings();
        }
    }

    private void loadCameraSettings() {
        // Resolution defaults to MAX_720P and the record length to 1 second when nothing is
        // stored.
        int vq = prefs.getInt(appConfig.getString(R.string.app_camera_setting_pref_resolution), VideoQuality.MAX_720P.value());
        camera.setVideoQuality(VideoQuality.fromValue(vq));
        recordSeconds = prefs.getInt(appConfig.getString(R.string.app_camera_setting_pref_time), 1);
    }

    @Override
    public void onBackPressed() {
        // Cancels decoding and export before the activity is left.
        cancelExport();
        super.onBackPressed();
    }

    @Override
    protected String getRationaleMessage() {
        return "GIF Maker needs to access camera to record video for you.";
    }
}
