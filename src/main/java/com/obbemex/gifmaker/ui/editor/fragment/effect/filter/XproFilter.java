/*
 * Gives a shader body that raises contrast, tints from cool to warm by luminance, and darkens
 * toward the corners by up to 70%.
 */
package com.obbemex.gifmaker.ui.editor.fragment.effect.filter;

import android.opengl.GLSurfaceView;

/**
 * X-Pro: high contrast, yellow highlights and blue-green shadows, dark corners.
 */
public class XproFilter implements ShaderEffect {
    @Override
    public String getHeader(GLSurfaceView view) {
        return "";
    }

    @Override
    public String getBody(GLSurfaceView view) {
        // Luma mixes the two tints linearly, cool at 0 and warm at 1. The vignette starts at
        // distance 0.4, and corners at about 0.71 lose roughly 60%.
        return "color = texture2D(sTexture, flipTexCoord);\n"
                + "color.rgb = clamp((color.rgb - 0.5) * 1.3 + 0.5, 0.0, 1.0);\n"
                + "float xpLuma = dot(color.rgb, vec3(0.299, 0.587, 0.114));\n"
                + "color.rgb = mix(color.rgb * vec3(0.85, 1.0, 1.1), color.rgb * vec3(1.1, 1.05, 0.8), xpLuma);\n"
                + "color.rgb *= 1.0 - smoothstep(0.4, 0.8, distance(flipTexCoord, vec2(0.5))) * 0.7;\n";
    }
}
