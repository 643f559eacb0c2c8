/*
 * Maps an export format to the exporter that writes it: MP4 to VideoEncoder, GIF to GifEncoder,
 * anything else to null.
 */
package com.obbemex.gifmaker.ui.editor.external.export;

import com.obbemex.gifmaker.ui.editor.model.ExportParameter;

public class GifExporterFactory {

    public static GifExporter create(ExportParameter.Format format) {
        switch (format) {
            case MP4:
                return new VideoEncoder();
            case GIF:
                return new GifEncoder();
            default:
                return null;
        }
    }
}
