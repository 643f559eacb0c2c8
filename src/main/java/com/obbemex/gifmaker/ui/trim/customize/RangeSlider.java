/*
 * A horizontal trim control for a clip: a strip of thumbnails drawn under two range handles and an
 * optional tick handle, each a child view positioned with setX. Times map to pixels as x = time *
 * rangeLength / duration, with the end handle and tick shifted right by one handle width, and the
 * inverse mapping uses the same rangeLength. setFrameSource supplies the duration and thumbnail
 * size. onDraw then starts a chain of background loads, one thumbnail at a time. A touch presses
 * one handle, moves it once the touch slop is passed, and reports a changed range to the listener
 * on release.
 */
package com.obbemex.gifmaker.ui.trim.customize;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.obbemex.gifmaker.MvpApp;
import com.obbemex.gifmaker.R;
import com.obbemex.gifmaker.gif.frame.GifFrameController;
import com.obbemex.gifmaker.helper.AppConfig;
import com.obbemex.gifmaker.util.Logger;

import java.util.ArrayList;

public class RangeSlider extends ViewGroup {

    private AppConfig appConfig;

    private final RangeHandle startHandle;
    private final RangeHandle endHandle;
    private final RangeHandle tickHandle;

    /**
     * Width in pixels of the handles; the usable track is the view width minus two of these.
     */
    private int handleWidth;
    private float borderWidth;

    private final Paint dimPaint;
    private final Paint borderPaint;

    private OnRangeChangeListener rangeListener;

    private int touchSlop;
    /**
     * downX is where the press began and is checked against touchSlop; lastX is the previous
     * move's x, so each move applies only the step since then.
     */
    private int downX;
    private int lastX;
    private boolean dragging;

    private boolean rangeDragging = false;
    /**
     * Times at the moment of the press, compared on release so that onRangeChanged fires only when
     * a drag actually changed the range.
     */
    long savedStart;
    long savedEnd;
    /**
     * Selected range in the same units as duration, kept in step with the handle positions by
     * updateTrimTimes.
     */
    long trimStart;
    long trimEnd;

    GifFrameController frameSource;

    /**
     * Thumbnails in slot order; entry n is drawn at n * frameWidth, and a null entry leaves its
     * slot empty.
     */
    private ArrayList<Bitmap> frames = new ArrayList<>();
    /**
     * The running or last load task; while it is non-null, onDraw does not start another chain.
     */
    private AsyncTask<Integer, Integer, Bitmap> frameLoader = null;
    /**
     * Time between thumbnails, recomputed as duration / frameCount.
     */
    private int frameIntervalMs = 3000;
    private int frameWidth = 0;
    private int frameHeight = 0;
    /**
     * Number of thumbnail slots; it divides both the duration, to give the interval, and the
     * width, to give the slot width.
     */
    private int frameCount = 10;
    private long duration = 0;
    private int thumbSizeDp = 70;

    public interface OnRangeChangeListener {
        void onRangeChanged(RangeSlider r, long startTime, long endTime);
        void onDragStart();
        void onTickChanged(RangeSlider rangeSlider, long timeMs);
    }

    public RangeSlider(Context context) {
        this(context, null);
    }

