/*
 * Gives a comic-style shader body. Edges found from the luminances of four neighbours turn black,
 * and the rest is posterised into white, diagonal stripes or dark grey.
 */
package com.obbemex.gifmaker.ui.editor.fragment.effect.filter;

import android.opengl.GLSurfaceView;

/**
 * Black edges from the luminance gradient over a paper white, in comic style.
 */
public class EdgeStripesEffect implements ShaderEffect {
    @Override
    public String getHeader(GLSurfaceView view) {
        // Declares esStep, one pixel in texture units, so the body can sample neighbours.
        return ShaderEffect.pixelStep("esStep", view);
    }

    @Override
    public String getBody(GLSurfaceView view) {
        // The gradient length is scaled by 4 and capped at 1, so a luminance difference of 0.25
        // counts as a full edge. Luma above 0.6 is white. Luma from 0.3 to 0.6 alternates between
        // 0.5 and 1 in diagonal bands that repeat every eight pixel steps of x+y. Luma below 0.3
        // is 0.2. Alpha comes from the centre sample.
        return "float esL = dot(texture2D(sTexture, flipTexCoord - vec2(esStep.x, 0.0)).rgb, vec3(0.299, 0.587, 0.114));\n"
                + "float esR = dot(texture2D(sTexture, flipTexCoord + vec2(esStep.x, 0.0)).rgb, vec3(0.299, 0.587, 0.114));\n"
                + "float esT = dot(texture2D(sTexture, flipTexCoord - vec2(0.0, esStep.y)).rgb, vec3(0.299, 0.587, 0.114));\n"
                + "float esB = dot(texture2D(sTexture, flipTexCoord + vec2(0.0, esStep.y)).rgb, vec3(0.299, 0.587, 0.114));\n"
                + "float esEdge = clamp(length(vec2(esR - esL, esB - esT)) * 4.0, 0.0, 1.0);\n"
                + "color = texture2D(sTexture, flipTexCoord);\n"
                + "float esLuma = dot(color.rgb, vec3(0.299, 0.587, 0.114));\n"
                + "float esStripe = step(0.5, fract((flipTexCoord.x + flipTexCoord.y) / (esStep.x * 8.0)));\n"
                + "float esTone = esLuma > 0.6 ? 1.0 : (esLuma > 0.3 ? mix(0.5, 1.0, esStripe) : 0.2);\n"
                + "color = vec4(vec3(esTone * (1.0 - esEdge)), color.a);\n";
    }
}
