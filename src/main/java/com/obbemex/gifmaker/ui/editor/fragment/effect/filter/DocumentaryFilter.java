/*
 * Gives a shader body that keeps 30% of the colour over grey, tints it cool, and darkens it by
 * distance from the centre.
 */
package com.obbemex.gifmaker.ui.editor.fragment.effect.filter;

import android.opengl.GLSurfaceView;

/**
 * Documentary look: desaturated, slightly cold, with darkened edges.
 */
public class DocumentaryFilter implements ShaderEffect {
    @Override
    public String getHeader(GLSurfaceView view) {
        return "";
    }

    @Override
    public String getBody(GLSurfaceView view) {
        // The darkening factor runs from 1 at distance 0.4 down to 0.4 at 0.8. Corners, about 0.71
        // away, keep roughly 48%.
        return "color = texture2D(sTexture, flipTexCoord);\n"
                + "float docLuma = dot(color.rgb, vec3(0.299, 0.587, 0.114));\n"
                + "color.rgb = mix(vec3(docLuma), color.rgb, 0.3) * vec3(0.95, 1.0, 1.05);\n"
                + "float docDist = distance(flipTexCoord, vec2(0.5));\n"
                + "color.rgb *= 1.0 - smoothstep(0.4, 0.8, docDist) * 0.6;\n";
    }
}
