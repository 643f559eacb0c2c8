// Stand-in for CameraView 1.x's Grid setting.
package com.otaliastudios.cameraview;

/**
 * Unlike the library's Grid, this has no DRAW_4X4 or DRAW_PHI.
 */
public enum Grid {
    OFF, DRAW_3X3
}
