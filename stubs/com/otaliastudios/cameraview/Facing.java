// Stand-in for CameraView 1.x's Facing setting.
package com.otaliastudios.cameraview;

public enum Facing {
    BACK, FRONT
}
