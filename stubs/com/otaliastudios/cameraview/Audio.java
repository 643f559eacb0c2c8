// Stand-in for CameraView 1.x's Audio setting.
package com.otaliastudios.cameraview;

public enum Audio {
    OFF, ON
}
