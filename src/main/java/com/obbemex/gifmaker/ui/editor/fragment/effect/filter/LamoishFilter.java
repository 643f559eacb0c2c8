/*
 * Gives a shader body that raises contrast, pushes saturation beyond the original and fades the
 * frame toward black at the corners.
 */
package com.obbemex.gifmaker.ui.editor.fragment.effect.filter;

import android.opengl.GLSurfaceView;

/**
 * Lomo look: strong contrast, saturated colour and dark corners.
 */
public class LamoishFilter implements ShaderEffect {
    @Override
    public String getHeader(GLSurfaceView view) {
        return "";
    }

    @Override
    public String getBody(GLSurfaceView view) {
        // Saturation 1.4 extrapolates away from grey. Corners, about 0.71 from the centre, keep
        // under 3% of their brightness.
        return "color = texture2D(sTexture, flipTexCoord);\n"
                + "color.rgb = clamp((color.rgb - 0.5) * 1.4 + 0.5, 0.0, 1.0);\n"
                + "float loLuma = dot(color.rgb, vec3(0.299, 0.587, 0.114));\n"
                + "color.rgb = mix(vec3(loLuma), color.rgb, 1.4);\n"
                + "color.rgb *= 1.0 - smoothstep(0.3, 0.75, distance(flipTexCoord, vec2(0.5)));\n";
    }
}
