/*
 * Gets the user's consent to capture the screen, shows a short countdown, then hands the consent
 * to ScreenRecordService and closes. initView requires the storage write permission and otherwise
 * finishes at once. With the permission, it refuses if the service is already running and
 * otherwise opens the system capture dialog. A granted result is stored in resultCode and
 * resultData, and the countdown's finish callback later reads them to build the service's start
 * intent, so the countdown starts only after they are set.
 */
package com.obbemex.gifmaker.ui.recorder;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obbemex.gifmaker.R;
import com.obbemex.gifmaker.customize.countdown.CountdownTimer;
import com.obbemex.gifmaker.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.Collection;

public class ScreenRecordActivity extends BaseActivity
        implements CountdownTimer.OnFinishListener {

    @BindView(R.id.tvCountDown)
    TextView mTvCountDown;

    private CountdownTimer countdownTimer;
    private MediaProjectionManager mediaProjectionManager;

    private int resultCode;
    /**
     * Holds the consent intent between onActivityResult and onFinish; it reaches the service in
     * the RECORD_DATA extra.
     */
    private Intent resultData;

    /*
     * Android Lifecycle
     * --------------------------------------------------- */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_countdown);
        ButterKnife.bind(this);

        initView();
    }

    /*
     * Init
     * --------------------------------------------------- */

    @Override
    protected void initView() {
        initCountdown();

        mediaProjectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);

        // Check for file permission first
        if (PackageManager.PERMISSION_GRANTED
                == ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            requestScreenCapture();
        } else {
            // Nothing can be recorded without write permission.
            finish();
        }

    }

    /*
     * Countdown Timer Methods
     * --------------------------------------------------- */

    private void initCountdown() {
        // The timer draws into mTvCountDown, so it is created after binding; this activity
        // receives its finish callback.
        countdownTimer = new CountdownTimer(mTvCountDown, getCountdownSeconds());
        countdownTimer.setOnFinishListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void requestScreenCapture() {

        // A second capture is not started while a recording runs: the user gets a toast and the
        // screen closes.
        if (isServiceRunning(ScreenRecordService.class)) {
            Toast.makeText(this, "Screen already recording",
                    Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // Request code 101 must match the check in onActivityResult, which ignores results for any
        // other code.
        startActivityForResult(mediaProjectionManager.createScreenCaptureIntent(),
                101);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 101) {
            // A declined or cancelled dialog ends the flow with nothing started.
            if (resultCode != RESULT_OK) {
                finish();
            } else {
                resultData = data;
                this.resultCode = resultCode;

                startExitAnimation();
            }
        }

    }

    private void startRecordingService(int resultCode, Intent data) {

        // start recording service
        final Intent service = new Intent(this, ScreenRecordService.class);
        // The start action together with both extras is what ScreenRecordService needs to prepare
        // and start recording.
        service.setAction(RecordActions.startAction);
        service.putExtra("RECORD_DATA", data);
        service.putExtra("RECORD_RESULT_CODE", resultCode);

        startService(service);
        finish();

    }

    @Override
    protected Collection<String> getPermissions() {
        // Supplies to the BaseActivity hook the same write permission that initView checks.
        Collection<String> permissionString = new ArrayList<>();

        permissionString.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        return permissionString;
    }

    /*
     * Utils
     * --------------------------------------------------- */

    private void startExitAnimation() {
        // Scales the countdown text from full size down to nothing around its centre, with pivots
        // at 0.5 of its own width and height.
        ScaleAnimation exitAnim = new ScaleAnimation(
                1.0f, 0.0f,
                1.0f, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);

        countdownTimer.setAnimation(exitAnim);
        // The seconds are set again before starting, so each run counts down the full 3 seconds.
        countdownTimer.setSeconds(getCountdownSeconds());
        countdownTimer.start();
    }

    /*
     * CountdownTimer.OnFinishListener
     * --------------------------------------------------- */

    @Override
    public void onFinish(CountdownTimer ctv) {
        startRecordingService(resultCode, resultData);
    }

    private boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager =
                (ActivityManager) getSystemService(ACTIVITY_SERVICE);

        for (ActivityManager.RunningServiceInfo service :
                manager.getRunningServices(Integer.MAX_VALUE)) {

            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    private int getCountdownSeconds() {
        return 3;
    }

    /*
     * Permissions
     * --------------------------------------------------- */

    @Override
    protected String getRationaleMessage() {
        return "GIFShop needs write permission to save your GIF.";
    }

}
