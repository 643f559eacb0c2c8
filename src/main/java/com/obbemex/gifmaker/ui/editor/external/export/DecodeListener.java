package com.obbemex.gifmaker.ui.editor.external.export;

/**
 * Receives percent done with frame counts, then a single completion or error call.
 */
public interface DecodeListener {
    void onProgress(int progress, int currentFrame, int totalFrames);
    void onComplete();
    void onError();
}
