/*
 * Parcelable pair of a media path and its thumbnail path, which it turns into Android Uri objects.
 * Both strings go through the parcel in the order path then thumbPath.
 */
package com.obbemex.gifmaker.model.media;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

public class MediaSource implements Parcelable {

    public static final Creator<MediaSource> CREATOR = new Creator<MediaSource>() {
        @Override
        public MediaSource createFromParcel(Parcel in) {
            return new MediaSource(in);
        }

        @Override
        public MediaSource[] newArray(int size) {
            return new MediaSource[size];
        }
    };

    private String path;
    private String thumbPath;

    public MediaSource(String path, String thumbPath) {
        this.path = path;
        this.thumbPath = thumbPath;
    }

    protected MediaSource(Parcel in) {
        path = in.readString();
        thumbPath = in.readString();
    }

    public String getPath() {
        return path;
    }

    public Uri getUri() {
        if (path.startsWith("http") || path.startsWith("https")) {
            return Uri.parse(path);
        } else {
            return Uri.fromFile(new File(path));
        }
    }

    public Uri getThumbUri() {
        // Applies the same rule as getUri to thumbPath.
        if (thumbPath.startsWith("http") || thumbPath.startsWith("https")) {
            return Uri.parse(thumbPath);
        } else {
            return Uri.fromFile(new File(thumbPath));
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(thumbPath);
    }
}
