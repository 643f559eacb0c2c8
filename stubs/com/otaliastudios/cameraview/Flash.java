// Stand-in for CameraView 1.x's Flash setting.
package com.otaliastudios.cameraview;

/**
 * Unlike the library's Flash, this has no TORCH.
 */
public enum Flash {
    OFF, ON, AUTO
}
