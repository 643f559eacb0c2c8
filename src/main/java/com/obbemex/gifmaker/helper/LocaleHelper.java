package com.obbemex.gifmaker.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.preference.PreferenceManager;

import java.util.Locale;

/**
 * The language the user picked: saved, and applied to each context the screens are built on.
 */
public class LocaleHelper {
    /**
     * Key in the default shared preferences; the saved value is the bare language code.
     */
    private static final String PREF_LANGUAGE = "PREF_LANGUAGE";

    /**
     * Saves the language code (e.g. "pt"), applies it to the application's resources and returns
     * the context in that language.
     */
    public static Context setLocale(Context context, String language) {
        // The choice is saved before any resources change, so applyLocale on the next screen
        // already finds it.
        prefs(context).edit().putString(PREF_LANGUAGE, language).apply();
        // Texts read through the application context follow the language too, without a restart.
        Resources app = context.getApplicationContext().getResources();
        // Works on a copy so the live configuration isn't changed before updateConfiguration takes
        // it.
        Configuration config = new Configuration(app.getConfiguration());
        config.setLocale(new Locale(language));
        app.updateConfiguration(config, app.getDisplayMetrics());
        return updateResources(context, language);
    }

    /**
     * The context in the saved language; unchanged while none is saved.
     */
    public static Context applyLocale(Context context) {
        String language = prefs(context).getString(PREF_LANGUAGE, "");
        return language.isEmpty() ? context : updateResources(context, language);
    }

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    private static Context updateResources(Context context, String language) {
        Locale locale = new Locale(language);
        // Also sets the JVM default locale, which formatting without an explicit Locale follows.
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(locale);
        // From Android 7 (N) a new context carries the language and the given context's resources
        // stay as they were; before that the resources are changed in place and the same context
        // returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return context.createConfigurationContext(config);
        }
        resources.updateConfiguration(config, resources.getDisplayMetrics());
        return context;
    }
}
