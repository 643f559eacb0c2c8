package com.obbemex.gifmaker.ui.editor.fragment.effect.filter;

import android.opengl.GLSurfaceView;

/**
 * Grey from the frame's luminance, with the black and white points stretched a little.
 */
public class BlackAndWhiteFilter implements ShaderEffect {
    @Override
    public String getHeader(GLSurfaceView view) {
        return "";
    }

    @Override
    public String getBody(GLSurfaceView view) {
        return "color = texture2D(sTexture, flipTexCoord);\n"
                + "float bwLuma = dot(color.rgb, vec3(0.299, 0.587, 0.114));\n"
                + "bwLuma = clamp((bwLuma - 0.05) / 0.9, 0.0, 1.0);\n"
                + "color = vec4(vec3(bwLuma), color.a);\n";
    }
}
