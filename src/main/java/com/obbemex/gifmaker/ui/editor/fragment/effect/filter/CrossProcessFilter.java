/*
 * Gives a shader body that applies S-curves to red and green and squeezes blue into 0.2..0.8.
 */
package com.obbemex.gifmaker.ui.editor.fragment.effect.filter;

import android.opengl.GLSurfaceView;

/**
 * Cross processing: S-curves on red and green, flattened blue.
 */
public class CrossProcessFilter implements ShaderEffect {
    @Override
    public String getHeader(GLSurfaceView view) {
        return "";
    }

    @Override
    public String getBody(GLSurfaceView view) {
        // cpIn keeps the sampled colour because red and green are rewritten first. Blue 0 becomes
        // 0.2 and blue 1 becomes 0.8.
        return "color = texture2D(sTexture, flipTexCoord);\n"
                + "vec3 cpIn = color.rgb;\n"
                + "color.r = smoothstep(0.0, 1.0, cpIn.r) * 0.95 + 0.05 * cpIn.r;\n"
                + "color.g = smoothstep(0.05, 0.95, cpIn.g);\n"
                + "color.b = cpIn.b * 0.6 + 0.2;\n";
    }
}
