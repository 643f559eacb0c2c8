package com.obbemex.gifmaker.overlay.command;

import com.obbemex.gifmaker.overlay.sticker.StickerColor;
import com.obbemex.gifmaker.overlay.sticker.TextSticker;
import com.obbemex.gifmaker.task.BaseTask;

/**
 * One colour change of a text sticker. As with the other tasks, execute is the undo path (back to
 * the colour before) and undo the redo path (the colour after).
 */
public class StickerStateCommand extends BaseTask {
    private TextSticker sticker;
    private StickerColor after, before;

    /**
     * Argument order is (after, before); swapping them swaps what undo and redo restore.
     */
    public StickerStateCommand(TextSticker sticker, StickerColor after, StickerColor before) {
        this.sticker = sticker;
        this.after = after;
        this.before = before;
    }

    @Override
    public void execute() {
        sticker.setColor(before);
    }

    @Override
    public void undo() {
        sticker.setColor(after);
    }
}
