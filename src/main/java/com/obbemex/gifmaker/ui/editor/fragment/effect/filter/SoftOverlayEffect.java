/*
 * Gives a shader body that blends in 70% of a soft-light result against a fixed pale blue-green
 * tone.
 */
package com.obbemex.gifmaker.ui.editor.fragment.effect.filter;

import android.opengl.GLSurfaceView;

/**
 * A soft-light overlay of a pale blue-green tone.
 */
public class SoftOverlayEffect implements ShaderEffect {
    @Override
    public String getHeader(GLSurfaceView view) {
        return "";
    }

    @Override
    public String getBody(GLSurfaceView view) {
        // The soft-light formula keeps 0 and 1 fixed. Every tone channel is above 0.5, so mid
        // tones lift, for example red 0.5 becomes 0.525.
        return "color = texture2D(sTexture, flipTexCoord);\n"
                + "vec3 soTone = vec3(0.55, 0.65, 0.7);\n"
                + "color.rgb = mix(color.rgb, (1.0 - 2.0 * soTone) * color.rgb * color.rgb + 2.0 * soTone * color.rgb, 0.7);\n";
    }
}
