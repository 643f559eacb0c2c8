/*
 * Collects finger strokes as Path objects, each committed with its own Paint, and redraws them in
 * order. Touches build currentPath; when the finger lifts, it and currentPaint are appended to the
 * parallel paths and paints lists, and a fresh path and paint begin. Undo and redo move the last
 * stroke between these lists and a second parallel pair, and getBitmap renders the committed
 * strokes off screen. Colour, size and eraser settings are kept in fields so that each new paint
 * takes them up.
 */
package com.obbemex.gifmedia;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public class DrawingView extends View {
    private Path currentPath;
    private Paint currentPaint;
    /**
     * paths and paints are parallel: paints at index i draws paths at index i, so every add or
     * remove must touch both lists together.
     */
    private ArrayList<Path> paths = new ArrayList<>();
    private ArrayList<Paint> paints = new ArrayList<>();
    /**
     * Undone strokes, with the most recent on top at the end, kept parallel in the same way so
     * that redo restores a path with its own paint.
     */
    private ArrayList<Path> undonePaths = new ArrayList<>();
    private ArrayList<Paint> undonePaints = new ArrayList<>();
    private Bitmap bitmap;
    private boolean drawEnabled = true;

    private boolean eraserMode=false;
    private int color=0xFF660000;
    private int strokeWidth=10;

    public DrawingView(Context context) {
        super(context);
        this.init();
    }

    public DrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init();
    }


    private void init() {
        currentPath = new Path();
        this.initPaint();
    }

    /**
     * Each call makes a fresh Paint, so later setColor or setSize calls never change a stroke
     * already committed. In eraser mode the fresh Paint clears as well.
     */
    private void initPaint(){
        currentPaint = new Paint();
        currentPaint.setColor(color);
        currentPaint.setAntiAlias(true);
        currentPaint.setStrokeWidth(strokeWidth);
        currentPaint.setStyle(Paint.Style.STROKE);
        currentPaint.setStrokeJoin(Paint.Join.ROUND);
        currentPaint.setStrokeCap(Paint.Cap.ROUND);
        if (eraserMode) currentPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    /**
     * Walks paths by position and looks up the matching paint, so paints must hold at least as
     * many entries as paths.
     */
    private void drawPaths(Canvas canvas) {
        int index = 0;
        for(Path path: paths){
            canvas.drawPath(path, paints.get(index));
            index++;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        currentPaint.setStrokeWidth(strokeWidth);
        this.drawPaths(canvas);
        // The stroke still being drawn is painted last, above every committed stroke.
        canvas.drawPath(currentPath, currentPaint);
    }

    public void setDrawEnable(boolean draw){
        drawEnabled = draw;
    }

    public ArrayList<Path> getPaths() {
        return paths;
    }

    public ArrayList<Paint> getPaints() {
        return paints;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float touchX = event.getX();
        float touchY = event.getY();

        // While disabled the gesture is not consumed, and no path is started or extended.
        if (!drawEnabled)  return false;

        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                currentPath.moveTo(touchX, touchY);
                break;
            case MotionEvent.ACTION_MOVE:
                currentPath.lineTo(touchX, touchY);
                break;
            case MotionEvent.ACTION_UP:
                currentPath.lineTo(touchX, touchY);
                // The path and paint objects themselves are stored and then replaced, so later
                // touches or setter calls never alter a committed stroke.
                paths.add(currentPath);
                paints.add(currentPaint);
                currentPath = new Path();
                this.initPaint();
                break;
            default:
                // Any other action, such as ACTION_CANCEL, is not consumed and leaves currentPath
                // unchanged.
                return false;
        }

        invalidate();
        return true;
    }


    /**
     * Each call recycles the bitmap returned by the previous call, so a caller must finish with
     * one bitmap before asking for the next.
     */
    public Bitmap getBitmap(){
        if (bitmap!=null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
        bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Only committed strokes are rendered; a stroke whose finger has not yet lifted is left
        // out.
        this.drawPaths(canvas);

        return bitmap;
    }

    public boolean undo() {
        if (paths.size() > 0) {
            undonePaths.add(paths.remove(paths.size() - 1));
            undonePaints.add(paints.remove(paints.size() - 1));
            invalidate();
            return true;
        } else {
            return false;
        }
    }

    public boolean redo() {
        if (undonePaths.size() > 0) {
            paths.add(undonePaths.remove(undonePaths.size() - 1));
            paints.add(undonePaints.remove(undonePaints.size() - 1));
            invalidate();
        }
        // Returns true only while more undone strokes remain after this one, so it returns false
        // after redoing the last stroke and also when there was nothing to redo.
        return undonePaths.size()>0;
    }

    public void enableEraser(){
        eraserMode = true;
        // Only the in-progress paint is switched now; eraserMode makes initPaint give every later
        // stroke CLEAR too, and committed strokes keep their own mode.
        currentPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }
    public void disableEraser(){
        eraserMode = false;
        currentPaint.setXfermode(null);
    }

    public void setSize(int size) {
        currentPaint.setStrokeWidth(size);
        strokeWidth = size;
    }

    public void setColor(int color) {
        this.color  = color;
        currentPaint.setColor(color);
    }
    public boolean isEraserMode() {
        return eraserMode;
    }

}
