/*
 * Holds six slider progresses and turns them into shader constants and a closing shader stage. The
 * panel picks a slot with setSelectedIndex, then reads or writes that slot through the selected
 * getters and setters, and getValue maps each progress to its shader value. getHeader bakes the
 * current values into const declarations, so the header has to be rebuilt after any change before
 * the change shows. getBody applies the six adjustments in slot order and writes gl_FragColor.
 */
package com.obbemex.gifmaker.ui.editor.fragment.effect.filter;

import android.opengl.GLSurfaceView;

import java.util.Arrays;
import java.util.Locale;

/**
 * The six colour sliders of the adjust panel, run after the chosen effect, and the end of the
 * shader. Each slider is a progress of 0..100, 50 leaving the picture as it is. Slots:
 * 0 brightness (-0.5..0.5 added), 1 contrast (0..2), 2 saturation (0..2), 3 vibrance (-1..1),
 * 4 shadow (-1..1, lifts or deepens the dark tones), 5 hue (-180..180 degrees).
 */
public class ColorAdjustEffect implements ShaderEffect {
    public static final int DEFAULT_PROGRESS = 50;
    /**
     * One progress per slot, in the order of the class comment. getProgresses hands out this same
     * array, so writes through it change the effect.
     */
    private int[] progresses = new int[6];
    /**
     * Slot that the selected getters and setters and resetSelected act on. It must be 0..5, since
     * any other index throws when the array is read.
     */
    private int selectedIndex = 0;

    public ColorAdjustEffect() {
        resetAll();
    }

    public int[] getProgresses() {
        return progresses;
    }

    public void setProgresses(int[] progresses) {
        // Copies into the existing array. The source needs at least six entries or arraycopy
        // throws, and later edits to the source don't reach this effect.
        System.arraycopy(progresses, 0, this.progresses, 0, this.progresses.length);
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    public int getSelectedProgress() {
        return progresses[selectedIndex];
    }

    public void setSelectedProgress(int progress) {
        progresses[selectedIndex] = progress;
    }

    public float getSelectedValue() {
        return getValue(selectedIndex);
    }

    /**
     * The shader value of a slot for its progress.
     */
    public float getValue(int index) {
        float progress = progresses[index];
        // For progress 75: brightness 0.25, contrast or saturation 1.5, hue 90 degrees, vibrance
        // or shadow 0.5. For progress 0: -0.5, 0, -180 and -1.
        switch (index) {
            case 0:
                return (progress - 50f) / 100f;
            case 1:
            case 2:
                return progress / 50f;
            case 5:
                return (progress - 50f) * 3.6f;
            default:
                return (progress - 50f) / 50f;
        }
    }

    public void resetAll() {
        Arrays.fill(progresses, DEFAULT_PROGRESS);
    }

    public void resetSelected() {
        progresses[selectedIndex] = DEFAULT_PROGRESS;
    }

    /**
     * False only when all six slots sit at 50.
     */
    public boolean isChanged() {
        for (int progress : progresses) {
            if (progress != DEFAULT_PROGRESS) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String getHeader(GLSurfaceView view) {
        // Locale.US keeps a dot as the decimal mark, which GLSL needs. Hue is written in radians,
        // so progress 75 gives 1.5708. The two matrices, filled column by column, convert RGB to
        // YIQ and back.
        return String.format(Locale.US,
                "const float adjBrightness = %.4f;\n" +
                "const float adjContrast = %.4f;\n" +
                "const float adjSaturation = %.4f;\n" +
                "const float adjVibrance = %.4f;\n" +
                "const float adjShadow = %.4f;\n" +
                "const float adjHue = %.4f;\n" +
                "const mat3 adjToYiq = mat3(0.299, 0.596, 0.211, 0.587, -0.274, -0.523, 0.114, -0.322, 0.312);\n" +
                "const mat3 adjToRgb = mat3(1.0, 1.0, 1.0, 0.956, -0.272, -1.106, 0.621, -0.647, 1.703);\n",
                getValue(0), getValue(1), getValue(2), getValue(3), getValue(4), Math.toRadians(getValue(5)));
    }

    @Override
    public String getBody(GLSurfaceView view) {
        return "color.rgb = clamp(color.rgb + adjBrightness, 0.0, 1.0);\n" +
                "color.rgb = clamp((color.rgb - 0.5) * adjContrast + 0.5, 0.0, 1.0);\n" +
                "float adjLuma = dot(color.rgb, vec3(0.299, 0.587, 0.114));\n" +
                "color.rgb = clamp(mix(vec3(adjLuma), color.rgb, adjSaturation), 0.0, 1.0);\n" +
                "float adjMax = max(color.r, max(color.g, color.b));\n" +
                "float adjMean = (color.r + color.g + color.b) / 3.0;\n" +
                "color.rgb = mix(color.rgb, vec3(adjMax), (adjMax - adjMean) * -3.0 * adjVibrance);\n" +
                "color.rgb = clamp(color.rgb + adjShadow * 0.5 * (1.0 - smoothstep(0.0, 0.5, adjLuma)), 0.0, 1.0);\n" +
                "vec3 adjYiq = adjToYiq * color.rgb;\n" +
                "float adjAngle = atan(adjYiq.z, adjYiq.y) + adjHue;\n" +
                "float adjChroma = length(adjYiq.yz);\n" +
                "color.rgb = clamp(adjToRgb * vec3(adjYiq.x, adjChroma * cos(adjAngle), adjChroma * sin(adjAngle)), 0.0, 1.0);\n" +
                "gl_FragColor = color;\n";
    }
}
