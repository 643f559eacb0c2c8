/*
 * Gives a shader body that scales each coordinate by its distance from the centre, with a fixed
 * strength set in the header.
 */
package com.obbemex.gifmaker.ui.editor.fragment.effect.filter;

import android.opengl.GLSurfaceView;

/**
 * Bulges the frame from its centre like a fisheye lens.
 */
public class FisheyeFilter implements ShaderEffect {
    @Override
    public String getHeader(GLSurfaceView view) {
        return "const float fishStrength = 0.5;\n";
    }

    @Override
    public String getBody(GLSurfaceView view) {
        // The scale is 0.5 + radius. At the centre it samples half as far out, which magnifies,
        // and at radius 0.5 it samples in place. Corner samples go past 1 and are clamped to the
        // border.
        return "vec2 fishCentered = flipTexCoord - vec2(0.5);\n"
                + "float fishRadius = length(fishCentered);\n"
                + "vec2 fishCoord = vec2(0.5) + fishCentered * (1.0 - fishStrength + fishStrength * fishRadius * 2.0);\n"
                + "color = texture2D(sTexture, clamp(fishCoord, 0.0, 1.0));\n";
    }
}
