/*
 * A process-wide singleton that holds the current colour adjustment, filter effect and flip state,
 * and joins them into fragment shader source on request. reset restores the defaults, setFilter
 * swaps the effect under a lock, and buildShader stores its result for getShaderSource.
 */
package com.obbemex.gifmaker.ui.editor.fragment.effect;

import android.opengl.GLSurfaceView;

import com.obbemex.gifmaker.ui.editor.fragment.effect.filter.ColorAdjustEffect;
import com.obbemex.gifmaker.ui.editor.fragment.effect.filter.NoFilter;
import com.obbemex.gifmaker.ui.editor.fragment.effect.filter.ShaderEffect;

/**
 * Assembles the fragment shader from the colour adjustment, the selected effect and the flip statement.
 */
public class ShaderBuilder {

    private static ShaderBuilder instance = null;
    private ColorAdjustEffect colorAdjust;
    private ShaderEffect effect;
    private String shaderSource;
    /**
     * dirty is set from shouldRedraw in setFilter and cleared by reset.
     */
    private boolean dirty, flipX, flipY;

    private ShaderBuilder() {
    }

    /**
     * Only this statement is put into main, so any flip change has to go through setFlip.
     */
    private String flipCoordCode = "flipTexCoord = vec2(vTextureCoord.x, vTextureCoord.y);\n";

    /**
     * Guards effect while a shader is being built so setFilter cannot swap it mid-build.
     */
    private Object lock = new Object();

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized ShaderBuilder getInstance() {
        if (instance == null) {
            instance = new ShaderBuilder();
        }

        return instance;
    }

    /**
     * Must be called before buildShader or setFilter, which dereference colorAdjust and effect.
     */
    public void reset() {
        colorAdjust = new ColorAdjustEffect();
        effect = new NoFilter();
        // The stored source stays null until the next buildShader call.
        shaderSource = null;
        dirty = false;
        setFlip(false, false);
        flipCoordCode = "flipTexCoord = vec2(vTextureCoord.x, vTextureCoord.y);\n";
    }

    public void setFilter(ShaderEffect value) {
        synchronized (lock) {
            effect = value;
            // Computed after the swap, so it reflects the new effect.
            dirty = shouldRedraw();
        }
    }

    public ColorAdjustEffect getColorAdjust() {
        return colorAdjust;
    }

    public String buildShader(GLSurfaceView view) {
        StringBuilder builder = new StringBuilder();

        synchronized (lock) {
            // Order matters: the fixed declarations come first, then the colour adjustment and
            // effect headers, then main runs the flip, the effect body and the colour adjustment
            // body last.
            builder.append(
                "#extension GL_OES_EGL_image_external : require\n" +
                "uniform sampler2D sTexture;\n" +
                "precision mediump float;\n" +
                "varying vec2 vTextureCoord;\n" +
                "vec2 flipTexCoord;\n" +
                "vec4 color;\n"
            ).append(colorAdjust.getHeader(view)).append(effect.getHeader(view))
                    .append("void main(){\n").append(flipCoordCode).append(effect.getBody(view))
                    .append(colorAdjust.getBody(view)).append("}\n");
        }

        // Stores the result so getShaderSource returns the last built shader.
        return (shaderSource = builder.toString());
    }

    public String getShaderSource() {
        return shaderSource;
    }

    private boolean shouldRedraw() {
        // A redraw is needed when an effect other than NoFilter is set or the colour adjustment
        // reports a change.
        if (!(effect instanceof NoFilter))
            return true;
        if (colorAdjust.isChanged())
            return true;
        return false;
    }

    public void setFlip(boolean flipX, boolean flipY) {
        this.flipX = flipX;
        this.flipY = flipY;

        // The statement is rebuilt now; buildShader picks it up the next time it runs.
        flipCoordCode = flipCoordStatement(flipX, flipY);
    }

    public String flipCoordStatement(boolean flipX, boolean flipY) {
        // The four branches cover every pair of flags; a flipped axis uses 1.0 minus the
        // coordinate, so with only flipX an x of 0.25 becomes 0.75.
        if (flipY && !flipX) {
            return "flipTexCoord = vec2(vTextureCoord.x, 1.0 - vTextureCoord.y);\n";
        } else if (!flipY && flipX) {
            return "flipTexCoord = vec2(1.0 - vTextureCoord.x, vTextureCoord.y);\n";
        } else if (!flipY && !flipX) {
            return "flipTexCoord = vec2(vTextureCoord.x, vTextureCoord.y);\n";
        } else if (flipY && flipX) {
            return "flipTexCoord = vec2(1.0 - vTextureCoord.x, 1.0 - vTextureCoord.y);\n";
        }
        return null;
    }
}
