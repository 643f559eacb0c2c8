// Stand-in for Android-Image-Cropper's CropImageView: shows an image fitted in the view with a
// crop frame that one finger moves (inside) or resizes (at a corner), optionally held to an
// aspect ratio, and shows the image flipped as asked. getCropRect(origin, extent) is this
// project's addition: the crop as a bitmap rect plus its place in normalised [-1, 1] space.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CropImageView extends View {
    private static final int TOUCH_NONE = 0;
    private static final int TOUCH_MOVE = 1;
    private static final int TOUCH_RESIZE = 2;

    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint dimPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    // Where the image is drawn, in view pixels.
    private final RectF imageBounds = new RectF();
    // The crop frame in image pixels, as the image is shown (flips applied).
    private final RectF frame = new RectF();
    private Bitmap bitmap;
    private boolean flippedHorizontally;
    private boolean flippedVertically;
    /**
     * This starts true here, while the library's multi-touch option defaults to off.
     */
    private boolean multiTouchEnabled = true;
    private boolean fixAspectRatio;
    private int aspectRatioX = 1;
    private int aspectRatioY = 1;
    private int touchMode = TOUCH_NONE;
    private float anchorX;
    private float anchorY;
    private float lastX;
    private float lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    /**
     * The attributes go only to View here; the library's CropImageView also reads its own crop
     * attributes, such as aspect ratio and guidelines, from XML.
     */
    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        dimPaint.setColor(0x99000000);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
        framePaint.setColor(Color.WHITE);
        handlePaint.setColor(Color.WHITE);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        resetFrame();
        invalidate();
    }

    /** Sets the frame to rect, in bitmap pixels; null selects the whole image. */
    public void setCropRect(Rect rect) {
        if (bitmap == null) {
            return;
        }
        if (rect == null) {
            resetFrame();
        } else {
            RectF shown = mirrored(new RectF(rect), flippedHorizontally, flippedVertically);
            frame.set(Math.max(0, shown.left), Math.max(0, shown.top),
                    Math.min(bitmap.getWidth(), shown.right), Math.min(bitmap.getHeight(), shown.bottom));
        }
        invalidate();
    }

    /**
     * The crop in bitmap pixels, or null when there is none to apply (see isCropped). When given,
     * origin gets the rect's left/top and extent its width/height in normalised space, where the
     * whole image is origin {-1, -1} and extent {2, 2}.
     */
    public Rect getCropRect(float[] origin, float[] extent) {
        // This also gives null for an unflipped frame that covers the whole image; the library's
        // getCropRect() gives null only when no image is loaded.
        if (!isCropped()) {
            return null;
        }
        RectF source = mirrored(frame, flippedHorizontally, flippedVertically);
        Rect rect = new Rect(Math.round(source.left), Math.round(source.top),
                Math.round(source.right), Math.round(source.bottom));
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (origin != null) {
            origin[0] = 2f * rect.left / width - 1;
            origin[1] = 2f * rect.top / height - 1;
        }
        if (extent != null) {
            extent[0] = 2f * rect.width() / width;
            extent[1] = 2f * rect.height() / height;
        }
        return rect;
    }

    /** Whether the frame leaves part of the image out or the image is flipped. */
    public boolean isCropped() {
        if (bitmap == null) {
            return false;
        }
        return flippedHorizontally || flippedVertically || frame.left >= 1 || frame.top >= 1
                || frame.right <= bitmap.getWidth() - 1 || frame.bottom <= bitmap.getHeight() - 1;
    }

    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
        fixAspectRatio = true;
        resetFrame();
        invalidate();
    }

    public void clearAspectRatio() {
        fixAspectRatio = false;
        invalidate();
    }

    public void setFlippedHorizontally(boolean flipped) {
        if (flipped != flippedHorizontally && bitmap != null) {
            frame.set(mirrored(frame, true, false));
        }
        flippedHorizontally = flipped;
        invalidate();
    }

    public void setFlippedVertically(boolean flipped) {
        if (flipped != flippedVertically && bitmap != null) {
            frame.set(mirrored(frame, false, true));
        }
        flippedVertically = flipped;
        invalidate();
    }

    public boolean isFlippedHorizontally() {
        return flippedHorizontally;
    }

    public boolean isFlippedVertically() {
        return flippedVertically;
    }

    /** With multi-touch off, touches made with more than one finger are ignored. */
    public void setMultiTouchEnabled(boolean multiTouchEnabled) {
        // With it on, this stub still follows only the first finger, while the library lets a
        // second finger pinch to resize the crop window.
        this.multiTouchEnabled = multiTouchEnabled;
    }

    private RectF mirrored(RectF rect, boolean horizontally, boolean vertically) {
        RectF result = new RectF(rect);
        if (horizontally) {
            result.left = bitmap.getWidth() - rect.right;
            result.right = bitmap.getWidth() - rect.left;
        }
        if (vertically) {
            result.top = bitmap.getHeight() - rect.bottom;
            result.bottom = bitmap.getHeight() - rect.top;
        }
        return result;
    }

    /** The whole image, or the largest centred rect of the fixed aspect ratio. */
    private void resetFrame() {
        if (bitmap == null) {
            return;
        }
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        if (fixAspectRatio) {
            float ratio = (float) aspectRatioX / aspectRatioY;
            if (width / height > ratio) {
                width = height * ratio;
            } else {
                height = width / ratio;
            }
        }
        float left = (bitmap.getWidth() - width) / 2;
        float top = (bitmap.getHeight() - height) / 2;
        frame.set(left, top, left + width, top + height);
    }

    /** Fits the image in the view's padded area and returns its scale. */
    private float updateImageBounds() {
        float availableWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float availableHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float scale = Math.min(availableWidth / bitmap.getWidth(), availableHeight / bitmap.getHeight());
        float width = bitmap.getWidth() * scale;
        float height = bitmap.getHeight() * scale;
        float left = getPaddingLeft() + (availableWidth - width) / 2;
        float top = getPaddingTop() + (availableHeight - height) / 2;
        imageBounds.set(left, top, left + width, top + height);
        return scale;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float scale = updateImageBounds();
        canvas.save();
        canvas.translate(imageBounds.left, imageBounds.top);
        canvas.scale(scale, scale);
        canvas.scale(flippedHorizontally ? -1 : 1, flippedVertically ? -1 : 1,
                bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
        canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
        canvas.restore();

        float left = imageBounds.left + frame.left * scale;
        float top = imageBounds.top + frame.top * scale;
        float right = imageBounds.left + frame.right * scale;
        float bottom = imageBounds.top + frame.bottom * scale;
        canvas.drawRect(imageBounds.left, imageBounds.top, imageBounds.right, top, dimPaint);
        canvas.drawRect(imageBounds.left, bottom, imageBounds.right, imageBounds.bottom, dimPaint);
        canvas.drawRect(imageBounds.left, top, left, bottom, dimPaint);
        canvas.drawRect(right, top, imageBounds.right, bottom, dimPaint);
        // No guidelines are drawn here; by default the library shows them inside the crop window
        // while it is being touched.
        canvas.drawRect(left, top, right, bottom, framePaint);
        float handle = 5 * density;
        canvas.drawCircle(left, top, handle, handlePaint);
        canvas.drawCircle(right, top, handle, handlePaint);
        canvas.drawCircle(left, bottom, handle, handlePaint);
        canvas.drawCircle(right, bottom, handle, handlePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || !isEnabled()) {
            return false;
        }
        if (!multiTouchEnabled && event.getPointerCount() > 1) {
            return true;
        }
        float scale = updateImageBounds();
        float x = (event.getX() - imageBounds.left) / scale;
        float y = (event.getY() - imageBounds.top) / scale;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchMode = pickTouchMode(x, y, 24 * density / scale);
                lastX = x;
                lastY = y;
                if (touchMode == TOUCH_NONE) {
                    return false;
                }
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == TOUCH_MOVE) {
                    moveFrame(x - lastX, y - lastY);
                } else if (touchMode == TOUCH_RESIZE) {
                    // A side can shrink to 32dp here; the library's default minimum crop window is
                    // 42dp.
                    resizeFrame(x, y, 32 * density / scale);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchMode = TOUCH_NONE;
                return true;
        }
        return true;
    }

    /** A corner within radius resizes (the opposite corner stays put); inside the frame moves. */
    private int pickTouchMode(float x, float y, float radius) {
        float[][] corners = {
                {frame.left, frame.top, frame.right, frame.bottom},
                {frame.right, frame.top, frame.left, frame.bottom},
                {frame.left, frame.bottom, frame.right, frame.top},
                {frame.right, frame.bottom, frame.left, frame.top}};
        for (float[] corner : corners) {
            if (Math.hypot(x - corner[0], y - corner[1]) <= radius) {
                anchorX = corner[2];
                anchorY = corner[3];
                return TOUCH_RESIZE;
            }
        }
        // Here a touch on an edge away from the corners moves the frame, or is refused outside it;
        // the library also lets each edge of the crop window be dragged on its own.
        return frame.contains(x, y) ? TOUCH_MOVE : TOUCH_NONE;
    }

    private void moveFrame(float dx, float dy) {
        dx = Math.max(-frame.left, Math.min(dx, bitmap.getWidth() - frame.right));
        dy = Math.max(-frame.top, Math.min(dy, bitmap.getHeight() - frame.bottom));
        frame.offset(dx, dy);
    }

    private void resizeFrame(float x, float y, float minSize) {
        float directionX = x >= anchorX ? 1 : -1;
        float directionY = y >= anchorY ? 1 : -1;
        float maxWidth = directionX > 0 ? bitmap.getWidth() - anchorX : anchorX;
        float maxHeight = directionY > 0 ? bitmap.getHeight() - anchorY : anchorY;
        float width = Math.min(Math.max(Math.abs(x - anchorX), minSize), maxWidth);
        float height = Math.min(Math.max(Math.abs(y - anchorY), minSize), maxHeight);
        if (fixAspectRatio) {
            float ratio = (float) aspectRatioX / aspectRatioY;
            if (width / height > ratio) {
                width = height * ratio;
            } else {
                height = width / ratio;
            }
        }
        float otherX = anchorX + directionX * width;
        float otherY = anchorY + directionY * height;
        frame.set(Math.min(anchorX, otherX), Math.min(anchorY, otherY), Math.max(anchorX, otherX), Math.max(anchorY, otherY));
    }
}
