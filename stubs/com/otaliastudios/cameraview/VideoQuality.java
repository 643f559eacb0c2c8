// Stand-in for CameraView 1.x's VideoQuality setting, with the int value the app stores.
package com.otaliastudios.cameraview;

public enum VideoQuality {
    MAX_480P(3),
    MAX_720P(4),
    MAX_1080P(5);

    private final int value;

    VideoQuality(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    /** The quality stored as value, or MAX_720P for an unknown value. */
    public static VideoQuality fromValue(int value) {
        for (VideoQuality quality : values()) {
            if (quality.value == value) {
                return quality;
            }
        }
        return MAX_720P;
    }
}
