/*
 * Gives a shader body that sharpens with a four-neighbour kernel and blends the result back with
 * the original.
 */
package com.obbemex.gifmaker.ui.editor.fragment.effect.filter;

import android.opengl.GLSurfaceView;

/**
 * Sharpens by adding the difference from the four neighbours.
 */
public class SharpnessFilter implements ShaderEffect {
    @Override
    public String getHeader(GLSurfaceView view) {
        // Declares shStep, one pixel in texture units.
        return ShaderEffect.pixelStep("shStep", view);
    }

    @Override
    public String getBody(GLSurfaceView view) {
        // The centre times 5 minus its four neighbours returns the pixel unchanged on a flat area.
        // For example, a centre of 0.5 with neighbours of 0.4 sharpens to 0.9 and mixes to 0.74.
        return "color = texture2D(sTexture, flipTexCoord);\n"
                + "vec3 shNeighbours = texture2D(sTexture, flipTexCoord + vec2(shStep.x, 0.0)).rgb\n"
                + "        + texture2D(sTexture, flipTexCoord - vec2(shStep.x, 0.0)).rgb\n"
                + "        + texture2D(sTexture, flipTexCoord + vec2(0.0, shStep.y)).rgb\n"
                + "        + texture2D(sTexture, flipTexCoord - vec2(0.0, shStep.y)).rgb;\n"
                + "color.rgb = clamp(color.rgb * 5.0 - shNeighbours, 0.0, 1.0) * 0.6 + color.rgb * 0.4;\n";
    }
}
