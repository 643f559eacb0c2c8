/*
 * Preference screen for the camera's video resolution and recording time, stored as ints in
 * PrefStore under keys taken from string resources. setupPreferences reads the stored values to
 * seed each preference's summary. onPreferenceChange validates each edit, converts it and writes
 * it back. Resolution is shown as a label but stored as a VideoQuality value, and two parallel
 * arrays map between the two.
 */
package com.obbemex.gifmaker.ui.camera;

import android.os.Bundle;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;

import com.obbemex.gifmaker.MvpApp;
import com.obbemex.gifmaker.R;
import com.obbemex.gifmaker.helper.AppConfig;
import com.obbemex.gifmaker.ui.setting.external.AEditTextPreference;
import com.obbemex.gifmaker.ui.setting.external.AListPreferences;
import com.obbemex.gifmaker.util.settings.PrefStore;
import com.otaliastudios.cameraview.VideoQuality;

public class CameraSettingFragment extends PreferenceFragmentCompat implements Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {

  private AppConfig appConfig;

  private PrefStore prefStore;

  AListPreferences resolutionPref;

  AEditTextPreference timePref;

  /**
   * Parallel to resolutionQualities: label i names quality i, so both arrays must keep the same
   * length and order.
   */
  String[] resolutionLabels = new String[]{"480p", "720p", "1080p"};

  VideoQuality[] resolutionQualities = new VideoQuality[]{VideoQuality.MAX_480P, VideoQuality.MAX_720P, VideoQuality.MAX_1080P};

  @Override
  public void onCreatePreferences(Bundle bundle, String rootKey) {
    addPreferencesFromResource(R.xml.camera_settings);
    setupPreferences();
  }

  private void setupPreferences() {
    prefStore = MvpApp.getInstance().getPrefStore();
    appConfig = MvpApp.getInstance().getAppConfig();

    resolutionPref = (AListPreferences) findPreference(getString(R.string.app_camera_setting_pref_resolution));
    resolutionPref.setViewId(10);
    // If no resolution is stored yet, the 720p value is used.
    int resolutionQuality = prefStore.getInt(appConfig.getString(R.string.app_camera_setting_pref_resolution), VideoQuality.MAX_720P.value());
    // labelFor returns null when the stored int matches none of the three qualities, so the
    // summary is then null.
    String label = labelFor(resolutionQuality);
    resolutionPref.setSummary(label);
    resolutionPref.setOnPreferenceChangeListener(this);

    timePref = (AEditTextPreference) findPreference(getString(R.string.app_camera_setting_pref_time));
    // If no time is stored yet, it defaults to 1 second; the plural string formats that count,
    // giving for example "1" → the singular form.
    int time = prefStore.getInt(appConfig.getString(R.string.app_camera_setting_pref_time), 1);
    String summary = appConfig.getQuantityString(R.plurals.time_in_seconds, time, time);
    timePref.setSummary(summary);
    timePref.setOnPreferenceChangeListener(this);


    // The edit box is seeded with the stored number as text so the dialog opens showing the
    // current value.
    timePref.setText(time + "");
  }

  @Override
  public boolean onPreferenceChange(Preference preference, Object newValue) {
    if (preference.getKey().equals(getString(R.string.app_camera_setting_pref_resolution))) {
      // For the list preference, newValue is the chosen label (for example "1080p"); it is shown
      // as the summary and stored as an int through getQualityValue.
      resolutionPref.setSummary(String.valueOf(newValue));
      resolutionPref.setValue(String.valueOf(newValue));
      prefStore.putInt(appConfig.getString(R.string.app_camera_setting_pref_resolution), getQualityValue(String.valueOf(newValue)));
    } else if (preference.getKey().equals(getString(R.string.app_camera_setting_pref_time))) { //update Time
      // An empty entry is ignored. Any other non-numeric text makes parseInt throw
      // NumberFormatException.
      if (!String.valueOf(newValue).isEmpty()) {
        int time = Integer.parseInt(String.valueOf(newValue));
        // Only 1 to 10 seconds are stored. For example, 12 is dropped and both the stored value
        // and the summary stay as they were.
        if (time >= 1 && time <= 10) {
          prefStore.putInt(appConfig.getString(R.string.app_camera_setting_pref_time), time);
          String summary = appConfig.getQuantityString(R.plurals.time_in_seconds, time, time);
          timePref.setSummary(summary);
        }
      }
    }
    // Returning false tells the preference framework not to apply or persist newValue itself. The
    // list value is set by hand above, and storage goes through prefStore.
    return false;
  }


  private String labelFor(int quality) {
    for (int i = 0; i < resolutionQualities.length; i++) {
      // Example: with a stored MAX_1080P value, the loop matches at i = 2 and returns "1080p".
      if (quality == resolutionQualities[i].value()) return resolutionLabels[i];
    }
    return null;
  }

  private int getQualityValue(String label) {
    for (int i = 0; i < resolutionLabels.length; i++) {
      if (label.equals(resolutionLabels[i])) return resolutionQualities[i].value();
    }
    // An unknown label falls back to the 720p value, the same default used on read.
    return VideoQuality.MAX_720P.value();
  }

  @Override
  public boolean onPreferenceClick(Preference preference) {
    return false;
  }
}
