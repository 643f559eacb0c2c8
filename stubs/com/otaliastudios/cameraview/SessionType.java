// Stand-in for CameraView 1.x's SessionType setting.
package com.otaliastudios.cameraview;

public enum SessionType {
    PICTURE, VIDEO
}
