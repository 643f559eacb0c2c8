/*
 * Builds and drives the app's settings screen from an XML preference layout. onCreatePreferences
 * inflates it, then initPreferences looks up each preference by its string-resource key, fills its
 * summary or checked state from the shared PrefStore, and registers this fragment as its change or
 * click listener. Clicks are routed in onPreferenceClick to other activities, dialogs or helper
 * calls. Value changes are written back to the PrefStore by hand in onPreferenceChange. Results
 * from the folder picker (request 100) and the overlay-permission screen (request 101) return
 * through onActivityResult, and the update dialog is hidden and shown again with the pause and
 * resume cycle.
 */
package com.obbemex.gifmaker.ui.setting.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.view.View;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.obbemex.gifmaker.MvpApp;
import com.obbemex.gifmaker.R;
import com.obbemex.gifmaker.external.advertising.AdUtils;
import com.obbemex.gifmaker.external.advertising.AdmobConsentStatus;
import com.obbemex.gifmaker.external.advertising.ConsentDialog;
import com.obbemex.gifmaker.external.dialog.UpdateDialog;
import com.obbemex.gifmaker.helper.AppConfig;
import com.obbemex.gifmaker.helper.FileUtils;
import com.obbemex.gifmaker.ui.editor.fragment.sticker.StickerManager;
import com.obbemex.gifmaker.ui.languages.LanguagesActivity;
import com.obbemex.gifmaker.ui.market.MarketActivity;
import com.obbemex.gifmaker.ui.privacy.PrivacyActivity;
import com.obbemex.gifmaker.ui.setting.SettingActivity;
import com.obbemex.gifmaker.ui.setting.activity.CreditActivity;
import com.obbemex.gifmaker.ui.setting.activity.FolderListActivity;
import com.obbemex.gifmaker.ui.setting.external.ACheckboxPreference;
import com.obbemex.gifmaker.ui.setting.external.AEditTextPreference;
import com.obbemex.gifmaker.ui.setting.external.AListPreferences;
import com.obbemex.gifmaker.ui.setting.external.APreferenceCategory;
import com.obbemex.gifmaker.ui.setting.external.APreferences;
import com.obbemex.gifmaker.ui.setting.external.ASwitchPreference;
import com.obbemex.gifmaker.ui.shopping.ShoppingActivity;
import com.obbemex.gifmaker.util.AppConstants;
import com.obbemex.gifmaker.util.ThemeManager;
import com.obbemex.gifmaker.util.settings.PrefStore;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.firebase.analytics.FirebaseAnalytics;

