/*
 * Gives a shader body that only samples the texture, leaving the pixel in color exactly as read.
 */
package com.obbemex.gifmaker.ui.editor.fragment.effect.filter;

import android.opengl.GLSurfaceView;

/**
 * Shows the frame as it is.
 */
public class NoFilter implements ShaderEffect {
    @Override
    public String getHeader(GLSurfaceView view) {
        return "";
    }

    @Override
    public String getBody(GLSurfaceView view) {
        return "color = texture2D(sTexture, flipTexCoord);\n";
    }
}
