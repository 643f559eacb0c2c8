/*
 * Keeps a text sticker's text, colour, shade, alpha, typeface and alignment, and after each change
 * renders the text into a bitmap that it hands to Sticker through getContentBitmap. Every setter
 * that affects appearance ends in updateLayout, which measures the widest line, lays the text out
 * at that width and draws it into a new ARGB bitmap before calling update. Colours are exchanged
 * as StickerColor copies: getColor fills in shade and alpha, and setColor takes them only when
 * they are not negative. edit opens a dialog whose OK button goes through setText, and busy is
 * true while that dialog is up.
 */
package com.obbemex.gifmaker.overlay.sticker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.widget.EditText;

/**
 * A text sticker: its text laid out in lines with a typeface, alignment and colour. The colour is
 * the picked StickerColor, turned toward white (shade below 50) or black (above 50), with an
 * alpha of 0..255.
 */
public class TextSticker extends Sticker {
    /**
     * Text size in pixels given to the paint.
     */
    private static final float TEXT_SIZE = 64f;
    private String text = "";
    /**
     * Never shared with callers, because setColor and getColor both copy.
     */
    private StickerColor color = new StickerColor(Color.WHITE, 0);
    /**
     * Slider position where 50 keeps the picked colour unchanged.
     */
    private int shade = 50;
    private int alpha = 255;
    private Typeface typeface = Typeface.DEFAULT;
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
    private int layer;
    private int duration;
    private boolean busy;
    private final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private Bitmap bitmap;

    public TextSticker(Context context) {
        super(context);
        paint.setTextSize(TEXT_SIZE);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        // null is stored as an empty string, so split and measure never see null.
        this.text = text == null ? "" : text;
        updateLayout();
    }

    public StickerColor getColor() {
        StickerColor snapshot = new StickerColor(color.color, color.progress);
        snapshot.shade = shade;
        snapshot.alpha = alpha;
        return snapshot;
    }

    public void setColor(StickerColor color) {
        this.color = new StickerColor(color.color, color.progress);
        // A negative shade or alpha, such as the -1 of a newly built StickerColor, keeps the
        // sticker's current value.
        if (color.shade >= 0) {
            this.shade = color.shade;
        }
        if (color.alpha >= 0) {
            this.alpha = color.alpha;
        }
        updateLayout();
    }

    public int getColorProgress() {
        return color.progress;
    }

    public int getShadeProgress() {
        return shade;
    }

    public void setShade(int shade) {
        this.shade = shade;
        updateLayout();
    }

    public int getAlphaProgress() {
        return alpha;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
        updateLayout();
    }

    /**
     * The picked colour with the shade applied, without alpha.
     */
    public int getRgb() {
        int c = color.color;
        int r = Color.red(c), g = Color.green(c), b = Color.blue(c);
        if (shade < 50) {
            // Shade 25 gives f = 0.5, moving each channel halfway to 255: red 100 becomes 177,
            // since the compound assignment truncates 177.5. Shade 75 likewise halves each channel
            // toward 0, so 100 becomes 50.
            float f = (50 - shade) / 50f;
            r += (255 - r) * f;
            g += (255 - g) * f;
            b += (255 - b) * f;
        } else if (shade > 50) {
            // Capped at 1, so any shade of 100 or more gives black.
            float f = Math.min(1f, (shade - 50) / 50f);
            r -= r * f;
            g -= g * f;
            b -= b * f;
        }
        // The mask drops the 0xFF alpha byte that Color.rgb sets.
        return Color.rgb(r, g, b) & 0xFFFFFF;
    }

    public int getTextColor() {
        // Alpha goes in the top byte; for example, 128 with RGB 0x336699 gives 0x80336699.
        return (alpha << 24) | getRgb();
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
        updateLayout();
    }

    public void setAlignment(Layout.Alignment alignment) {
        this.alignment = alignment;
        updateLayout();
    }

    public void setLayer(int layer) {
        this.layer = layer;
    }

    /**
     * The document's length in ms when the sticker was made.
     */
    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * True while the text is being typed in the edit dialog.
     */
    public boolean isBusy() {
        return busy;
    }

    /**
     * Lays the text out again and draws it into the sticker's picture.
     */
    public void updateLayout() {
        paint.setTypeface(typeface);
        paint.setColor(getTextColor());
        String[] lines = text.split("\n", -1);
        // Starts at 1 so that empty text still gets a layout width of at least one pixel.
        float width = 1;
        for (String line : lines) {
            width = Math.max(width, paint.measureText(line));
        }
        // The layout width is the widest line rounded up, so no line wraps and the alignment
        // places shorter lines within that width.
        StaticLayout layout = new StaticLayout(text, paint, (int) Math.ceil(width), alignment, 1f, 0f, false);
        // Both sides are held at 1 or more, because createBitmap rejects a zero size.
        Bitmap picture = Bitmap.createBitmap(Math.max(1, layout.getWidth()), Math.max(1, layout.getHeight()), Bitmap.Config.ARGB_8888);
        layout.draw(new Canvas(picture));
        // A new bitmap replaces the old one on every call, and update passes it on to the sticker.
        bitmap = picture;
        update();
    }

    /**
     * Opens a dialog to type the text.
     */
    public void edit(Context context) {
        // busy is set before the dialog appears and cleared on any dismissal, whether by OK or
        // cancel.
        busy = true;
        final EditText input = new EditText(context);
        input.setText(text);
        new AlertDialog.Builder(context)
                .setView(input)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only OK applies the typed text; cancel leaves the old text and picture.
                        setText(input.getText().toString());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        busy = false;
                    }
                })
                .show();
    }

    @Override
    protected Bitmap getContentBitmap() {
        return bitmap;
    }
}
