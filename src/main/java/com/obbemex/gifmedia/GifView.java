/*
 * Stacks a GL surface, a sticker layer, a container for drawing views and an eraser drawing layer
 * from the gif_view layout. It sizes all four to the largest rectangle with the gif's aspect ratio
 * that fits inside this view. The size is worked out again when layout first completes, when
 * updateViewSize is called, and whenever the gif size or rotation changes. A renderer given to
 * setRenderer draws into the surface, and callers reach the other layers to add stickers, drawings
 * and erase strokes.
 */
package com.obbemex.gifmedia;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.obbemex.gifmaker.overlay.sticker.StickerView;

import java.util.ArrayList;

public class GifView extends FrameLayout {
    private int gifWidth;
    private int gifHeight;
    private int gifViewWidth;
    private int gifViewHeight;
    Context context;

    private GifRenderer renderer;

    GLSurfaceView glSurfaceView;
    StickerView stickerView;
    DrawingView drawingView, eraserView;
    FrameLayout drawContainer;

    private int viewWidth = 0, viewHeight = 0;
    private int rotation;

    public GifView(Context context) {
        super(context);
        this.context = context;
        rotation = 0;
        this.initViews();
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.initViews();

    }

    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.gif_view, this, true);

        glSurfaceView = findViewById(R.id.surface_view);
        stickerView = findViewById(R.id.sticker_container);
        drawContainer = findViewById(R.id.draw_container);
        eraserView = findViewById(R.id.eraser);
        // The eraser starts out ignoring touches and draws in black until setEraserEnabled(true)
        // turns it on.
        eraserView.setDrawEnable(false);
        eraserView.setColor(Color.BLACK);

        // GLSurfaceView requires the client version to be set before setRenderer is called, so
        // this must happen here, ahead of any renderer.
        glSurfaceView.setEGLContextClientVersion(2);

        this.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removing the listener makes it run only once, after the first layout;
                        // later size changes need a call to updateViewSize.
                        GifView.this.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                        viewHeight = getHeight();
                        viewWidth = getWidth();

                        layoutGif();
                    }
                });

    }

    public ArrayList<Path> getErasePaths() {
        return eraserView.getPaths();
    }

    public ArrayList<Paint> getErasePaints() {
        return eraserView.getPaints();
    }

    public void updateViewSize() {
        viewHeight = getHeight();
        viewWidth = getWidth();

        layoutGif();
    }

    private void layoutGif() {
        // Layout waits until the view has a measured size and a gif size has been given; whichever
        // of these comes last triggers the real sizing.
        if (viewWidth == 0 && viewHeight==0) {
            return;
        }
        if (gifHeight == 0 && gifWidth == 0) return;

        int w, h;
        switch (rotation) {
            case 0:
            case -180:
            case 180:
                w = gifWidth;
                h = gifHeight;
                break;
            // Any rotation other than 0 or ±180, such as 90, swaps the gif's width and height.
            default:
                w = gifHeight;
                h = gifWidth;
        }

        ViewGroup.LayoutParams glParams = glSurfaceView.getLayoutParams();
        ViewGroup.LayoutParams stickerParams = stickerView.getLayoutParams();
        ViewGroup.LayoutParams drawParams = drawContainer.getLayoutParams();
        ViewGroup.LayoutParams eraserParams = eraserView.getLayoutParams();
        // Compares aspect ratios by cross-multiplying: with a 1080x1920 view and a 400x300 gif at
        // rotation 0, 1920*400 > 1080*300, so the width is 1080 and the height is 1080*300/400 =
        // 810; at rotation 90, 1920*300 > 1080*400 gives 1080 by 1440.
        if (viewHeight * w > viewWidth * h) {
            gifViewWidth = viewWidth;
            gifViewHeight = viewWidth * h / w;
        } else {
            gifViewWidth = viewHeight * w / h;
            gifViewHeight = viewHeight;
        }

        glParams.width = gifViewWidth;
        glParams.height = gifViewHeight;
        stickerParams.width = gifViewWidth;
        stickerParams.height = gifViewHeight;
        drawParams.width = gifViewWidth;
        drawParams.height = gifViewHeight;
        eraserParams.width = gifViewWidth;
        eraserParams.height = gifViewHeight;

        glSurfaceView.setLayoutParams(glParams);
        stickerView.setLayoutParams(stickerParams);
        drawContainer.setLayoutParams(drawParams);
        eraserView.setLayoutParams(eraserParams);
    }

    public int getGifViewHeight() {
        return gifViewHeight;
    }

    public int getGifViewWidth() {
        return gifViewWidth;
    }

    public void setGifSize(int gifWidth, int gifHeight){
        this.gifWidth = gifWidth;
        this.gifHeight = gifHeight;
        layoutGif();
    }
    public void setRotation(int rotation){
        this.rotation = rotation;
        layoutGif();
    }

    public GifRenderer getRenderer() {
        return renderer;
    }

    public void setRenderer(GifRenderer renderer) {
        this.renderer = renderer;
        // attach runs before setRenderer, as the renderer expects; GLSurfaceView accepts
        // setRenderer only once, so this method can be called only once per view.
        this.renderer.attach(glSurfaceView);
        glSurfaceView.setRenderer(this.renderer);
    }

    public StickerView getStickerView() {
        return stickerView;
    }

    public FrameLayout getDrawContainer() {
        return drawContainer;
    }

    public DrawingView addDrawingView() {
        this.drawingView = new DrawingView(context);
        // The new view shares the surface's LayoutParams object, so it takes the gif-sized width
        // and height already set on the surface.
        ViewGroup.LayoutParams params = glSurfaceView.getLayoutParams();
        drawingView.setLayoutParams(params);
        drawContainer.addView(drawingView);
        return drawingView;
    }

    public DrawingView setEraserEnabled(boolean enabled) {
        eraserView.setDrawEnable(enabled);

        // The sticker layer is hidden while erasing and shown again when erasing is turned off.
        int visibility = enabled ? INVISIBLE : VISIBLE;
        stickerView.setVisibility(visibility);

        return eraserView;
    }

    public void removeDrawingView() {
        // Only the view made by the latest addDrawingView is removed, and only while it is still
        // inside drawContainer.
        if (drawingView.getParent() == drawContainer) {
            drawContainer.removeView(drawingView);
        }
    }
}
