// Stand-in for CameraView 1.x's CameraView, a device stand-in: it keeps and toggles its settings
// and draws its grid, but there is no camera here, so it opens none, has no capture size, and a
// capture delivers no video to the listeners.
package com.otaliastudios.cameraview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CameraView extends FrameLayout {
    private final List<CameraListener> listeners = new ArrayList<>();
    private final Paint gridPaint = new Paint();
    private SessionType sessionType = SessionType.PICTURE;
    private Facing facing = Facing.BACK;
    private Flash flash = Flash.OFF;
    private Grid grid = Grid.OFF;
    private Audio audio = Audio.ON;
    private VideoQuality videoQuality = VideoQuality.MAX_480P;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        gridPaint.setColor(0x88FFFFFF);
        gridPaint.setStrokeWidth(1);
    }

    /** Would open the camera; there is none here. */
    public void start() {
    }

    public void stop() {
    }

    public void destroy() {
        listeners.clear();
    }

    public void setSessionType(SessionType sessionType) {
        this.sessionType = sessionType;
    }

    public SessionType getSessionType() {
        return sessionType;
    }

    public void setFacing(Facing facing) {
        this.facing = facing;
    }

    public Facing getFacing() {
        return facing;
    }

    public Facing toggleFacing() {
        facing = facing == Facing.BACK ? Facing.FRONT : Facing.BACK;
        return facing;
    }

    public void setFlash(Flash flash) {
        this.flash = flash;
    }

    public Flash getFlash() {
        return flash;
    }

    /** OFF -> ON -> AUTO -> OFF. */
    public Flash toggleFlash() {
        switch (flash) {
            case OFF:
                flash = Flash.ON;
                break;
            case ON:
                flash = Flash.AUTO;
                break;
            default:
                flash = Flash.OFF;
                break;
        }
        return flash;
    }

    public void setGrid(Grid grid) {
        this.grid = grid;
        invalidate();
    }

    public Grid getGrid() {
        return grid;
    }

    public void setAudio(Audio audio) {
        this.audio = audio;
    }

    public void setVideoQuality(VideoQuality videoQuality) {
        this.videoQuality = videoQuality;
    }

    public void addCameraListener(CameraListener listener) {
        listeners.add(listener);
    }

    /** No camera is open, so nothing is recorded and onVideoTaken is not called. */
    public void startCapturingVideo(File file, long durationMillis) {
    }

    /** The size of the opened camera's captures: null, as no camera is open. */
    public Size getCaptureSize() {
        return null;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (grid == Grid.DRAW_3X3) {
            for (int i = 1; i < 3; i++) {
                float x = getWidth() * i / 3f;
                float y = getHeight() * i / 3f;
                canvas.drawLine(x, 0, x, getHeight(), gridPaint);
                canvas.drawLine(0, y, getWidth(), y, gridPaint);
            }
        }
    }
}
