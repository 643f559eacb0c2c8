/*
 * Builds the list of languages a user can choose, each a LanguageItem with an id, a flag drawable,
 * a name string resource and a language code. getLanguages walks ids 0 to 12 in order through
 * createLanguage, so list position equals id and English, at id 0, comes first. Both methods are
 * static and stateless and create new items on every call.
 */
package com.obbemex.gifmaker.model.language;

import com.obbemex.gifmaker.R;

import java.util.ArrayList;
import java.util.List;

public class LanguageFactory {

    /**
     * Returns 13 items typed as Object, so callers cast them to LanguageItem.
     */
    public static List<Object> getLanguages() {
        int[] langIds = new int[]{
                0,
                1,
                2,
                3,
                4,
                5,
                6,
                7,
                8,
                9,
                10,
                11,
                12
        };

        List<Object> languageItems = new ArrayList<>();
        for (int langId : langIds) {
            languageItems.add(createLanguage(langId));
        }
        return languageItems;
    }

    /**
     * Each case passes the id argument straight through, so createLanguage(6).getId() is 6 with
     * code "fr". An id outside 0 to 12 matches no case and returns null.
     */
    public static LanguageItem createLanguage(int id) {
        LanguageItem languageItem = null;
        switch (id) {
            case 0: {
                // Id 0 is English with code "en", the first entry in getLanguages.
                languageItem = new LanguageItem(id, R.drawable.ic_lang_united_state, R.string.app_lang_us, "en");
                break;
            }

            case 1: {
                languageItem = new LanguageItem(id, R.drawable.ic_lang_portugal, R.string.app_lang_pt, "pt");
                break;
            }
            case 2: {
                languageItem = new LanguageItem(id, R.drawable.ic_lang_spain, R.string.app_lang_es, "es");
                break;
            }
            case 3: {
                languageItem = new LanguageItem(id, R.drawable.ic_lang_germany, R.string.app_lang_de, "de");
                break;
            }
            case 4: {
                languageItem = new LanguageItem(id, R.drawable.ic_lang_italy, R.string.app_lang_it, "it");
                break;
            }
            case 5: {
                languageItem = new LanguageItem(id, R.drawable.ic_lang_netherlands, R.string.app_lang_nl, "nl");
                break;
            }
            case 6: {
                languageItem = new LanguageItem(id, R.drawable.ic_lang_french, R.string.app_lang_fr, "fr");
                break;
            }
            case 7: {
                languageItem = new LanguageItem(id, R.drawable.ic_lang_greece, R.string.app_lang_el, "el");
                break;
            }
            case 8: {
                languageItem = new LanguageItem(id, R.drawable.ic_lang_polish, R.string.app_lang_pl, "pl");
                break;
            }
            case 9: {
                languageItem = new LanguageItem(id, R.drawable.ic_lang_turkish, R.string.app_lang_tr, "tr");
                break;
            }
            case 10: {
                languageItem = new LanguageItem(id, R.drawable.ic_lang_korean, R.string.app_lang_ko, "ko");
                break;
            }
            case 11: {
                languageItem = new LanguageItem(id, R.drawable.ic_lang_vietnam, R.string.app_lang_vi, "vi");
                break;
            }
            case 12: {
                languageItem = new LanguageItem(id, R.drawable.ic_lang_indonesia, R.string.app_lang_in, "in");
                break;
            }
        }

        // Null means the id had no case.
        return languageItem;
    }
}
