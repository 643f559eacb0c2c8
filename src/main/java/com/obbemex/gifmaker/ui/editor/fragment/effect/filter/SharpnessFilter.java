package com.obbemex.gifmaker.ui.editor.fragment.effect.filter;

import android.opengl.GLSurfaceView;

import java.util.Locale;

/**
 * Sharpens by adding the difference from the four neighbours.
 */
public class SharpnessFilter implements ShaderEffect {
    /**
     * One pixel's step in texture coordinates, from the view's size (512 pixels off screen).
     */
    @Override
    public String getHeader(GLSurfaceView view) {
        float width = view != null && view.getWidth() > 0 ? view.getWidth() : 512f;
        float height = view != null && view.getHeight() > 0 ? view.getHeight() : 512f;
        return String.format(Locale.US, "const vec2 shStep = vec2(%f, %f);\n", 1f / width, 1f / height);
    }

    @Override
    public String getBody(GLSurfaceView view) {
        return "color = texture2D(sTexture, flipTexCoord);\n"
                + "vec3 shNeighbours = texture2D(sTexture, flipTexCoord + vec2(shStep.x, 0.0)).rgb\n"
                + "        + texture2D(sTexture, flipTexCoord - vec2(shStep.x, 0.0)).rgb\n"
                + "        + texture2D(sTexture, flipTexCoord + vec2(0.0, shStep.y)).rgb\n"
                + "        + texture2D(sTexture, flipTexCoord - vec2(0.0, shStep.y)).rgb;\n"
                + "color.rgb = clamp(color.rgb * 5.0 - shNeighbours, 0.0, 1.0) * 0.6 + color.rgb * 0.4;\n";
    }
}
