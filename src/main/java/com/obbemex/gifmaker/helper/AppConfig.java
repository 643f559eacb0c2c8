/*
 * Gathers small helpers around the Android framework. The static helpers reach it through app(),
 * the MvpApp instance, so they need the application object to exist. The instance helpers use the
 * application context passed to the constructor. Output paths join the save folder and the name
 * format read from the app's preference store with the current time.
 */
package com.obbemex.gifmaker.helper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.View;
import android.webkit.MimeTypeMap;

import com.obbemex.gifmaker.MvpApp;
import com.obbemex.gifmaker.R;
import com.obbemex.gifmaker.util.AppConstants;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app helper: resources, toolbar navigation, network and store intents, files and paths.
 * The static members work on the application, so they can be called with or without an instance.
 */
public class AppConfig {
    private static final String STORE_URL = "https://play.google.com/store/apps/details?id=";
    /**
     * Kept as the application context, so an AppConfig that is held on to does not keep an
     * activity alive.
     */
    private final Context context;

    public AppConfig(Context context) {
        this.context = context.getApplicationContext();
    }

    private static Context app() {
        return MvpApp.getInstance();
    }

    /* Resources */

    public static String getString(int resId) {
        return app().getString(resId);
    }

    public static String getQuantityString(int resId, int quantity, Object... args) {
        return app().getResources().getQuantityString(resId, quantity, args);
    }

    public static int getColor(int colorRes) {
        return ContextCompat.getColor(app(), colorRes);
    }

    /**
     * The colour an attribute of the current app theme holds.
     */
    public static int getAttrColor(int attr) {
        TypedValue value = new TypedValue();
        app().getTheme().resolveAttribute(attr, value, true);
        // A theme attribute may hold a colour resource, which is then looked up, or a literal
        // colour in data; an attribute the theme lacks leaves both at 0, so the result is 0.
        return value.resourceId != 0 ? getColor(value.resourceId) : value.data;
    }

    public static ShapeDrawable createColorDrawable(int color) {
        ShapeDrawable drawable = new ShapeDrawable(new OvalShape());
        drawable.getPaint().setColor(color);
        return drawable;
    }

    public static int dpToPx(int dp) {
        // Uses the system display density, e.g. 8 dp at density 2.5 gives 20 px.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Time as m:ss, or h:mm:ss from one hour on.
     */
    public static String formatTime(long ms) {
        long seconds = ms / 1000;
        if (seconds >= 3600) {
            // e.g. 3725000 ms is 3725 s and shows as 1:02:05, while 65000 ms shows as 1:05;
            // leftover milliseconds are dropped.
            return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Time as seconds with one decimal, e.g. 1250 ms gives "1.2s".
     */
    public static String formatDuration(int ms) {
        // The tenth is truncated, not rounded: 1999 ms gives "1.9s".
        return String.format(Locale.US, "%d.%ds", ms / 1000, ms % 1000 / 100);
    }

    public static boolean isThemeEnabled() {
        return true;
    }

    /* Toolbar */

    /**
     * Shows the back arrow on the activity's toolbar and hands its clicks to the listener.
     */
    public static void setNavigationClickListener(Activity activity, View.OnClickListener listener) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // An activity without a view of that id is left unchanged.
        if (toolbar != null) {
            toolbar.setNavigationIcon(R.drawable.ic_toolbar_back_white_24dp);
            toolbar.setNavigationOnClickListener(listener);
        }
    }

    /* Device */

    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service or no active network counts as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isRecordSupported() {
        // Recording is offered from Lollipop (API 21) on.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * Makes the recorder's intent actions unique to this app.
     */
    public static String getActionSuffix() {
        // An action string with this suffix appended names the action for this package only.
        return "." + app().getPackageName();
    }

    public boolean checkAppInstalled(String packageName) {
        try {
            // Only whether the package exists matters; the info is discarded, and an unknown name
            // throws, which gives false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public long getVersionCode() {
        PackageInfo info = getPackageInfo();
        // 0 when the app's own package info can't be read.
        return info == null ? 0 : info.versionCode;
    }

    public String getVersionName() {
        PackageInfo info = getPackageInfo();
        return info == null ? "" : info.versionName;
    }

    private PackageInfo getPackageInfo() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /* Store and sharing; each returns false, doing nothing, without a connection */

    public void openStorePage(Activity activity, String packageName) {
        try {
            // Tries the store app's market scheme first; when no activity handles it, opens the
            // web page of the same listing.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_URL + packageName)));
        }
    }

    public boolean rateApp(Activity activity) {
        if (!isNetworkAvailable()) {
            return false;
        }
        openStorePage(activity, activity.getPackageName());
        return true;
    }

    /**
     * Opens the Facebook share page of the app's store link.
     */
    public boolean likeApp(Activity activity) {
        if (!isNetworkAvailable()) {
            return false;
        }
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://www.facebook.com/sharer/sharer.php?u=" + Uri.encode(STORE_URL + activity.getPackageName()))));
        return true;
    }

    public boolean inviteFriends(Activity activity) {
        if (!isNetworkAvailable()) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, STORE_URL + activity.getPackageName());
        // The chooser, titled with the app name, lets the user pick the app that sends the store
        // link.
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.app_name)));
        return true;
    }

