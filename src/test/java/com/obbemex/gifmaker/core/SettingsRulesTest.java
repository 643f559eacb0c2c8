/*
 * Checks the settings shared across screens. Typed values written through SharedPrefsStore are
 * read back by a fresh store on the same file name but not by a store on another name. Theme names
 * and indexes map both ways, with unknown names and out-of-range indexes falling back to the
 * default. A language picked through LocaleHelper is applied to contexts made later. The default
 * Locale is saved per test instance and restored after each test, in case a locale change leaks
 * into other tests.
 */
package com.obbemex.gifmaker.core;

import android.content.Context;
import android.content.res.Configuration;

import com.obbemex.gifmaker.R;
import com.obbemex.gifmaker.external.advertising.AdmobConsentStatus;
import com.obbemex.gifmaker.helper.LocaleHelper;
import com.obbemex.gifmaker.util.ThemeManager;
import com.obbemex.gifmaker.util.settings.PrefStore;
import com.obbemex.gifmaker.util.settings.SharedPrefsStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The settings the screens share: the pref store, the theme list and the saved language.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsRulesTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * JUnit builds a new instance for every test, so this holds the default locale from just
     * before that test ran.
     */
    private final Locale startLocale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(startLocale);
    }

    @Test
    public void prefStoreKeepsEachTypeForANewStoreOfTheSameFile() {
        PrefStore store = new SharedPrefsStore(context, "test_prefs");
        // On an unused file, an unset int returns the caller's default, notifications read as
        // enabled and the ad consent reads as NONE.
        assertEquals(150, store.getInt("PREF_MAX", 150));
        assertTrue(store.isNotificationEnabled());
        assertEquals(AdmobConsentStatus.NONE, store.getAdmobConsentStatus());

        store.putBoolean("PREF_B", true);
        store.putInt("PREF_I", 7);
        // 1L << 40 is 1099511627776, beyond int range, so reading it back unchanged shows longs
        // are not cut down to ints.
        store.putLong("PREF_L", 1L << 40);
        store.putString("PREF_S", "yyMMdd");
        store.setNotificationEnabled(false);
        store.setAdmobConsentStatus(AdmobConsentStatus.NON_PERSONALIZED);

        // A second store on the same name reads what the first one wrote. So writes reach the
        // named preferences file, not just the first instance.
        PrefStore again = new SharedPrefsStore(context, "test_prefs");
        assertTrue(again.getBoolean("PREF_B", false));
        assertEquals(7, again.getInt("PREF_I", 0));
        assertEquals(1L << 40, again.getLong("PREF_L", 0));
        assertEquals("yyMMdd", again.getString("PREF_S", null));
        assertFalse(again.isNotificationEnabled());
        assertEquals(AdmobConsentStatus.NON_PERSONALIZED, again.getAdmobConsentStatus());
        // A store on a different name sees none of those values.
        assertFalse(new SharedPrefsStore(context, "other_prefs").getBoolean("PREF_B", false));
    }

    @Test
    public void themeNamesMapToIndexesAndUnknownOnesToTheDefault() {
        ThemeManager themes = ThemeManager.getInstance();
        // Index 1 survives a round trip through its name and maps to the dark style.
        assertEquals(1, themes.getThemeIndex(themes.getThemeName(1)));
        assertEquals(R.style.AppTheme_Dark, themes.getThemeStyle(1));
        // A name not in the list gives the default index. Index 9 gets the same style as the
        // default index.
        assertEquals(themes.getDefaultTheme(), themes.getThemeIndex("Removed theme"));
        assertEquals(themes.getThemeStyle(themes.getDefaultTheme()), themes.getThemeStyle(9));
    }

    @Test
    public void pickedLanguageIsSavedAndAppliedToLaterContexts() {
        // Before any language is picked, applyLocale returns the very context it was given, not a
        // wrapped one.
        assertSame(context, LocaleHelper.applyLocale(context));

        Context picked = LocaleHelper.setLocale(context, "pt");
        assertEquals("pt", locale(picked).getLanguage());

        // applyLocale on the original, untouched context now yields "pt". So the pick was saved,
        // not merely carried by the context that setLocale returned.
        Context later = LocaleHelper.applyLocale(context);
        assertEquals("pt", locale(later).getLanguage());
    }

    /**
     * Reads the first entry of the configuration's locale list; Configuration.getLocales needs API
     * 24 or later.
     */
    private static Locale locale(Context context) {
        Configuration config = context.getResources().getConfiguration();
        return config.getLocales().get(0);
    }
}
