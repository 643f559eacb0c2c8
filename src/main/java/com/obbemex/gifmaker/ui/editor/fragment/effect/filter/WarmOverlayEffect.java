/*
 * Gives a shader body that mixes half of an overlay blend against a fixed warm tone back into the
 * frame.
 */
package com.obbemex.gifmaker.ui.editor.fragment.effect.filter;

import android.opengl.GLSurfaceView;

/**
 * Overlays a warm tone, raising the contrast.
 */
public class WarmOverlayEffect implements ShaderEffect {
    @Override
    public String getHeader(GLSurfaceView view) {
        return "";
    }

    @Override
    public String getBody(GLSurfaceView view) {
        // Channels under 0.5 are multiplied by twice the tone, and those at or above 0.5 are
        // screened. A red of 0.4 becomes 0.64 overlaid and 0.52 after the half mix.
        return "color = texture2D(sTexture, flipTexCoord);\n"
                + "vec3 woTone = vec3(0.8, 0.55, 0.3);\n"
                + "vec3 woLow = 2.0 * color.rgb * woTone;\n"
                + "vec3 woHigh = 1.0 - 2.0 * (1.0 - color.rgb) * (1.0 - woTone);\n"
                + "color.rgb = mix(color.rgb, mix(woLow, woHigh, step(0.5, color.rgb)), 0.5);\n";
    }
}