    /**
     * Opens the file in an app that views its type, through the app's file provider.
     */
    public static void openFile(Activity activity, String path) {
        File file = new File(path);
        // The authority is the package name plus .provider; it must match the provider declared in
        // the manifest, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file);
        String extension = MimeTypeMap.getFileExtensionFromUrl(file.getName());
        // MimeTypeMap matches lowercase extensions, so e.g. a .GIF name is looked up as gif.
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.US));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, type == null ? "*/*" : type);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
    }

    /* Files */

    /**
     * The file path a content or file Uri stands for; null when the media store has none.
     */
    public static String getRealPathFromUri(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            // A file Uri carries its path directly; any other Uri is looked up in its DATA column.
            return uri.getPath();
        }
        String[] projection = {MediaStore.MediaColumns.DATA};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            // An empty result gives null; the finally closes the cursor on every path, including
            // an exception from getString.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    public boolean deleteFile(String path) {
        return new File(path).delete();
    }

    /**
     * A new file path in the save folder picked in the settings, named by the date format picked
     * there, e.g. .../GifMaker/190501_103000.gif.
     */
    public String createOutputPath(String extension) {
        return createPath("", extension);
    }

    /**
     * Like createOutputPath, with the frame number added to the name, e.g. 190501_103000_7.jpg.
     */
    public String createFramePath(String extension, int frameNum) {
        return createPath("_" + frameNum, extension);
    }

    private String createPath(String suffix, String extension) {
        // Both settings fall back to defaults when never set: the pictures path and the format
        // yyMMdd_HHmmss.
        String folder = MvpApp.getInstance().getPrefStore().getString(
                getString(R.string.app_setting_pref_savepath), AppConstants.PICTURES_PATH);
        String format = MvpApp.getInstance().getPrefStore().getString(
                getString(R.string.app_setting_pref_format), "yyMMdd_HHmmss");
        // Creates the folder and any missing parents before the path is handed out; a folder that
        // already exists is left as it is.
        new File(folder).mkdirs();
        // Formatted with Locale.US, so digits and names don't depend on the device language.
        String name = new SimpleDateFormat(format, Locale.US).format(new Date());
        return folder + File.separator + name + suffix + "." + extension;
    }

    public String getStickerPath() {
        // Both this path and the GIF path lie in the app's cache directory; neither folder is
        // created here.
        return new File(context.getCacheDir(), "stickers").getAbsolutePath();
    }

    public String getGifPath() {
        return new File(context.getCacheDir(), "gif").getAbsolutePath();
    }
}
