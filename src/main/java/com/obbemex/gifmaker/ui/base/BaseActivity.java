/*
 * Base for app activities. It sets the saved theme, hides the title and status bar, starts
 * Crashlytics, and on Android 6 and later asks for the permissions a subclass lists. It also wraps
 * the base context with the saved locale and Calligraphy fonts. startActivity, finish and back
 * presses add slide transitions. Subclasses supply getPermissions, getRationaleMessage and
 * initView.
 */
package com.obbemex.gifmaker.ui.base;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.crashlytics.android.Crashlytics;
import com.obbemex.gifmaker.MvpApp;
import com.obbemex.gifmaker.R;
import com.obbemex.gifmaker.helper.AppConfig;
import com.obbemex.gifmaker.helper.LocaleHelper;
import com.obbemex.gifmaker.util.Logger;
import com.obbemex.gifmaker.util.ThemeManager;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.listener.multi.SnackbarOnAnyDeniedMultiplePermissionsListener;

import java.util.Collection;

import io.fabric.sdk.android.Fabric;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public abstract class BaseActivity extends AppCompatActivity implements MvpView {

    /**
     * Read while the activity object is built, so the MvpApp instance must exist before any
     * activity is created.
     */
    protected AppConfig appConfig = MvpApp.getInstance().getAppConfig();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before the window and its decor are made, so they take it too.
        applyTheme();
        super.onCreate(savedInstanceState);

        // Window features must be requested before any content is added, so subclasses should call
        // setContentView only after super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //Crashlytics
        Fabric.with(this, new Crashlytics());

        // Runtime permission requests start at API 23; on earlier versions, permissions are
        // granted at install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkPermissions();
        }
    }

    private void applyTheme() {
        // The stored theme index falls back to ThemeManager's default when "PREF_THEME" has never
        // been saved.
        int themeIndex = MvpApp.getInstance().getPrefStore().getInt("PREF_THEME", ThemeManager.getInstance().getDefaultTheme());
        setTheme(ThemeManager.getInstance().getThemeStyle(themeIndex));
    }

    private void checkPermissions() {
        // Returning null means the activity asks for no permissions.
        if (getPermissions() == null) {
            return;
        }
        // If any listed permission is denied, a snackbar on the content view shows the rationale
        // with a Settings button. The snackbar callbacks are empty.
        Dexter.withActivity(this)
                .withPermissions(getPermissions())
                .withListener(SnackbarOnAnyDeniedMultiplePermissionsListener.Builder.with((ViewGroup) findViewById(android.R.id.content), getRationaleMessage())
                        .withOpenSettingsButton("Settings")
                        .withCallback(new Snackbar.Callback() {
                            @Override
                            public void onShown(Snackbar transientBottomBar) {
                            }

                            @Override
                            public void onDismissed(Snackbar transientBottomBar, int event) {
                            }
                        })
                        .build())
                .check();
    }

    protected void onResume() {
        super.onResume();
    }

    /**
     * The locale is applied first and the Calligraphy wrapper goes around it, so font inflation
     * uses the localized context.
     */
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(LocaleHelper.applyLocale(newBase)));
    }

    public void onFragmentAttached() {
        Logger.logDebug("onFragmentAttached");
    }

    /**
     * Get the message for permission request
     */
    protected String getRationaleMessage() {
        return "";
    }

    ;

    /**
     * A set of permissions should be asked
     */
    protected Collection<String> getPermissions() {
        return null;
    }

    ;

    /**
     * Initialize View
     */
    protected abstract void initView();

    /**
     * Each launch of another activity plays the forward slide, whoever calls it.
     */
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        animateForward();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        animateBackward();
    }

    @Override
    public void finish() {
        super.finish();
        animateBackward();
    }

    protected void animateForward() {
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
    }

    protected void animateBackward() {
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }
}
