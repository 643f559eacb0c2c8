/*
 * Holds one text string, set once in the constructor and returned unchanged.
 */
package com.obbemex.gifmaker.model.label;

public class LabelItem {
    private String text;

    public LabelItem(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
