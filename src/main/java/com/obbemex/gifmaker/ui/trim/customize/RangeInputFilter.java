/*
 * Accepts an edit only when the whole resulting text parses as an integer between the two bounds,
 * which may be given in either order. Returning null keeps the edit; returning an empty string
 * discards it.
 */
package com.obbemex.gifmaker.ui.trim.customize;

import android.text.InputFilter;
import android.text.Spanned;

public class RangeInputFilter implements InputFilter {
    private int min, max;

    public RangeInputFilter(int min, int max) {
        this.min = min;
        this.max = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        try {
            // The number the field would hold: the typed text put in place of dstart..dend.
            int input = Integer.parseInt(dest.subSequence(0, dstart) + source.subSequence(start, end).toString()
                    + dest.subSequence(dend, dest.length()));
            // Example: with bounds 1 and 100 and the field holding "5", typing "0" gives 50 and is
            // kept; typing another "0" gives 500 and is refused. Text that does not parse,
            // including an empty result, is refused.
            if (isInRange(min, max, input))
                return null;
        } catch (NumberFormatException ignored) {
        }
        return "";
    }

    private boolean isInRange(int a, int b, int c) {
        return b > a ? c >= a && c <= b : c >= b && c <= a;
    }
}
