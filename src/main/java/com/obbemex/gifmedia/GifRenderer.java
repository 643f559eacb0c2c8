package com.obbemex.gifmedia;

import android.opengl.GLSurfaceView;

/**
 * A GLSurfaceView renderer. GifView calls attach with its surface before installing it.
 */
public interface GifRenderer extends GLSurfaceView.Renderer{
    public void setFrameRate( int rate );
    void pauseRendering();
    void setRotation( int tranformRotation );
    void updateMatrix(float[] matrix, float[] rotationMatrix);
    void release();
    void attach(GLSurfaceView glView);
}
