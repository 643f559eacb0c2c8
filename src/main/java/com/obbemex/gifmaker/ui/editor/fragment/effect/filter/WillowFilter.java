/*
 * Gives a shader body that turns the frame grey, tints it faintly purple and compresses the range
 * upward.
 */
package com.obbemex.gifmaker.ui.editor.fragment.effect.filter;

import android.opengl.GLSurfaceView;

/**
 * Willow: a soft, slightly purple-grey monochrome.
 */
public class WillowFilter implements ShaderEffect {
    @Override
    public String getHeader(GLSurfaceView view) {
        return "";
    }

    @Override
    public String getBody(GLSurfaceView view) {
        // Black becomes 0.08 grey and white about (0.96, 0.94, 0.98).
        return "color = texture2D(sTexture, flipTexCoord);\n"
                + "float wiLuma = dot(color.rgb, vec3(0.299, 0.587, 0.114));\n"
                + "color.rgb = vec3(wiLuma) * vec3(0.98, 0.95, 1.0) * 0.9 + 0.08;\n";
    }
}
