package com.obbemex.gifmaker.ui.editor.fragment.effect.filter;

import android.opengl.GLSurfaceView;

import java.util.Locale;

/**
 * One part of the preview and export fragment shader, joined by ShaderBuilder.buildShader: the
 * header holds declarations, the body runs in main() after flipTexCoord is set and leaves the
 * pixel in color. The view gives the size for effects that read neighbouring pixels; it may be
 * null off screen.
 */
public interface ShaderEffect {
    String getHeader(GLSurfaceView view);

    String getBody(GLSurfaceView view);

    /**
     * Declares a vec2 of one pixel's step in texture coordinates, from the view's size (512 pixels off screen).
     */
    static String pixelStep(String name, GLSurfaceView view) {
        // A view not yet laid out reports zero size, so it falls back to 512 just like a missing
        // view.
        float width = view != null && view.getWidth() > 0 ? view.getWidth() : 512f;
        float height = view != null && view.getHeight() > 0 ? view.getHeight() : 512f;
        // Locale.US keeps the decimal point a dot, as GLSL needs. Example: width 1080 gives
        // 0.000926.
        return String.format(Locale.US, "const vec2 %s = vec2(%f, %f);\n", name, 1f / width, 1f / height);
    }
}
