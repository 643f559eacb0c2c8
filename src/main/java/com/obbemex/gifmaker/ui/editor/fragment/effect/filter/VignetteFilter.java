/*
 * Gives a shader body that scales the colour down with distance from the centre.
 */
package com.obbemex.gifmaker.ui.editor.fragment.effect.filter;

import android.opengl.GLSurfaceView;

/**
 * Darkens the frame toward its corners.
 */
public class VignetteFilter implements ShaderEffect {
    @Override
    public String getHeader(GLSurfaceView view) {
        return "";
    }

    @Override
    public String getBody(GLSurfaceView view) {
        // Full brightness within 0.35 of the centre and none at 0.75. Corners, at about 0.71, keep
        // about 3%.
        return "color = texture2D(sTexture, flipTexCoord);\n"
                + "color.rgb *= 1.0 - smoothstep(0.35, 0.75, distance(flipTexCoord, vec2(0.5)));\n";
    }
}
