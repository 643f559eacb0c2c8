/*
 * Gives GLES rendering a texture fed through a SurfaceTexture and Surface, drawn by a
 * TextureRender. The sized constructor builds its own EGL display, context and pbuffer, makes them
 * current, then creates the renderer and textures; the mode-only constructor skips EGL and relies
 * on whatever context the caller has current. drawImage draws the texture, readPixels copies RGBA
 * pixels from the current framebuffer into one reused buffer, and release tears down EGL objects
 * and the Surface. A monitor-guarded flag records SurfaceTexture frame arrivals.
 */
package com.obbemex.gifmaker.ui.editor.external.export;

import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.GLES20;
import android.util.Log;
import android.view.Surface;

import com.obbemex.gifmaker.ui.editor.external.TextureRender;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * Holds state associated with an OpenGL ES off-screen surface.
 * <p>
 * The sized constructor creates an EGL pbuffer surface of the given width and height.
 * Rendering goes through a TextureRender bound to a SurfaceTexture.
 */
class OutputSurface implements SurfaceTexture.OnFrameAvailableListener {

    private EGL10 egl;
    private EGLDisplay eglDisplay;
    private EGLContext eglContext;
    private EGLSurface eglSurface;
    private ByteBuffer pixelBuffer;
    private SurfaceTexture surfaceTexture;
    private Surface surface;
    /**
     * Monitor guarding frameAvailable; onFrameAvailable sets the flag and wakes threads waiting on
     * it.
     */
    private Object frameSync = new Object();
    private boolean frameAvailable;

    private TextureRender textureRender;
    private int width;
    private int height;

    /**
     * Sizes are checked before any EGL work; EGL is set up and made current before initialize so
     * its GL work runs in this pbuffer's context.
     */
    public OutputSurface(int width, int height, TextureRender.RenderMode mode) {
        if (width <= 0 || height <= 0) {
            throw new IllegalArgumentException();
        }
        this.width = width;
        this.height = height;

        setupEgl();

        makeCurrent();
        initialize(mode);
    }

    /**
     * No EGL objects are created here, so egl stays null: makeCurrent throws and release skips EGL
     * teardown; the caller must have a GL context current.
     */
    public OutputSurface(TextureRender.RenderMode mode) {
        initialize(mode);
    }

    private void initialize(TextureRender.RenderMode mode) {
        textureRender = new TextureRender(mode);
        textureRender.initRender();

        surfaceTexture = new SurfaceTexture(textureRender.getTextureId());
        surfaceTexture.setOnFrameAvailableListener(this);

        surface = new Surface(surfaceTexture);

        // Four bytes per RGBA pixel; 320 x 240 needs 307,200 bytes.
        pixelBuffer = ByteBuffer.allocateDirect(width * height * 4);
        pixelBuffer.order(ByteOrder.BIG_ENDIAN);
    }

    /**
     * Prepares EGL.  We want a GLES 2.0 context and a surface that supports pbuffer.
     */
    private void setupEgl() {
        // Uses the EGL10 API, taking only the ES2 renderable bit and client version constants from
        // EGL14.
        egl = (EGL10) EGLContext.getEGL();
        eglDisplay = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);

        if (eglDisplay == EGL10.EGL_NO_DISPLAY) {
            throw new RuntimeException("unable to get EGL14 display");
        }
        int[] version = new int[2];
        // The display is cleared before throwing when initialization fails.
        if (!egl.eglInitialize(eglDisplay, version)) {
            eglDisplay = null;
            throw new RuntimeException("unable to initialize EGL14");
        }

        // Configure EGL for pbuffer and OpenGL ES 2.0, 32-bit RGBA.
        int[] attribList = {
                EGL10.EGL_RED_SIZE, 8, EGL10.EGL_GREEN_SIZE, 8,
                EGL10.EGL_BLUE_SIZE, 8, EGL10.EGL_ALPHA_SIZE, 8,
                EGL10.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL10.EGL_SURFACE_TYPE,
                EGL10.EGL_PBUFFER_BIT, EGL10.EGL_NONE
        };

