/*
 * Parcelable value object for a GIF entry with an id, name, time, position, scale and a two-slot
 * width and height array. It crosses Android component boundaries by writing its fields in a fixed
 * order and reading them back in that same order.
 */
package com.obbemex.gifmaker.model.gif;

import android.os.Parcel;
import android.os.Parcelable;

public class GifItem implements Parcelable {

    public static final Creator<GifItem> CREATOR = new Creator<GifItem>() {
        @Override
        public GifItem createFromParcel(Parcel in) {
            return new GifItem(in);
        }

        @Override
        public GifItem[] newArray(int size) {
            return new GifItem[size];
        }
    };

    private int id;
    private String name;
    private long time;
    private int position;
    private float scale;
    private int[] dimensions;

    /**
     * New items start at scale 1, position 0 and dimensions {0, 0} until setDimensions is called.
     */
    public GifItem(int id, String name, long time) {
        this.dimensions = new int[2];
        this.id = id;
        this.name = name;
        this.time = time;
        this.scale = 1;
    }

    protected GifItem(Parcel in) {
        this.dimensions = new int[2];

        this.id = in.readInt();
        this.name = in.readString();
        this.time = in.readLong();
        // Replaces the array allocated above with the one that was written, so its length is
        // whatever was sent (two when this class wrote it).
        this.dimensions = in.createIntArray();
        this.position = in.readInt();
        this.scale = in.readFloat();
    }

    public int getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public void setDimensions(int width, int height) {
        this.dimensions[0] = width;
        this.dimensions[1] = height;
    }


    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    /**
     * Returns the backing array itself, so writes into it change this item's stored width and
     * height.
     */
    public int[] getDimensions() {
        return this.dimensions;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return this.position;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor: id, name, time, dimensions, position,
        // scale.
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeLong(this.time);
        dest.writeIntArray(this.dimensions);
        dest.writeInt(this.position);
        dest.writeFloat(this.scale);
    }
}
