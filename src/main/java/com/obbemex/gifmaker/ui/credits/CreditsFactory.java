/*
 * Builds the fixed list of translator credits. Each entry is a Credit holding an icon, a title
 * string resource and a plain-text role label. A new list is built on every call, and entries keep
 * the order in which they are added.
 */
package com.obbemex.gifmaker.ui.credits;

import com.obbemex.gifmaker.R;

import java.util.ArrayList;
import java.util.List;

public class CreditsFactory {
    public static List<Object> getCredits() {
        // Typed as List<Object>, the same as ActionItemFactory.createActions; it ends up with
        // twelve entries.
        List<Object> out = new ArrayList<>();
        out.add(new Credit(
                R.drawable.ic_credit_portuguese,
                R.string.credit_portuguese,
                "Portuguese Translator"
        ));
        out.add(new Credit(
                R.drawable.ic_lang_spain,
                R.string.credit_spanish,
                "Spanish Translator"
        ));
        // Second entry with the "Spanish Translator" label; it is told apart from the first only
        // by its icon and title resource.
        out.add(new Credit(
                R.drawable.ic_credit_spanish_2,
                R.string.credit_spanish_2,
                "Spanish Translator"
        ));
        out.add(new Credit(
                R.drawable.ic_lang_germany,
                R.string.credit_german,
                "German Translator"
        ));
        out.add(new Credit(
                R.drawable.ic_credit_korea,
                R.string.credit_korean,
                "Korean Translator"
        ));

        out.add(new Credit(
                R.drawable.ic_credit_dutch,
                R.string.credit_dutch,
                "Dutch Translator"
        ));
        out.add(new Credit(
                R.drawable.ic_lang_french,
                R.string.credit_french,
                "French Translator"
        ));

        out.add(new Credit(
                R.drawable.ic_lang_greece,
                R.string.credit_greek,
                "Greek Translator"
        ));

        out.add(new Credit(
                R.drawable.ic_lang_italy,
                R.string.credit_italian,
                "Italian Translator"
        ));

        out.add(new Credit(
                R.drawable.ic_credit_turkish,
                R.string.credit_turkish,
                "Turkish Translator"
        ));

        out.add(new Credit(
                R.drawable.ic_lang_polish,
                R.string.credit_polish,
                "Polish Translator"
        ));

        // Last entry; anything added after it goes to the end of the list.
        out.add(new Credit(
                R.drawable.ic_lang_vietnam,
                R.string.credit_vietnamese,
                "Vietnamese Translator"
        ));


        return out;
    }
}
