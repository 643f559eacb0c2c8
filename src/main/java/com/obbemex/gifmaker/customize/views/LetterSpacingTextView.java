/*
 * TextView that widens character gaps by putting a non-breaking space after every character but
 * the last, then scaling those spaces horizontally. setText keeps the raw text, and getText
 * returns it, so callers see text without the added spaces while the view shows the spaced
 * version. Changing the spacing re-applies it to the stored text.
 */
package com.obbemex.gifmaker.customize.views;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ScaleXSpan;
import android.util.AttributeSet;

public class LetterSpacingTextView extends AppCompatTextView {

    /**
     * Spacing 0 gives a scale of 0.1, a very narrow gap.
     */
    private float spacing = 0f;
    private CharSequence text;

    public LetterSpacingTextView(Context context) {
        super(context);
    }

    public LetterSpacingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LetterSpacingTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public float getSpacing() {
        return this.spacing;
    }

    public void setSpacing(float spacing) {
        this.spacing = spacing;
        applySpacing();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        this.text = text;
        // Stores the unspaced text before building the display copy, so getText and later spacing
        // changes work from the original.
        applySpacing();
    }

    @Override
    public CharSequence getText() {
        return this.text;
    }

    private void applySpacing() {
        // With no text there is nothing to space, and the display stays unchanged.
        if (this == null || this.text == null)
            return;
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < this.text.length(); i++) {
            builder.append(this.text.charAt(i));
            if (i + 1 < this.text.length())
                builder.append("\u00A0"); //Non-breaking space
        }
        SpannableString finalText = new SpannableString(builder.toString());
        if (builder.toString().length() > 1) {
            // The added spaces sit at odd indices 1, 3, 5 and so on, so only they are scaled. The
            // scale is (spacing + 1) / 10: spacing 0 gives 0.1 and spacing 9 gives 1.0, a
            // full-width space.
            for (int i = 1; i < builder.toString().length(); i += 2) {
                finalText.setSpan(new ScaleXSpan((spacing + 1) / 10), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // Calls the superclass directly so this class's setText override does not replace the
        // stored raw text with the spaced copy.
        super.setText(finalText, BufferType.SPANNABLE);
    }
}
