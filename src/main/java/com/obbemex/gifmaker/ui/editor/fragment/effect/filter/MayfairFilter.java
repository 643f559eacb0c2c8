/*
 * Gives a shader body that blends a warmed, lifted centre into a slightly dimmed edge by distance
 * from the centre.
 */
package com.obbemex.gifmaker.ui.editor.fragment.effect.filter;

import android.opengl.GLSurfaceView;

/**
 * A warm pink centre fading to cooler edges, slightly brightened.
 */
public class MayfairFilter implements ShaderEffect {
    @Override
    public String getHeader(GLSurfaceView view) {
        return "";
    }

    @Override
    public String getBody(GLSurfaceView view) {
        // Up to distance 0.2 only the warm version shows, and past 0.8 only the dim one. Corners,
        // at about 0.71, are about 94% dim.
        return "color = texture2D(sTexture, flipTexCoord);\n"
                + "float mfDist = distance(flipTexCoord, vec2(0.5));\n"
                + "color.rgb = mix(color.rgb * vec3(1.08, 1.0, 1.02) + 0.04, color.rgb * vec3(0.95, 0.95, 1.0), smoothstep(0.2, 0.8, mfDist));\n";
    }
}
