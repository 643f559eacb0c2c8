/*
 * Keeps the editor's frame list and playback settings. Every frame lives in visibleItems, and
 * items holds the current selection, the contiguous range
 * visibleItems[selectionStart..selectionEnd], so edits write to both lists at matching offsets to
 * keep them aligned. Mutations take the shared lock and then notify each registered MovieObserver.
 * The frame rate feeds the duration math, with zero turned into one so that division stays
 * defined.
 */
package com.obbemex.gifmaker.ui.editor.model;

import com.obbemex.gifmaker.ui.editor.fragment.sticker.StickerManager;
import com.obbemex.gifmaker.util.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MovieTimeline {
    /**
     * Frames in the current selection, in play order; getDuration, getItemCount and getItem all
     * work on this list.
     */
    private ArrayList<CachedImage> items = new ArrayList<>();
    /**
     * All frames, in play order; items is a window into this list that starts at selectionStart.
     */
    private ArrayList<CachedImage> visibleItems = new ArrayList<>();
    private List<MovieObserver> observers = new ArrayList<>();
    private final Object lock = new Object();
    /**
     * drawnFrame is stored and returned as set; nothing in this class reads it.
     */
    private int frameRate, sourceWidth, sourceHeight, displayWidth, displayHeight, drawnFrame;
    private boolean reversed;
    private int selectionStart, selectionEnd;

    /**
     * Rotation is only stored here; clear resets it to 0.
     */
    private int rotation;

    public MovieTimeline(int frameRate, int drawnFrame) {
        this.frameRate = frameRate;
        this.drawnFrame = drawnFrame;
        this.reversed = false;

        // A zero rate becomes 1 so getDuration and getFrameDuration never divide by zero; negative
        // rates are not adjusted.
        if (this.frameRate == 0) {
            this.frameRate = 1;
        }

        this.selectionStart = 0;
        this.selectionEnd = 0;
    }

    public void addObserver(MovieObserver observer) {
        observers.add(observer);
        Logger.logDebug("Add movie observer. Length: " + observers.size());
    }

    public int getSourceWidth() {
        return sourceWidth;
    }

    /**
     * Setting a source size also resets the matching display size.
     */
    public void setSourceWidth(int sourceWidth) {
        this.sourceWidth = sourceWidth;
        this.displayWidth = sourceWidth;
    }

    public int getSourceHeight() {
        return sourceHeight;
    }

    public void setSourceHeight(int sourceHeight) {
        this.sourceHeight = sourceHeight;
        this.displayHeight = sourceHeight;
    }

    public void setDisplayWidth(int displayWidth) {
        this.displayWidth = displayWidth;
    }

    public void setDisplayHeight(int displayHeight) {
        this.displayHeight = displayHeight;
    }

    public int getDisplayWidth() {
        return this.displayWidth;
    }

    public int getDisplayHeight() {
        return this.displayHeight;
    }

    public List<CachedImage> getItems() {
        synchronized (lock) {
            return items;
        }
    }

    public List<CachedImage> getVisibleItems() {
        return visibleItems;
    }

    public void addItem(CachedImage bmp) {
        synchronized (lock) {
            // The new frame goes right after the selection's last frame in the full list. Example:
            // with 10 frames and selection 2..4, it is inserted at index 5, and selectionEnd
            // becomes 2 + 4 - 1 = 5.
            visibleItems.add(selectionStart + items.size(), bmp);
            items.add(bmp);
            selectionEnd = selectionStart + items.size() - 1;
        }

        for (MovieObserver observer : observers) {
            observer.onTimelineChanged();
        }
    }

    public void insertItem(CachedImage bmp, int position) {
        synchronized (lock) {
            // position is relative to the selection, so it maps to index selectionStart + position
            // in the full list.
            visibleItems.add(selectionStart + position, bmp);
            items.add(position, bmp);
            selectionEnd = selectionStart + items.size() - 1;
        }

        for (MovieObserver observer : observers) {
            observer.onTimelineChanged();
        }
    }

    public int getSelectionStart() {
        return selectionStart;
    }

    public int getSelectionEnd() {
        return selectionEnd;
    }

    public boolean removeItem(CachedImage i) {
        synchronized (lock) {
            // Removal goes by equals(), and the first matching frame is removed from each list.
            // The sticker manager receives the frame's index within the selection before removal,
            // and observers here are notified while the lock is still held.
            if (items.contains(i)) {
                int position = items.indexOf(i);
                StickerManager.getInstance().setStickerTime(position);
                items.remove(i);
                visibleItems.remove(i);
                selectionEnd = selectionStart + items.size() - 1;

                for (MovieObserver observer : observers) {
                    observer.onTimelineChanged();
                }

                return true;
            }
            return false;
        }
    }

    public void setSelection(int selectionStart, int selectionEnd) {
        synchronized (lock) {
            this.selectionStart = selectionStart;
            this.selectionEnd = selectionEnd;
            // Rebuilds items as the inclusive range start..end of the full list. subList throws
            // IndexOutOfBoundsException if end + 1 exceeds the frame count or start is past end +
            // 1. Example: (2, 4) copies frames 2, 3 and 4.
            items.clear();
            items.addAll(visibleItems.subList(this.selectionStart, this.selectionEnd + 1));
        }

        for (MovieObserver observer : observers) {
            observer.onTimelineChanged();
        }
    }

    public CachedImage getItem(int i) {
        synchronized (lock) {
            return items.get(i);
        }
    }

    public CachedImage getVisibleItem(int i) {
        synchronized (lock) {
            return visibleItems.get(i);
        }
    }

    public int getFrameRate() {
        return frameRate;
    }

    public void setFrameRate(int frameRate) {
        if (frameRate == 0) {
            frameRate = 1;
        }

        // Observers get the old and new rate before the field changes, so getFrameRate called
        // inside the callback still returns the old value.
        for (MovieObserver observer : observers) {
            observer.onFrameRateChanged(this.frameRate, frameRate);
        }

        this.frameRate = frameRate;
    }

    public int getDuration() {
        synchronized (lock) {
            // Result is in milliseconds by integer division: 30 frames at 12 fps give 30000 / 12 =
            // 2500.
            return items == null ? 0 : items.size() * 1000 / frameRate;
        }
    }

    public int getDrawnFrame() {
        return drawnFrame;
    }

    public int getFrameDuration() {
        // Rounds down with a floor of 1 ms: 24 fps gives 41, and rates above 1000 fps would give
        // 0, which is raised to 1.
        int duration = 1000 / frameRate;
        if (duration == 0)
            duration = 1;

        return duration;
    }

    public void setDrawnFrame(int drawnFrame) {
        this.drawnFrame = drawnFrame;
    }

    public int getItemCount() {
        synchronized (lock) {
            return items.size();
        }
    }

    /**
     * Empties both lists and resets the selection and rotation. Frame rate, drawn frame and the
     * reversed flag are kept, and no observer is notified.
     */
    public void clear() {
        synchronized (lock) {
            rotation = 0;
            items.clear();
            visibleItems.clear();
            selectionStart = 0;
            selectionEnd = 0;
        }
    }

    /**
     * Shifts one frame from index from to index to with adjacent swaps, so the frames in between
     * keep their order. The full list moves the same frames at the selection's offset.
     */
    public void moveItem(int from, int to) {
        synchronized (lock) {
            // Example: moving 1 to 3 in a, b, c, d swaps positions 1 and 2, then 2 and 3, giving
            // a, c, d, b.
            if (from < to) {
                for (int i = from; i < to; ++i) {
                    Collections.swap(items, i, i + 1);
                    Collections.swap(visibleItems, selectionStart + i, selectionStart + i + 1);
                }
            } else {
                for (int i = from; i > to; --i) {
                    Collections.swap(items, i, i - 1);
                    Collections.swap(visibleItems, selectionStart + i, selectionStart + i - 1);
                }
            }
        }

        for (MovieObserver observer : observers) {
            observer.onTimelineChanged();
        }
    }

    public void reverse() {
        synchronized (lock) {
            Collections.reverse(items);
            Collections.reverse(visibleItems);
            // The flag only records parity, so two reverses return it to false.
            reversed = !reversed;

            int selStart = selectionStart;
            // Mirrors the selection inside the reversed full list. For example, with 10 frames and
            // a selection of 2..4, the new selection is 5..7; an empty timeline keeps start 0.
            selectionStart = visibleItems.size() - (selStart + items.size());
            selectionEnd = (visibleItems.size() - 1) - selStart;
        }

        for (MovieObserver observer : observers) {
            observer.onTimelineChanged();
        }
    }

    public boolean isReversed() {
        return reversed;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public int getRotation() {
        return rotation;
    }

    /**
     * Listener for timeline edits: onTimelineChanged follows frame or selection changes, and
     * onFrameRateChanged receives the previous and the new rate.
     */
    public interface MovieObserver {
        void onTimelineChanged();

        void onFrameRateChanged(int previousFPS, int currentFPS);
    }
}
