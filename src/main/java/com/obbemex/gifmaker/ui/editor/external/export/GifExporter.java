package com.obbemex.gifmaker.ui.editor.external.export;

import com.obbemex.gifmaker.ui.editor.external.TextureRender;
import com.obbemex.gifmaker.ui.editor.model.ExportParameter;

/**
 * Renders the document's frames into one output file of the format its factory chose.
 */
public abstract class GifExporter {

    protected ExportParameter parameters;
    protected ExportListener progressListener;
    protected TextureRender.RenderMode renderMode = TextureRender.RenderMode.EXPORT_MODE;
    /** Plays forward, then back: set by a looped parameter. */
    protected boolean boomerang;

    public void setParameter(ExportParameter parameters) {
        this.parameters = parameters;
        this.boomerang = parameters.isLooped();
    }

    public void setListener(ExportListener listener) {
        this.progressListener = listener;
    }

    public void setRenderMode(TextureRender.RenderMode renderMode) {
        this.renderMode = renderMode;
    }

    public boolean isBoomerang() {
        return boomerang;
    }

    /** Writes the file and returns its path, or null when nothing was written. */
    public abstract String export();

    public abstract void cancel();

    public interface ExportListener {
        void onExportProgress(int progress, int currentFrame, int totalFrames);
    }
}
