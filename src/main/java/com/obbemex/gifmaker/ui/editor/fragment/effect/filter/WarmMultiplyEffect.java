package com.obbemex.gifmaker.ui.editor.fragment.effect.filter;

import android.opengl.GLSurfaceView;

/**
 * Multiplies the frame by a warm tone and adds a soft vignette.
 */
public class WarmMultiplyEffect implements ShaderEffect {
    @Override
    public String getHeader(GLSurfaceView view) {
        return "";
    }

    @Override
    public String getBody(GLSurfaceView view) {
        // The vignette factor falls from 1.0 to 0.6 as the distance from the centre goes from 0.45
        // to 0.85.
        return "color = texture2D(sTexture, flipTexCoord);\n"
                + "color.rgb *= vec3(1.1, 0.95, 0.75);\n"
                + "color.rgb *= 1.0 - smoothstep(0.45, 0.85, distance(flipTexCoord, vec2(0.5))) * 0.4;\n";
    }
}