public class SettingFragment extends PreferenceFragmentCompat implements
        Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener, ConsentDialog.ConsentListener {

    private FirebaseAnalytics analytics = MvpApp.getInstance().getFirebaseAnalytics();

    private ASwitchPreference notificationPref;
    private AListPreferences formatPref;
    private ACheckboxPreference recordPref;
    private AEditTextPreference maxFramesPref;
    private AListPreferences themePref;
    private APreferences invitePref, likePref,
            moreAppsPref, ratePref, savePathPref,
            languagesPref, privacyPref, contributorPref,
            versionPref, clearCachePref;

    private PrefStore preferenceStore;
    private AppConfig shareRateHelper;
    private SettingActivity settingActivity;
    private UpdateDialog updateDialog;
    private APreferenceCategory generalCategory, othersCategory;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.settings);
        // Must run after inflation, since every findPreference lookup depends on the loaded XML.
        initPreferences();
    }

    private void initPreferences() {
        // preferenceStore and shareRateHelper are set first because every stored value and key
        // string read below goes through them.
        preferenceStore = MvpApp.getInstance().getPrefStore();
        shareRateHelper = MvpApp.getInstance().getAppConfig();

        // Only a SettingActivity host is kept; the theme branch of onPreferenceChange uses it to
        // restart the screen.
        if (getActivity() instanceof SettingActivity) {
            settingActivity = (SettingActivity) getActivity();
        }
        generalCategory = (APreferenceCategory) findPreference(getString(R.string.app_setting_pref_category_general));
        // Up to 10 children of each category are shown before the group collapses the rest behind
        // an expand entry.
        generalCategory.setInitialExpandedChildrenCount(10);
        othersCategory = (APreferenceCategory) findPreference(getString(R.string.app_setting_pref_category_others));
        othersCategory.setInitialExpandedChildrenCount(10);

        notificationPref = (ASwitchPreference) findPreference(getString(R.string.pref_notification));
        notificationPref.setOnPreferenceChangeListener(this);
        notificationPref.setChecked(preferenceStore.isNotificationEnabled());

        maxFramesPref = (AEditTextPreference) findPreference(getString(R.string.app_setting_pref_maxframes));
        maxFramesPref.setOnPreferenceChangeListener(this);
        // Defaults to 150 when nothing is stored. The summary is the plural string chosen by
        // maxFrame and formatted with it, then ". ", then the fixed explanation; for example, 150
        // gives the quantity text for 150 followed by that explanation.
        int maxFrame = preferenceStore.getInt(shareRateHelper.getString(R.string.app_setting_pref_maxframes), 150);
        String summary = shareRateHelper.getQuantityString(R.plurals.max_frame_quantity, maxFrame, maxFrame) + ". " +
                getString(R.string.app_setting_summary_maxframe);
        maxFramesPref.setSummary(summary);
        // Mirrors the stored number into the edit box as text, so the dialog opens with the
        // current value, e.g. "150".
        maxFramesPref.setText("" + maxFrame);

        themePref = (AListPreferences) findPreference(getString(R.string.app_setting_pref_theme));
        themePref.setViewId(10);
        // The theme is stored as an index, not a name: getThemeName turns it into the label shown
        // here, and onPreferenceChange stores getThemeIndex of the chosen label, so the two
        // directions must stay paired.
        int currTheme = preferenceStore.getInt("PREF_THEME", ThemeManager.getInstance().getDefaultTheme());
        themePref.setSummary(ThemeManager.getInstance().getThemeName(currTheme));
        themePref.setOnPreferenceChangeListener(this);
        // The listener is attached before the possible removal, so hiding the entry when themes
        // are disabled needs no other change.
        if (!AppConfig.isThemeEnabled())
            othersCategory.removePreference(themePref);


        invitePref = (APreferences) findPreference(getString(R.string.app_setting_pref_invite));
        invitePref.setOnPreferenceClickListener(this);

        likePref = (APreferences) findPreference(getString(R.string.app_setting_pref_like));
        likePref.setOnPreferenceClickListener(this);

        moreAppsPref = (APreferences) findPreference(getString(R.string.app_setting_pref_more_app));
        moreAppsPref.setOnPreferenceClickListener(this);

        // Created once here and reused by checkForUpdate, onResume and onPause, which all rely on
        // onCreatePreferences having already run.
        updateDialog = new UpdateDialog(getActivity());
        versionPref = (APreferences) findPreference(getString(R.string.app_setting_pref_version));
        versionPref.setSummary(shareRateHelper.getVersionName());
        versionPref.setOnPreferenceClickListener(this);


        clearCachePref = (APreferences) findPreference(getString(R.string.app_setting_pref_clear_cache));
        clearCachePref.setOnPreferenceClickListener(this);
        // The clear-cache entry gets its listener and is then taken out of the shown category, so
        // it does not appear on screen.
        othersCategory.removePreference(clearCachePref);

        ratePref = (APreferences) findPreference(getString(R.string.app_setting_pref_rate));
        ratePref.setOnPreferenceClickListener(this);

        formatPref = (AListPreferences) findPreference(getString(R.string.app_setting_pref_format));
        formatPref.setViewId(10);
        // The summary shows the stored pattern text itself, not a formatted date; yyMMdd_HHmmss is
        // used when nothing is stored.
        String format = preferenceStore.getString(shareRateHelper.getString(R.string.app_setting_pref_format), "yyMMdd_HHmmss");
        formatPref.setSummary(format);
        formatPref.setOnPreferenceChangeListener(this);

        savePathPref = (APreferences) findPreference(getString(R.string.app_setting_pref_savepath));
        // Falls back to AppConstants.PICTURES_PATH when no save folder has been stored.
        String savepath = preferenceStore.getString(shareRateHelper.getString(R.string.app_setting_pref_savepath), AppConstants.PICTURES_PATH);
        savePathPref.setSummary(savepath);
        savePathPref.setOnPreferenceClickListener(this);

        languagesPref = (APreferences) findPreference(getString(R.string.app_setting_pref_languages));
        languagesPref.setOnPreferenceClickListener(this);

        recordPref = (ACheckboxPreference) findPreference(getString(R.string.app_setting_pref_record));
        // The checkbox reflects the stored overlay flag, not a fresh system check;
        // refreshOverlayPermission later brings the two in line.
        recordPref.setChecked(preferenceStore.getBoolean("PREF_HAS_OVERLAY_PERMISSION", false));
        recordPref.setOnPreferenceChangeListener(this);
        // Like clear cache, the record entry is removed from its shown category after setup.
        generalCategory.removePreference(recordPref);

        privacyPref = (APreferences) findPreference(getString(R.string.app_setting_pref_privacy));
        privacyPref.setOnPreferenceClickListener(this);

        contributorPref = (APreferences) findPreference(getString(R.string.app_setting_pref_contributor));
        contributorPref.setOnPreferenceClickListener(this);
    }

    @Override
    public boolean onPreferenceClick(final Preference preference) {
        String key = preference.getKey();
        // Only the invite, like and rate branches can turn this false, from the helper's return
        // value; every other branch leaves it true, so no snackbar appears for them.
        boolean hasconnection = true;
        // String keys are compared for the earlier entries and field identity for contributor,
        // version and clear cache; both forms match the objects looked up in initPreferences.
        if (key.equals(getString(R.string.app_setting_pref_invite))) {
            hasconnection = shareRateHelper.inviteFriends(getActivity());
        } else if (key.equals(getString(R.string.app_setting_pref_like))) {
            hasconnection = shareRateHelper.likeApp(getActivity());
        } else if (key.equals(getString(R.string.app_setting_pref_more_app))) {
            startActivity(new Intent(getActivity(), MarketActivity.class));
        } else if (key.equals(getString(R.string.app_setting_pref_savepath))) {
            openFolderPicker();
        } else if (key.equals(getString(R.string.app_setting_pref_rate))) {
            hasconnection = shareRateHelper.rateApp(getActivity());
        } else if (key.equals(getString(R.string.app_setting_pref_languages))) {
            openLanguages();
        } else if (key.equals(getString(R.string.app_setting_pref_privacy))) {
            openPrivacy();
        } else if (preference == contributorPref) {
            openCredits();
        } else if (preference == versionPref) {
            checkForUpdate();
        } else if (preference == clearCachePref) {
            clearCache();
        }

        if (!hasconnection) {
            // The snackbar stays until dismissed. Its retry action runs this whole method again
            // with the same preference, so a connection that is still missing shows a fresh
            // snackbar.
            Snackbar.make(getView(), getString(R.string.app_common_label_connection_lost), Snackbar.LENGTH_INDEFINITE)
                    .setAction(R.string.app_common_label_retry, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onPreferenceClick(preference);
                        }
                    })
                    .show();
        }
        return false;
    }

    private void clearCache() {
        new MaterialDialog.Builder(getActivity())
                .content(R.string.app_setting_clear_cache_warning)
                .positiveText(R.string.app_common_label_delete)
                .positiveColorRes(R.color.colorAccent)
                .negativeColorRes(R.color.colorAccent)
                .negativeText(android.R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // Runs only from the positive button; cancel closes the dialog with
                        // nothing deleted. Both sticker types are reloaded right after the files
                        // are cleared.
                        FileUtils.clearCache(MvpApp.getInstance());
                        StickerManager.getInstance().reloadStickerGroups(StickerManager.StickerType.STICKER);
                        StickerManager.getInstance().reloadStickerGroups(StickerManager.StickerType.GIF_STICKER);
                        Toast.makeText(getActivity(), "Cleared cache", Toast.LENGTH_SHORT).show();
                    }
                }).show();
    }

    private void openCredits() {
        startActivity(new Intent(getActivity(), CreditActivity.class));
    }

    @Override
    public void onYesClicked() {
        // Consent is recorded twice: in the ads consent SDK, and as an AdmobConsentStatus in the
        // PrefStore. onNoClicked does the same with the non-personalized values.
        ConsentInformation.getInstance(getActivity()).setConsentStatus(ConsentStatus.PERSONALIZED);
        preferenceStore.setAdmobConsentStatus(AdmobConsentStatus.PERSONALIZED);
    }

    @Override
    public void onNoClicked() {
        ConsentInformation.getInstance(getActivity()).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
        preferenceStore.setAdmobConsentStatus(AdmobConsentStatus.NON_PERSONALIZED);
    }

    @Override
    public void onAdFreeClicked() {
        // This callback and onPrivacyClicked are reached from the consent dialog's own buttons,
        // not from a preference.
        startActivity(new Intent(getActivity(), ShoppingActivity.class));
    }

    @Override
    public void onPrivacyClicked() {
        startActivity(new Intent(getActivity(), PrivacyActivity.class));
    }

    private void openPrivacy() {
        boolean showAds = AdUtils.shouldShowAds();
        boolean inEea = ConsentInformation.getInstance(getActivity()).isRequestLocationInEeaOrUnknown();
        // The consent form appears only when ads are on and the location is in the EEA or unknown.
        // For example, with ads off the plain privacy screen opens even inside the EEA.
        if (showAds && inEea) {
            showConsentForm();
        } else {
            startActivity(new Intent(getActivity(), PrivacyActivity.class));
        }
    }

    private void showConsentForm() {
        // Passing this fragment as the listener routes the dialog's buttons to onYesClicked,
        // onNoClicked, onAdFreeClicked and onPrivacyClicked.
        ConsentDialog dialog = new ConsentDialog(getActivity(), this);
        dialog.show();
    }

    private void openLanguages() {
        startActivity(new Intent(getActivity(), LanguagesActivity.class));
    }

    private void openFolderPicker() {
        // Request code 100 is matched in onActivityResult to refresh the save-path summary.
        startActivityForResult(new Intent(getActivity(), FolderListActivity.class), 100);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // preference 変更される時の処理
        if (preference == formatPref) {
            formatPref.setSummary(String.valueOf(newValue));
            formatPref.setValue(String.valueOf(newValue));
            preferenceStore.putString(shareRateHelper.getString(R.string.app_setting_pref_format), String.valueOf(newValue));
        } else if (preference == recordPref) {
            // parseBoolean of the text form yields true only for "true" (case ignored); any other
            // value counts as false.
            boolean enable = Boolean.parseBoolean(String.valueOf(newValue));
            recordPref = (ACheckboxPreference) findPreference(getString(R.string.app_setting_pref_record));
            if (enable) {
                // Enabling only asks for permission. The stored flag turns true here only if
                // permission is already granted; otherwise it is set after the settings screen
                // returns through request 101. Until then, the checkbox shows the requested state.
                requestOverlayPermission();
            } else {
                preferenceStore.putBoolean("PREF_HAS_OVERLAY_PERMISSION", false);
            }
            recordPref.setChecked(enable);
        } else if (preference == themePref) {
            String value = String.valueOf(newValue);
            themePref.setSummary(value);
            themePref.setValue(value);
            // The index must be stored before applyTheme reads it, and the restart that follows
            // redraws this screen with the new theme.
            preferenceStore.putInt("PREF_THEME", ThemeManager.getInstance().getThemeIndex(value));
            MvpApp.getInstance().applyTheme(); // update current theme
            settingActivity.restartActivity(); // restart activity
        } else if (preference == maxFramesPref) {
            // Empty, non-numeric or overlong input is ignored, like an out-of-range number.
            if (String.valueOf(newValue).matches("\\d{1,9}")) {
                // At most nine digits keeps the value below Integer.MAX_VALUE, so parseInt cannot
                // throw. "0150" passes the pattern and parses to 150, while "-5" or "1.5" does not
                // match.
                int maxFrame = Integer.parseInt(String.valueOf(newValue));
                // Example: 1 is below 2 and ignored, so the stored value and summary keep their
                // old state; 150 is stored if AppConstants.MAX_FRAMES is at least 150.
                if (maxFrame >= 2 && maxFrame <= AppConstants.MAX_FRAMES) {
                    preferenceStore.putInt(shareRateHelper.getString(R.string.app_setting_pref_maxframes), maxFrame);
                    String summary = shareRateHelper.getQuantityString(R.plurals.max_frame_quantity, maxFrame, maxFrame) + ". " +
                            getString(R.string.app_setting_summary_maxframe);
                    maxFramesPref.setSummary(summary);
                }
            }
        } else if (preference == notificationPref) {
            boolean enable = Boolean.parseBoolean(String.valueOf(newValue));
            notificationPref.setChecked(enable);
            preferenceStore.setNotificationEnabled(enable);
        }
        // False tells the framework not to persist newValue itself. Each branch above has already
        // updated its widget and the PrefStore, so a branch that skips them, like a rejected frame
        // count, leaves the old stored value.
        return false;
    }

    // only runs in Android 6.0 or higher.
    public void requestOverlayPermission() {
        // Below Android 6.0 nothing happens, and the stored flag keeps its value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(getActivity())) {
                // The permission screen is opened for this app's own package, and request code 101
                // is answered in onActivityResult.
                startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getActivity().getPackageName())), 101);
            } else {
                preferenceStore.putBoolean("PREF_HAS_OVERLAY_PERMISSION", true);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The summary is re-read from the PrefStore, not from the returned Intent. A cancelled
        // pick fails the RESULT_OK check and leaves the summary unchanged.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            savePathPref = (APreferences) findPreference(getString(R.string.app_setting_pref_savepath));
            String savepath = preferenceStore.getString(shareRateHelper.getString(R.string.app_setting_pref_savepath), AppConstants.PICTURES_PATH);
            savePathPref.setSummary(savepath);
        }
        // resultCode is not checked for 101. The permission itself is re-read instead, whatever
        // the settings screen returned.
        if (requestCode == 101) {
            refreshOverlayPermission();
        }
    }

    private void refreshOverlayPermission() {
        recordPref = (ACheckboxPreference) findPreference(getString(R.string.app_setting_pref_record));
        // Before Android 6.0, overlay drawing counts as granted, so value is true.
        boolean value = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? Settings.canDrawOverlays(getActivity()) : true;
        preferenceStore.putBoolean("PREF_HAS_OVERLAY_PERMISSION", value);
        recordPref.setChecked(value);
    }

    private void checkForUpdate() {
        long currentVersion = shareRateHelper.getVersionCode();
        // Defaults to 1 when no latest version code is stored, so any version code of at least 1
        // shows the toast. Example: current 12 and stored 15 opens the dialog, while stored 12
        // gives the toast.
        long latestVersion = preferenceStore.getLong("PREF_LASTEST_VERSION_CODE", 1L);
        if (currentVersion >= latestVersion) {
            Toast.makeText(getActivity(), R.string.app_common_latest_version, Toast.LENGTH_SHORT).show();
        } else {
            updateDialog.show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the hide call in onPause, so the dialog follows the fragment's visibility.
        updateDialog.showIfVisible();
    }

    @Override
    public void onPause() {
        // The dialog is hidden before super.onPause runs.
        updateDialog.hide();
        super.onPause();
    }
}
