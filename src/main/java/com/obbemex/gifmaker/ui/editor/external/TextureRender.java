package com.obbemex.gifmaker.ui.editor.external;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.opengl.Matrix;

import com.obbemex.gifmaker.overlay.sticker.StickerRenderer;
import com.obbemex.gifmaker.ui.editor.EditorState;
import com.obbemex.gifmaker.ui.editor.fragment.effect.ShaderBuilder;
import com.obbemex.gifmaker.ui.editor.fragment.sticker.StickerManager;
import com.obbemex.gifmaker.ui.editor.model.MovieTimeline;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Draws one document frame into the current GL context for an export. EXPORT_MODE draws it as the
 * editor shows it: the effect and colour adjustment of ShaderBuilder, the crop, the rotation and
 * the sticker, frame and meme overlays of StickerManager. The other modes draw the frame as it is.
 */
public class TextureRender {

    public enum RenderMode {
        EXPORT_MODE, FAST_CONVERT, CAMERA_BOOMERANG_MODE
    }

    /** x, y, u, v of a full-screen quad; v runs down the bitmap. */
    static final float[] QUAD = {
            -1f, -1f, 0f, 1f,
            1f, -1f, 1f, 1f,
            -1f, 1f, 0f, 0f,
            1f, 1f, 1f, 0f,
    };

    /** The crop the editor applied: origin and extent in clip space; (-1,-1) and (2,2) is none. */
    private static float[] cropOrigin = {-1f, -1f};
    /**
     * Static and shared by every instance, so the crop the preview set applies to exports made
     * later.
     */
    private static float[] cropExtent = {2f, 2f};

    private final RenderMode mode;
    private final MovieTimeline document;
    private final FloatBuffer quad;
    private final float[] mvpMatrix = new float[16];
    private int program;
    private int textureId;
    private int frameIndex;

    public TextureRender(RenderMode mode) {
        this.mode = mode;
        this.document = EditorState.getInstance().getDocument();
        quad = ByteBuffer.allocateDirect(QUAD.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        quad.put(QUAD).position(0);
    }

    public static void setCropTransform(float[] origin, float[] extent) {
        // Copies are kept, so later changes to the caller's arrays do not move the crop.
        cropOrigin = origin.clone();
        cropExtent = extent.clone();
    }

    public void initRender() {
        // Only EXPORT_MODE uses the editor's shader; the other modes draw the frame plain.
        String fragment = mode == RenderMode.EXPORT_MODE
                ? ShaderBuilder.getInstance().buildShader(null) : StickerRenderer.FRAGMENT_SHADER;
        program = StickerRenderer.createProgram(StickerRenderer.VERTEX_SHADER, fragment);
        textureId = StickerRenderer.createTexture();
    }

    public int getTextureId() {
        return textureId;
    }

    public void setFrameIndex(int frameIndex) {
        this.frameIndex = frameIndex;
    }

    /** Draws the frame set by setFrameIndex; the frame comes from the frame cache, not the SurfaceTexture. */
    public void drawFrame(SurfaceTexture surfaceTexture) {
        Bitmap frame = document.getItem(frameIndex).loadBitmap();
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        // A null frame leaves the texture as it was.
        if (frame != null) {
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, frame, 0);
        }

        // The rotation comes from the document here, while the preview uses its own field.
        frameMatrix(mode == RenderMode.EXPORT_MODE, document.getRotation(), cropOrigin, cropExtent, mvpMatrix);
        drawQuad(program, quad, mvpMatrix);

        if (mode == RenderMode.EXPORT_MODE) {
            GLES20.glEnable(GLES20.GL_BLEND);
            // ONE, ONE_MINUS_SRC_ALPHA blends premultiplied alpha, which is how Android bitmaps
            // are uploaded.
            GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
            // Moves the overlays to this frame before they are drawn.
            StickerManager.getInstance().setPreviewFrame(frameIndex);
            // The overlays picture the whole shown frame, already cropped and turned.
            Matrix.setIdentityM(mvpMatrix, 0);
            StickerManager.getInstance().drawFrame(mvpMatrix, textureId);
            GLES20.glDisable(GLES20.GL_BLEND);
        }
        // Waits until the frame is fully drawn before the caller uses the output.
        GLES20.glFinish();
    }

    /** Draws the x, y, u, v quad with the program, its texture on unit 0. */
    static void drawQuad(int program, FloatBuffer quad, float[] mvpMatrix) {
        GLES20.glUseProgram(program);
        int position = GLES20.glGetAttribLocation(program, "aPosition");
        int coord = GLES20.glGetAttribLocation(program, "aTextureCoord");
        quad.position(0);
        // The stride is 16 bytes, 4 floats per vertex: position at float 0, texture coordinate
        // from float 2.
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 16, quad);
        GLES20.glEnableVertexAttribArray(position);
        quad.position(2);
        GLES20.glVertexAttribPointer(coord, 2, GLES20.GL_FLOAT, false, 16, quad);
        GLES20.glEnableVertexAttribArray(coord);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uMVPMatrix"), 1, false, mvpMatrix, 0);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "sTexture"), 0);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(position);
        GLES20.glDisableVertexAttribArray(coord);
    }

    /**
     * The matrix that shows the cropped part of the frame over the whole output, turned by the
     * rotation (degrees) when edits apply, and the identity when they don't.
     */
    static void frameMatrix(boolean applyEdits, int rotation, float[] origin, float[] extent, float[] out) {
        Matrix.setIdentityM(out, 0);
        if (!applyEdits) {
            return;
        }
        // The GL Matrix calls post-multiply, so vertices get the steps in reverse: move the crop
        // centre to the origin, scale the extent to 2, then turn. Example: origin (0,0) and extent
        // (1,1) have their centre at (0.5,0.5), which moves to 0 and scales by 2 to fill -1..1.
        // The negated angle turns the picture clockwise.
        Matrix.rotateM(out, 0, -rotation, 0f, 0f, 1f);
        Matrix.scaleM(out, 0, 2f / extent[0], 2f / extent[1], 1f);
        Matrix.translateM(out, 0, -(origin[0] + extent[0] / 2f), -(origin[1] + extent[1] / 2f), 0f);
    }
}
