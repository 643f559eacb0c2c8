package com.obbemex.gifmedia;

import android.opengl.GLSurfaceView;

/**
 * A GLSurfaceView renderer. GifView calls attach with its surface before installing it.
 * drawFrame shows a frame of the document; resetTransform rebuilds the picture after the effect,
 * the colour adjustment or the crop changed.
 */
public interface GifRenderer extends GLSurfaceView.Renderer{
    public void setFrameRate( int rate );
    void pauseRendering();
    void setRotation( int rotation );
    void updateMatrix(float[] origin, float[] extent);
    void release();
    void attach(GLSurfaceView glView);
    void drawFrame(int frameIndex);
    void resetTransform();
}
