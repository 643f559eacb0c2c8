/*
 * Uploads a bitmap, handed over from any thread, into a GL texture and draws it as a textured,
 * alpha-blended quad on the GL thread. setBitmap and setFrame store the bitmap and mark it changed
 * under the object's lock. drawFrame takes both under that lock, builds the program, texture and
 * buffers on its first call that has a bitmap, and uploads again only when the mark was set.
 * setTransformPoints places the quad, and the matrix passed to drawFrame maps it to the screen;
 * createProgram and createTexture are static helpers that need no instance.
 */
package com.obbemex.gifmaker.overlay.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.support.v4.content.ContextCompat;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Draws one bitmap as a blended quad over the current GL frame: a sticker's overlay, the frame
 * overlay drawable or the captured meme text. The quad spans origin..origin+size in clip space;
 * (-1,-1) and (2,2) cover the whole frame. GL work runs on the caller's GL thread.
 */
public class StickerRenderer {
    /**
     * Transforms each corner by uMVPMatrix and passes its texture coordinate through unchanged;
     * aPosition is fed two floats per vertex, so GLSL fills z and w with 0 and 1.
     */
    public static final String VERTEX_SHADER =
            "uniform mat4 uMVPMatrix;\n" +
            "attribute vec4 aPosition;\n" +
            "attribute vec2 aTextureCoord;\n" +
            "varying vec2 vTextureCoord;\n" +
            "void main() {\n" +
            "  gl_Position = uMVPMatrix * aPosition;\n" +
            "  vTextureCoord = aTextureCoord;\n" +
            "}\n";
    /**
     * Samples the bound texture directly and keeps its alpha, which the blend set in drawFrame
     * depends on.
     */
    public static final String FRAGMENT_SHADER =
            "precision mediump float;\n" +
            "uniform sampler2D sTexture;\n" +
            "varying vec2 vTextureCoord;\n" +
            "void main() {\n" +
            "  gl_FragColor = texture2D(sTexture, vTextureCoord);\n" +
            "}\n";
    /**
     * Fallback bitmap side in pixels for drawables that report an intrinsic size of 0 or less.
     */
    private static final int OVERLAY_SIZE = 512;

    private Context context;
    /**
     * The pending bitmap and its needs-upload flag are written by setBitmap under the lock and
     * consumed by drawFrame.
     */
    private Bitmap bitmap;
    private boolean bitmapChanged;
    /**
     * Lower corner and extent of the quad in aPosition units; the defaults span -1..1 on both
     * axes.
     */
    private float[] origin = {-1f, -1f};
    private float[] size = {2f, 2f};
    /**
     * Stays 0 until init runs inside drawFrame, so GL objects are created lazily on the thread
     * that owns the context.
     */
    private int program;
    private int textureId;
    private FloatBuffer vertices;
    private FloatBuffer texCoords;

    public StickerRenderer(Context context) {
        this.context = context;
    }

    /**
     * Only records the bitmap, because GL calls must run on the context's thread; the upload waits
     * for the next drawFrame. A bitmap recycled before then is skipped by drawFrame.
     */
    public synchronized void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.bitmapChanged = true;
    }

    /**
     * Shows a drawable resource (a frame overlay) stretched over the frame.
     */
    public void setFrame(int drawableRes) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        if (drawable == null) {
            return;
        }
        // Sizes of 0 or less fall back to OVERLAY_SIZE; for example, a drawable with no intrinsic
        // size becomes a 512x512 bitmap.
        int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : OVERLAY_SIZE;
        int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : OVERLAY_SIZE;
        Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(frame));
        setBitmap(frame);
    }

    /**
     * The arrays are kept by reference, so later writes into them move the quad on the next frame.
     */
    public void setTransformPoints(float[] origin, float[] size) {
        this.origin = origin;
        this.size = size;
    }

    public void drawFrame(float[] mvpMatrix, int frameTextureId) {
        Bitmap current;
        boolean upload;
        // The bitmap is read and the flag cleared in one locked step, so a setBitmap that races
        // this frame is either uploaded now or left flagged for the next frame.
        synchronized (this) {
            current = bitmap;
            upload = bitmapChanged;
            bitmapChanged = false;
        }
        if (current == null || current.isRecycled()) {
            return;
        }
        if (program == 0) {
            init();
        }
        // The overlay uses texture unit 1 and leaves unit 0 to the frame's own texture; unit 0 is
        // made active again at the end.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        if (upload) {
            // texImage2D allocates the texture at the bitmap's size; it runs only after a change,
            // so an unchanged bitmap is not sent again.
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, current, 0);
        }
        // Corners go in strip order: lower left, lower right, upper left, upper right. For
        // example, origin (-0.5, 0) and size (1, 0.5) give x from -0.5 to 0.5 and y from 0 to 0.5.
        float x0 = origin[0], y0 = origin[1], x1 = origin[0] + size[0], y1 = origin[1] + size[1];
        vertices.clear();
        vertices.put(new float[]{x0, y0, x1, y0, x0, y1, x1, y1}).position(0);

        GLES20.glUseProgram(program);
        GLES20.glEnable(GLES20.GL_BLEND);
        // Premultiplied blending, because Android bitmaps hold premultiplied colour: the source
        // colour is added as is, and the destination is scaled by one minus the source alpha.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        int position = GLES20.glGetAttribLocation(program, "aPosition");
        int texCoord = GLES20.glGetAttribLocation(program, "aTextureCoord");
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uMVPMatrix"), 1, false, mvpMatrix, 0);
        // The sampler reads unit 1, matching the glActiveTexture call above.
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "sTexture"), 1);
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 0, vertices);
        GLES20.glEnableVertexAttribArray(position);
        GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, 0, texCoords);
        GLES20.glEnableVertexAttribArray(texCoord);
        // Four vertices drawn as a triangle strip make the two triangles of the quad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(position);
        GLES20.glDisableVertexAttribArray(texCoord);
        GLES20.glDisable(GLES20.GL_BLEND);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
    }

    /**
     * The upload at the end relies on the texture just made by createTexture still being bound.
     */
    private void init() {
        program = createProgram(VERTEX_SHADER, FRAGMENT_SHADER);
        textureId = createTexture();
        // Eight floats of 4 bytes each, x and y for four corners; the buffers are direct and in
        // native order, as GL needs for client-side arrays.
        vertices = ByteBuffer.allocateDirect(8 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        // Bitmap rows run top down, so the top of the quad takes texture row 0.
        texCoords = ByteBuffer.allocateDirect(8 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        texCoords.put(new float[]{0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f}).position(0);
        bitmapChanged = false;
        Bitmap current = bitmap;
        if (current != null && !current.isRecycled()) {
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, current, 0);
        }
    }

    /**
     * A new 2D texture, bound, with linear filtering and clamped edges.
     */
    public static int createTexture() {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        // Clamping keeps linear filtering from pulling texels from the opposite edge into the
        // quad's borders.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        return textures[0];
    }

    /**
     * Compiles and links a vertex and fragment shader pair; 0 when either fails.
     */
    public static int createProgram(String vertexSource, String fragmentSource) {
        int vertex = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        int fragment = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        if (vertex == 0 || fragment == 0) {
            return 0;
        }
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertex);
        GLES20.glAttachShader(program, fragment);
        GLES20.glLinkProgram(program);
        int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        if (status[0] != GLES20.GL_TRUE) {
            GLES20.glDeleteProgram(program);
            return 0;
        }
        return program;
    }

    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] compiled = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        // A failed compile deletes the shader and returns 0, the value createProgram checks for.
        if (compiled[0] == 0) {
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }
}
