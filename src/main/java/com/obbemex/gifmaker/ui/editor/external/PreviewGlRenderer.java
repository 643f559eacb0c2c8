package com.obbemex.gifmaker.ui.editor.external;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.opengl.Matrix;

import com.obbemex.gifmaker.overlay.sticker.StickerRenderer;
import com.obbemex.gifmaker.ui.editor.EditorState;
import com.obbemex.gifmaker.ui.editor.fragment.effect.ShaderBuilder;
import com.obbemex.gifmaker.ui.editor.fragment.sticker.StickerManager;
import com.obbemex.gifmaker.ui.editor.model.MovieTimeline;
import com.obbemex.gifmaker.util.Logger;
import com.obbemex.gifmedia.GifRenderer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The editor preview's renderer: draws the document frame drawFrame chose through the shader of
 * ShaderBuilder (effect, colour adjustment, flips), with the crop and the rotation, and then the
 * sticker, frame and meme overlays of StickerManager. It draws only when asked. The crop is handed
 * on to the export's TextureRender, which draws frames the same way.
 */
public class PreviewGlRenderer implements GifRenderer {
    private final MovieTimeline document;
    private final float[] mvpMatrix = new float[16];
    private final float[] overlayMatrix = new float[16];
    private final FloatBuffer quad;
    private GLSurfaceView view;
    /**
     * The default crop is the whole frame.
     */
    private float[] cropOrigin = {-1f, -1f};
    private float[] cropExtent = {2f, 2f};
    /**
     * These are set from other threads and read on the GL thread in onDrawFrame.
     */
    private volatile int rotation;
    private volatile int frameIndex;
    private volatile boolean programDirty = true;
    private volatile boolean frameDirty = true;
    /**
     * While paused, requestRender is skipped; drawFrame ends the pause.
     */
    private volatile boolean paused;
    private int frameRate;
    private int program;
    private int textureId;

    public PreviewGlRenderer() {
        document = EditorState.getInstance().getDocument();
        // A direct buffer in native order, 4 bytes per float, as glVertexAttribPointer needs.
        quad = ByteBuffer.allocateDirect(TextureRender.QUAD.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        quad.put(TextureRender.QUAD).position(0);
        Matrix.setIdentityM(overlayMatrix, 0);
    }

    @Override
    public void attach(GLSurfaceView glView) {
        this.view = glView;
        // The render mode can only be set once the view has its renderer, which follows attach.
        glView.post(new Runnable() {
            @Override
            public void run() {
                view.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
            }
        });
    }

    @Override
    public void setFrameRate(int rate) {
        this.frameRate = rate;
    }

    @Override
    public void pauseRendering() {
        paused = true;
    }

    /**
     * Shows the frame and moves the stickers to it; this also ends a pause.
     */
    @Override
    public void drawFrame(int frameIndex) {
        this.frameIndex = frameIndex;
        // The index and dirty flag are set before unpausing and requesting the render that reads
        // them.
        this.frameDirty = true;
        this.paused = false;
        StickerManager.getInstance().setPreviewFrame(frameIndex);
        requestRender();
    }

    /**
     * Degrees clockwise; the view takes the turned size itself.
     */
    @Override
    public void setRotation(int rotation) {
        this.rotation = rotation;
        requestRender();
    }

    /**
     * The crop as origin and extent in clip space, (-1,-1) and (2,2) for the whole frame. The crop
     * view measures y down from the top of the picture, while clip space runs up, so y is turned.
     */
    @Override
    public void updateMatrix(float[] origin, float[] extent) {
        // Example: a crop of the top half has y from -1 and height 1 measured downward; it becomes
        // y from -(-1 + 1) = 0, the upper half in clip space.
        this.cropOrigin = new float[]{origin[0], -(origin[1] + extent[1])};
        this.cropExtent = extent.clone();
        // Exports made later use this same crop through the static field.
        TextureRender.setCropTransform(cropOrigin, cropExtent);
        requestRender();
    }

    @Override
    public void resetTransform() {
        // The shader is rebuilt on the next frame.
        programDirty = true;
        requestRender();
    }

    @Override
    public void release() {
        if (view != null) {
            // GL objects must be deleted on the GL thread, so this is queued there.
            view.queueEvent(new Runnable() {
                @Override
                public void run() {
                    deleteGl();
                }
            });
        }
    }

    private void requestRender() {
        if (view != null && !paused) {
            view.requestRender();
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        textureId = StickerRenderer.createTexture();
        // A new surface means a new context, so the old program id is dropped without deleting it,
        // and everything is rebuilt.
        program = 0;
        programDirty = true;
        frameDirty = true;
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        // buildShader receives the view, so a size change rebuilds the shader.
        programDirty = true;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        if (programDirty) {
            programDirty = false;
            if (program != 0) {
                GLES20.glDeleteProgram(program);
            }
            program = StickerRenderer.createProgram(StickerRenderer.VERTEX_SHADER, ShaderBuilder.getInstance().buildShader(view));
            if (program == 0) {
                Logger.logError("Preview shader failed to build");
            }
        }
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // The clear comes first, so a failed shader or an empty document shows black.
        if (program == 0 || document.getItemCount() == 0) {
            return;
        }
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        // The bitmap is uploaded only when the frame changed; rotation and crop changes redraw the
        // texture already held.
        if (frameDirty) {
            frameDirty = false;
            // Clamps the index to 0..count-1.
            int index = Math.max(0, Math.min(frameIndex, document.getItemCount() - 1));
            Bitmap frame = document.getItem(index).loadBitmap();
            if (frame != null && !frame.isRecycled()) {
                GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, frame, 0);
            }
        }
        TextureRender.frameMatrix(true, rotation, cropOrigin, cropExtent, mvpMatrix);
        TextureRender.drawQuad(program, quad, mvpMatrix);
        // The overlays cover the view as the sticker layer does on screen.
        StickerManager.getInstance().drawFrame(overlayMatrix, textureId);
    }

    private void deleteGl() {
        // Ids are zeroed, so a second call does nothing.
        if (program != 0) {
            GLES20.glDeleteProgram(program);
            program = 0;
        }
        if (textureId != 0) {
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
            textureId = 0;
        }
    }
}