        // Only one matching config is asked for and the first result is used for both context and
        // surface.
        EGLConfig[] configs = new EGLConfig[1];
        int[] numConfigs = new int[1];
        if (!egl.eglChooseConfig(eglDisplay, attribList, configs, configs.length, numConfigs)) {
            throw new RuntimeException("unable to find RGB888+recordable ES2 EGL config");
        }

        int[] contextAttribs = {
                EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL10.EGL_NONE
        };
        eglContext = egl.eglCreateContext(eglDisplay, configs[0], EGL10.EGL_NO_CONTEXT, contextAttribs);
        checkEglError("eglCreateContext");
        if (eglContext == null) {
            throw new RuntimeException("null context");
        }

        // The pbuffer matches the constructor's size, which readPixels also uses.
        int[] surfaceAttribs = {
                EGL10.EGL_WIDTH, width, EGL10.EGL_HEIGHT, height, EGL10.EGL_NONE
        };

        eglSurface = egl.eglCreatePbufferSurface(eglDisplay, configs[0], surfaceAttribs);
        checkEglError("eglCreatePbufferSurface");
        if (eglSurface == null) {
            throw new RuntimeException("surface was null");
        }
    }

    /**
     * Unbinds the context only if it is this object's, then destroys surface and context; all
     * references are nulled afterwards, so the object is not meant for use after release.
     */
    public void release() {
        if (this.egl != null) {
            if (egl.eglGetCurrentContext().equals(eglContext)) {
                egl.eglMakeCurrent(eglDisplay,
                        EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE,
                        EGL10.EGL_NO_CONTEXT);
            }
            egl.eglDestroySurface(eglDisplay, eglSurface);
            egl.eglDestroyContext(eglDisplay, eglContext);
        }
        surface.release();

        eglDisplay = null;
        eglContext = null;
        eglSurface = null;
        egl = null;

        textureRender = null;
        surface = null;
        surfaceTexture = null;
    }

    /**
     * Any queued EGL error from earlier calls makes checkEglError throw before binding.
     */
    public void makeCurrent() {
        if (egl == null) {
            throw new RuntimeException("not configured for makeCurrent");
        }
        checkEglError("before makeCurrent");
        if (!egl.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext)) {
            throw new RuntimeException("eglMakeCurrent failed");
        }
    }

    public void drawImage() {
        textureRender.drawFrame(surfaceTexture);
    }

    /**
     * Reads the current frame's RGBA pixels into the shared buffer and returns it.
     */
    public ByteBuffer readPixels() {
        // Rewinding before the read makes glReadPixels fill from the start, and after it lets the
        // caller read from the start; the buffer is shared, so the next call overwrites it.
        pixelBuffer.rewind();
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixelBuffer);
        pixelBuffer.rewind();
        return pixelBuffer;
    }

    /**
     * Marks a new frame as available and wakes any waiters.
     */
    @Override
    public void onFrameAvailable(SurfaceTexture st) {
        // Throws if the previous frame flag is still set, rather than silently losing a frame.
        synchronized (frameSync) {
            if (frameAvailable) {
                throw new RuntimeException("mFrameAvailable already set, frame could be dropped");
            }
            frameAvailable = true;
            frameSync.notifyAll();
        }
    }

    /**
     * Checks for EGL errors.
     */
    private void checkEglError(String msg) {
        boolean failed = false;
        int error;
        // Drains every queued EGL error, logging each in hex, then throws once.
        while ((error = egl.eglGetError()) != EGL10.EGL_SUCCESS) {
            Log.e("OutputSurface", msg + ": EGL error: 0x" + Integer.toHexString(error));
            failed = true;
        }
        if (failed) {
            throw new RuntimeException("EGL error encountered (see log)");
        }
    }

    /**
     * Forwards to TextureRender, which picks the frame that drawImage renders.
     */
    public void setFrameIndex(int frameIndex) {
        textureRender.setFrameIndex(frameIndex);
    }
}
