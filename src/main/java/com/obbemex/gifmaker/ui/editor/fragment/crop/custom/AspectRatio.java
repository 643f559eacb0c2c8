/*
 * Holds a crop aspect ratio as a width, a height and an optional label, and can be sent through a
 * Parcel. Fields are written and read in the same order: label, width, height.
 */
package com.obbemex.gifmaker.ui.editor.fragment.crop.custom;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Class that represents aspect ratio.
 */
public class AspectRatio implements Parcelable {
    /**
     * Stored as floats, but the button shows them cast to int when there is no label.
     */
    private final float width, height;
    private final String label;

    public AspectRatio(String label, float width, float height) {
        this.label = label;
        this.width = width;
        this.height = height;
    }

    /**
     * Must read fields in the order writeToParcel writes them, or the values come back mixed up.
     */
    protected AspectRatio(Parcel in) {
        label = in.readString();
        width = in.readFloat();
        height = in.readFloat();
    }

    @Override
    public int describeContents() {
        // No file descriptors are stored, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(label);
        dest.writeFloat(width);
        dest.writeFloat(height);
    }

    public String getLabel() {
        return label;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    /**
     * Android uses this creator to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<AspectRatio> CREATOR = new Creator<AspectRatio>() {
        @Override
        public AspectRatio createFromParcel(Parcel in) {
            return new AspectRatio(in);
        }

        @Override
        public AspectRatio[] newArray(int size) {
            return new AspectRatio[size];
        }
    };
}