    public RangeSlider(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RangeSlider(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        appConfig = MvpApp.getInstance().getAppConfig();

        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.RangeSlider, 0, 0);

        Drawable dr;
        // Defaults when attributes are absent: 7 px handles, a 1 px border, a translucent black
        // mask and a black border line.
        handleWidth = attributes.getDimensionPixelOffset(R.styleable.RangeSlider_thumbWidth, 7);
        borderWidth = attributes.getDimensionPixelOffset(R.styleable.RangeSlider_lineWidth, 1);
        dimPaint = new Paint();
        dimPaint.setColor(attributes.getColor(R.styleable.RangeSlider_maskColor, 0xA0000000));
        borderPaint = new Paint();
        borderPaint.setColor(attributes.getColor(R.styleable.RangeSlider_lineColor, Color.BLACK));

        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();

        // Missing handle drawables fall back to solid colours: black for the two range handles,
        // the accent colour for the tick.
        dr = attributes.getDrawable(R.styleable.RangeSlider_leftThumbDrawable);
        Drawable d1 = dr != null ? dr : new ColorDrawable(Color.BLACK);
        dr = attributes.getDrawable(R.styleable.RangeSlider_rightThumbDrawable);
        Drawable d2 = dr != null ? dr : new ColorDrawable(Color.BLACK);
        dr = attributes.getDrawable(R.styleable.RangeSlider_tickDrawable);
        Drawable d3 = dr != null ? dr : new ColorDrawable(context.getResources().getColor(R.color.colorAccent));

        startHandle = new RangeHandle(context, handleWidth, d1);
        endHandle = new RangeHandle(context, handleWidth, d2);
        tickHandle = new RangeHandle(context, handleWidth, d3);
        attributes.recycle();

        // Children draw in the order they were added, so the range handles paint over the tick;
        // the tick starts hidden until setTickVisible(true).
        addView(tickHandle);
        addView(startHandle);
        addView(endHandle);
        tickHandle.setVisibility(INVISIBLE);

        // A ViewGroup skips onDraw by default; without this the thumbnails, border and mask would
        // not be painted.
        setWillNotDraw(false);

        // Placeholder thumbnail size until setFrameSource derives it from the measured view.
        frameHeight = AppConfig.dpToPx(thumbSizeDp);
        frameWidth = AppConfig.dpToPx(thumbSizeDp);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Width is forced to EXACTLY so the slider takes all the width offered. The handles get
        // the same specs, but RangeHandle keeps its own width and takes only the height.
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec),
                MeasureSpec.EXACTLY);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        startHandle.measure(widthMeasureSpec, heightMeasureSpec);
        endHandle.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Every handle is laid out at the origin, and horizontal placement comes only from setX,
        // which survives a relayout. The tick is half a handle wide.
        int w = startHandle.getMeasuredWidth();
        int h = startHandle.getMeasuredHeight();
        startHandle.layout(0, 0, w, h);
        endHandle.layout(0, 0, w, h);
        tickHandle.layout(0, 0, w/2, h);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        // Range length depends on the width, so after a resize both handles are placed again from
        // the stored times.
        startHandle.setX(trimStart * getRangeLength() / duration);
        endHandle.setX((trimEnd * getRangeLength() / duration) + handleWidth);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        // This local is the start handle's measured width, which RangeHandle fixes to the field of
        // the same name.
        int handleWidth = startHandle.getMeasuredWidth();
        float x1 = startHandle.getX();
        float x2 = endHandle.getX();

        // thumbs border
        float y1 = 0;
        float y2 = borderWidth;

        float y3 = height - borderWidth;
        float y4 = height;

        Logger.logDebug("onDraw");

        canvas.save();

        // The thumbnail chain starts only when there are no frames and no loader. frameLoader
        // stays set after the chain ends, so clearFrames alone does not reload; refreshDuration
        // resets both.
        if (frames.isEmpty() && frameLoader == null) loadFrame(0);
        else {
            for (int n = 0; n < frames.size(); n++) {
                Bitmap b = frames.get(n);
                if (b != null) canvas.drawBitmap(b, n * frameWidth, 0f, null);
            }
        }

        // The top and bottom border strips span only the gap between the start handle's right edge
        // and the end handle's left edge.
        canvas.drawRect(x1 + handleWidth, y1, x2, y2, borderPaint);
        canvas.drawRect(x1 + handleWidth, y3, x2, y4, borderPaint);

        // Masks the trimmed-away parts: left of the start handle, and right from the end handle's
        // left edge. Children draw after onDraw, so the handles stay visible over the mask.
        if (x1 > 0) canvas.drawRect(0, 0, x1 + 0, height, dimPaint);
        if (x2 < width - this.handleWidth) canvas.drawRect(x2, 0, width, height, dimPaint);

        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A disabled slider declines the whole gesture.
        if (!isEnabled()) {
            return false;
        }

        boolean handled = false;
        int x;
        int y;

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                x = (int) ev.getX();
                y = (int) ev.getY();

                downX = x;
                lastX = downX;
                dragging = false;

                // When the touch lands right of the start handle's right edge, the end handle is
                // tested first; otherwise the start handle is. Padded hit areas can overlap, and
                // this order picks the handle on the side that was touched.
                if(x > startHandle.getX() + handleWidth){
                    if(!endHandle.isPressed() && endHandle.hitTest(x, y)) {
                        endHandle.setPressed(true);
                        handled = true;
                    }else if(!startHandle.isPressed() && startHandle.hitTest(x, y)) {
                        startHandle.setPressed(true);
                        handled = true;
                    }
                }else{
                    if(!startHandle.isPressed() && startHandle.hitTest(x, y)) {
                        startHandle.setPressed(true);
                        handled = true;
                    } else if (!endHandle.isPressed() && endHandle.hitTest(x, y)) {
                        endHandle.setPressed(true);
                        handled = true;
                    }
                }

                // The tick is grabbed only when neither range handle took the touch.
                if(!startHandle.isPressed() && !endHandle.isPressed() && !tickHandle.isPressed()
                        && tickHandle.hitTest(x, y)) {
                        tickHandle.setPressed(true);
                        handled = true;
                }

                // A range drag records the current times and calls onDragStart, so rangeListener
                // must already be set.
                if(startHandle.isPressed() || endHandle.isPressed()) {
                    rangeDragging = true;
                    savedStart = trimStart;
                    savedEnd = trimEnd;
                    rangeListener.onDragStart();
                }

                break;
            case MotionEvent.ACTION_MOVE:
                x = (int) ev.getX();

                // Movement counts as a drag only once it passes the touch slop from downX; until
                // then no handle moves.
                if(!dragging) {
                    if(Math.abs((x - downX)) > touchSlop)
                        dragging = true;
                }

                if(dragging) {
                    // dx is the step since the previous move event, not since the press, so the
                    // distance travelled within the slop is never applied.
                    int dx = x - lastX;
                    if(startHandle.isPressed()){
                        // Stops parent views from intercepting the rest of the gesture while a
                        // handle moves.
                        getParent().requestDisallowInterceptTouchEvent(true);
                        moveStartHandle(dx);
                        invalidate();
                        handled = true;
                    } else if(endHandle.isPressed()){
                        getParent().requestDisallowInterceptTouchEvent(true);
                        moveEndHandle(dx);
                        invalidate();
                        handled = true;
                    }else if(tickHandle.isPressed()){
                        getParent().requestDisallowInterceptTouchEvent(true);
                        moveTickHandle(dx);
                        invalidate();
                        handled = true;
                    }
                }
                lastX = x;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                lastX = downX = 0;

                // Lets the parent intercept again, then releases whichever single handle the press
                // selected.
                getParent().requestDisallowInterceptTouchEvent(false);
                if (startHandle.isPressed()) {
                    releaseStartHandle();
                    handled = true;
                    invalidate();

                } else if (endHandle.isPressed()) {
                    releaseEndHandle();
                    handled = true;
                    invalidate();
                }else if(tickHandle.isPressed()){
                    releaseTickHandle();
                    handled = true;
                    invalidate();
                }
                // onRangeChanged fires at most once per drag, and only if either time differs from
                // its value at the press. Tick drags report through onTickChanged during the move
                // instead.
                if(rangeDragging) {
                    rangeDragging = false;
                    if(trimStart != savedStart || trimEnd != savedEnd)
                        rangeListener.onRangeChanged(this, trimStart, trimEnd);
                }
                break;
        }
        return handled;
    }

    /**
     * Pixel span a handle can travel: the width minus both handle widths, so 1000 px with 20 px
     * handles gives 960. A width below one handle width, as before measurement, gives 0.
     */
    private float getRangeLength() {
        int width = getMeasuredWidth();
        if(width < handleWidth) return 0;
        return (width - (2 * handleWidth));
    }

    /**
     * Inverse of the placement in setTrimRange. With duration 10000 and range length 960, a start
     * handle at x 240 gives 2500, and an end handle at x 500 gives 10000 * 480 / 960 = 5000.
     * Results are truncated to long.
     */
    private void updateTrimTimes(){
        trimStart = (long) (duration * (startHandle.getX() / getRangeLength()));
        trimEnd = (long) (duration * ((endHandle.getX() - handleWidth) / getRangeLength()));
    }

    public void setRangeChangeListener(OnRangeChangeListener listener) {
        this.rangeListener = listener;
    }

    /**
     * Places both handles from the given times, then derives the times again from those float
     * positions, so the stored values are what the handles map back to after truncation. Example:
     * end 5000 of 10000 over 960 px with 20 px handles puts the end handle at 480 + 20 = 500.
     */
    public void setTrimRange(int trim_start, int trim_end){
        Logger.logDebug("jr.doe - RangeSlider setTrim " + trim_start + " " + trim_end);
        trimStart = trim_start;
        trimEnd = trim_end;

        startHandle.setX(trimStart * getRangeLength() / duration);
        endHandle.setX((trimEnd * getRangeLength() / duration) + handleWidth);

        updateTrimTimes();
    }

    /**
     * A step that would leave the track, or move past one handle width left of the end handle, is
     * dropped whole rather than clamped, so a fast drag can stop short of the limit. The handles
     * may meet, which makes trimStart equal trimEnd.
     */
    private void moveStartHandle(int dx) {
        float left = startHandle.getX() + dx;
        if(left < 0 || left >= getMeasuredWidth()) return;

        if(left > endHandle.getX() - handleWidth) return;

        startHandle.setX(left);
        updateTrimTimes();
    }

    /**
     * The tick stays between the start handle's right edge and one handle width left of the end
     * handle. Its time uses the end handle's mapping, x minus handleWidth over the range length,
     * and is reported on every accepted step, not on release.
     */
    private void moveTickHandle(int dx) {
        float left = tickHandle.getX() + dx;
        if(left < startHandle.getX() + handleWidth || left > endHandle.getX() - handleWidth) return;

        tickHandle.setX(left);

        long timeMs = (long) (duration * ((left - handleWidth) / getRangeLength()));
        rangeListener.onTickChanged(this, timeMs);
    }

    /**
     * The end handle's left edge stays above 0, at most width - handleWidth, and never left of the
     * start handle's right edge. Steps outside these limits are dropped whole, as in
     * moveStartHandle.
     */
    private void moveEndHandle(int dx) {
        float left = endHandle.getX() + dx;
        if(left <= 0 || left > getMeasuredWidth() - handleWidth) return;

        if(left < startHandle.getX() + handleWidth) return;

        endHandle.setX(left);
        updateTrimTimes();
    }

    /**
     * Releasing only clears the pressed flag; the times were already updated during the move and
     * are reported by onTouchEvent.
     */
    private void releaseStartHandle() {
        startHandle.setPressed(false);

    }

    private void releaseEndHandle() {
        endHandle.setPressed(false);
    }

    private void releaseTickHandle() {
        tickHandle.setPressed(false);
    }

    /**
     * INVISIBLE rather than GONE keeps the tick laid out while it is hidden.
     */
    public void setTickVisible(boolean visible){
        if(visible){
            tickHandle.setVisibility(VISIBLE);
        }else{
            tickHandle.setVisibility(INVISIBLE);
        }
    }

    /**
     * Inverse of moveTickHandle's mapping: tick 2500 of duration 10000 over 960 px with 20 px
     * handles gives x = 240 + 20 = 260. Returns early while duration is 0, and does not clamp the
     * tick between the handles.
     */
    public void setTickPosition(int tick){
        if(duration == 0) return;
        float dt = (1f * tick)/duration * getRangeLength();

        float left = dt + handleWidth;
        tickHandle.setX(left);
    }

    /**
     * Loads one thumbnail on the thread pool. When it finishes, onFrameDecoded adds it and starts
     * the next index, so thumbnails 0 to frameCount - 1 load one after another and appear left to
     * right. Does nothing without a frame source.
     */
    private void loadFrame(final int frameNumber) {
        if (frameSource == null) return;
        frameLoader = new AsyncTask<Integer, Integer, Bitmap>() {
            private int frameIndex = 1;

            @Override
            protected Bitmap doInBackground(Integer... frameIndexes) {
                frameIndex = frameIndexes[0];
                // Cancellation is checked before and after the blocking frame fetch, so a
                // cancelled chain skips the scaling.
                if (isCancelled()) return null;

                Bitmap result = null;
                try {
                    // Thumbnail n is taken at n * frameIntervalMs, capped at the duration; for
                    // example, duration 7000 gives an interval of 700 and thumbnail 9 at 6300.
                    long frameTime = frameIntervalMs * frameIndex;
                    if (frameTime > duration) frameTime = duration;

                    result = frameSource.getFrameBitmap(frameTime);
                    Logger.logDebug("getFrameat " + frameTime);

                    if (isCancelled()) return null;

                    if (result != null) {
                        // Centre-crops into a frameWidth x frameHeight cell: the larger scale
                        // factor makes the image cover the cell, and the overflow is centred and
                        // cut off. Example: 1920x1080 into 100x70 scales by 70/1080 to 124x70,
                        // placed at left -12.
                        Bitmap scaledFrame = Bitmap.createBitmap(frameWidth, frameHeight, result.getConfig());

                        Canvas canvas = new Canvas(scaledFrame);
                        float scaleX = (float)frameWidth / result.getWidth();
                        float scaleY = (float)frameHeight / result.getHeight();
                        float scale = scaleX > scaleY ? scaleX : scaleY;

                        int scaleWidth = (int) (result.getWidth() * scale);
                        int scaleHeight = (int) (result.getHeight() * scale);
                        int left = (frameWidth - scaleWidth)/2 ;
                        int top = (frameHeight-scaleHeight)/2;

                        Rect scaledRect = new Rect(left, top, left + scaleWidth, top + scaleHeight);
                        canvas.drawBitmap(result, new Rect(0, 0, result.getWidth(), result.getHeight()), scaledRect, null);
                        // The source bitmap is recycled after drawing, so only the scaled copy is
                        // kept.
                        result.recycle();
                        result = scaledFrame;
                    }

                } catch (Exception e) {
                    // On any exception the stack trace goes to stderr, and the task returns
                    // whatever result holds so far, which may be null.
                    e.printStackTrace();
                }

                return result;
            }

            @Override
            protected void onPostExecute(Bitmap frame) {
                onFrameDecoded(frame);
            }

            // Runs on the main thread through onPostExecute. A null frame is still added, so later
            // thumbnails keep their slot index; loading stops after index frameCount - 1.
            protected void onFrameDecoded(Bitmap frame) {
                if (isCancelled()) return;
                frames.add(frame);
                invalidate();
                if (frameIndex < frameCount-1) loadFrame(frameIndex+1);
            }
        };
        frameLoader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, frameNumber);
    }

    public void resetRange(){
        // The range is reset to the frame source's whole duration, so it selects the whole clip.
        setTrimRange(0, (int) frameSource.getDuration());
        // Requires a frame source. The listener is told even when the range did not change, unlike
        // a drag, which reports only real changes.
        if(rangeListener != null)
            rangeListener.onRangeChanged(this, trimStart, trimEnd);
    }

    /**
     * Reads the measured size, so the view should be measured first: each of the frameCount cells
     * is width / frameCount wide and full height, so 1000 px gives 100 px cells. Resets the
     * selection to the whole duration with the handles at both ends, which matches setTrimRange's
     * mapping for trimEnd = duration. Existing thumbnails and any loader are left as they are.
     */
    public void setFrameSource(GifFrameController frameSource){
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        this.frameSource = frameSource;
        duration = (long) frameSource.getDuration();
        trimStart = 0;
        trimEnd = duration;

        // The cast applies to duration before the division, and an interval below 1 is raised to
        // 1; for example, duration 5 gives 0, then 1.
        frameIntervalMs = (int) duration / frameCount;
        if (frameIntervalMs == 0) frameIntervalMs = 1;

        frameWidth = width / frameCount;
        frameHeight = height;

        startHandle.setX(0);
        endHandle.setX(width - handleWidth);

        invalidate();
    }

    public void refreshDuration(){
        // dt compares the old and new durations before the field is overwritten.
        int dt = (int) (duration - frameSource.getDuration());
        duration = (long) frameSource.getDuration();

        frameIntervalMs = (int) duration / frameCount;
        if (frameIntervalMs == 0) frameIntervalMs = 1;

        // Thumbnails are dropped and reloaded only when the duration actually changed; cancelling
        // and clearing frameLoader ends the old chain and lets onDraw restart it.
        if(dt != 0){
            clearFrames();
            if (frameLoader != null) frameLoader.cancel(true);
            frameLoader = null;
            postInvalidate();
        }
    }

    /**
     * Recycles each thumbnail that is not already recycled, skipping null slots, then empties the
     * list. It does not stop the loader, so a caller that needs a reload also resets frameLoader,
     * as refreshDuration does.
     */
    public void clearFrames(){
        for (Bitmap b : frames) {
            if (b == null || b.isRecycled()) continue;
            b.recycle();
        }
        frames.clear();
    }
}
