/*
 * Gives a shader body that scales red up and blue down and clamps to 0..1.
 */
package com.obbemex.gifmaker.ui.editor.fragment.effect.filter;

import android.opengl.GLSurfaceView;

/**
 * Shifts the white balance warmer.
 */
public class WarmFilter implements ShaderEffect {
    @Override
    public String getHeader(GLSurfaceView view) {
        return "";
    }

    @Override
    public String getBody(GLSurfaceView view) {
        // Red and green above 1 clip, so white becomes (1, 1, 0.85).
        return "color = texture2D(sTexture, flipTexCoord);\n"
                + "color.rgb = clamp(color.rgb * vec3(1.12, 1.02, 0.85), 0.0, 1.0);\n";
    }
}
