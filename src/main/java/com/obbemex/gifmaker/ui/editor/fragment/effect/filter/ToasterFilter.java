/*
 * Gives a shader body that warms and lifts the colour, then darkens it toward brown with distance
 * from the centre.
 */
package com.obbemex.gifmaker.ui.editor.fragment.effect.filter;

import android.opengl.GLSurfaceView;

/**
 * Toasted look: orange centre, burnt edges.
 */
public class ToasterFilter implements ShaderEffect {
    @Override
    public String getHeader(GLSurfaceView view) {
        return "";
    }

    @Override
    public String getBody(GLSurfaceView view) {
        // White becomes (1.1, 0.94, 0.75). The burnt tint starts at distance 0.25 and is complete
        // at 0.75.
        return "color = texture2D(sTexture, flipTexCoord);\n"
                + "color.rgb = color.rgb * vec3(1.0, 0.9, 0.75) + vec3(0.1, 0.04, 0.0);\n"
                + "float toDist = distance(flipTexCoord, vec2(0.5));\n"
                + "color.rgb = mix(color.rgb, color.rgb * vec3(0.6, 0.35, 0.3), smoothstep(0.25, 0.75, toDist));\n";
    }
}
