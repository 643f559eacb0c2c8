/*
 * Gives a shader body that slightly brightens the sampled pixel and leans its colour toward blue,
 * with nothing declared in the header.
 */
package com.obbemex.gifmaker.ui.editor.fragment.effect.filter;

import android.opengl.GLSurfaceView;

/**
 * Lifts the shadows and tints the frame toward blue.
 */
public class BlueTintEffect implements ShaderEffect {
    @Override
    public String getHeader(GLSurfaceView view) {
        return "";
    }

    @Override
    public String getBody(GLSurfaceView view) {
        // Mid grey 0.5 becomes 0.53, then blends 60% toward the tinted copy, giving red about 0.48
        // and blue about 0.59.
        return "color = texture2D(sTexture, flipTexCoord);\n"
                + "color.rgb = color.rgb * 0.9 + 0.08;\n"
                + "color.rgb = mix(color.rgb, color.rgb * vec3(0.85, 0.95, 1.2), 0.6);\n";
    }
}
