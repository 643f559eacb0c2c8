/*
 * Mutable wrapper around one boolean, exposed as a selected state that can be changed in place.
 */
package com.obbemex.gifmaker.model;

public class BooleanHolder {
    private boolean value;

    public BooleanHolder(boolean value) {
        this.value = value;
    }

    public boolean isSelected() {
        return value;
    }

    public void setSelected(boolean value) {
        this.value = value;
    }
}
