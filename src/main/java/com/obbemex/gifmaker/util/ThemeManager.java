package com.obbemex.gifmaker.util;

import com.obbemex.gifmaker.R;

/**
 * The app themes by index: the style each one applies and the name the settings list shows.
 */
public class ThemeManager {
    private static final ThemeManager INSTANCE = new ThemeManager();
    /**
     * THEME_STYLES and THEME_NAMES are matched by index, so they must keep the same length and
     * order.
     */
    private static final int[] THEME_STYLES = {R.style.AppTheme_Light, R.style.AppTheme_Dark};
    private static final String[] THEME_NAMES = {"Light", "Dark"};

    public static ThemeManager getInstance() {
        return INSTANCE;
    }

    public int getDefaultTheme() {
        // Index 0, the light theme, is the fallback for every out-of-range index and every unknown
        // name.
        return 0;
    }

    /**
     * An index outside the list, such as one stored by an older version, gives the default theme.
     */
    public int getThemeStyle(int index) {
        return THEME_STYLES[index >= 0 && index < THEME_STYLES.length ? index : getDefaultTheme()];
    }

    public String getThemeName(int index) {
        return THEME_NAMES[index >= 0 && index < THEME_NAMES.length ? index : getDefaultTheme()];
    }

    /**
     * The match is exact and case-sensitive. A null or unknown name gives the default.
     */
    public int getThemeIndex(String name) {
        for (int i = 0; i < THEME_NAMES.length; i++) {
            if (THEME_NAMES[i].equals(name)) {
                return i;
            }
        }
        return getDefaultTheme();
    }
}
