/*
 * Gives a shader body that replaces each colour channel with one minus itself and leaves alpha
 * alone, so 0.2 becomes 0.8.
 */
package com.obbemex.gifmaker.ui.editor.fragment.effect.filter;

import android.opengl.GLSurfaceView;

/**
 * The negative of the frame.
 */
public class InvertColorsFilter implements ShaderEffect {
    @Override
    public String getHeader(GLSurfaceView view) {
        return "";
    }

    @Override
    public String getBody(GLSurfaceView view) {
        return "color = texture2D(sTexture, flipTexCoord);\n"
                + "color.rgb = vec3(1.0) - color.rgb;\n";
    }
}
