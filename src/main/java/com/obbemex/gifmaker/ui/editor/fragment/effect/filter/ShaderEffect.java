package com.obbemex.gifmaker.ui.editor.fragment.effect.filter;

import android.opengl.GLSurfaceView;

/**
 * One part of the preview and export fragment shader, joined by ShaderBuilder.buildShader: the
 * header holds declarations, the body runs in main() after flipTexCoord is set and leaves the
 * pixel in color. The view gives the size for effects that read neighbouring pixels; it may be
 * null off screen.
 */
public interface ShaderEffect {
    String getHeader(GLSurfaceView view);

    String getBody(GLSurfaceView view);
}
