/*
 * Gives a shader body that boosts saturation, then tints dark pixels toward blue and bright ones
 * toward yellow by luminance.
 */
package com.obbemex.gifmaker.ui.editor.fragment.effect.filter;

import android.opengl.GLSurfaceView;

/**
 * Van Gogh tones: saturated yellows and blues.
 */
public class VanFilter implements ShaderEffect {
    @Override
    public String getHeader(GLSurfaceView view) {
        return "";
    }

    @Override
    public String getBody(GLSurfaceView view) {
        // The luma from before the boost picks the tint: fully blue-leaning below 0.3 and fully
        // yellow-leaning above 0.7.
        return "color = texture2D(sTexture, flipTexCoord);\n"
                + "float vaLuma = dot(color.rgb, vec3(0.299, 0.587, 0.114));\n"
                + "color.rgb = mix(vec3(vaLuma), color.rgb, 1.3);\n"
                + "color.rgb = mix(color.rgb * vec3(0.8, 0.9, 1.2), color.rgb * vec3(1.15, 1.05, 0.7), smoothstep(0.3, 0.7, vaLuma));\n";
    }
}
