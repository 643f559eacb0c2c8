/*
 * View contract that gives the presenter the editor timeline model and the crop widget.
 */
package com.obbemex.gifmaker.ui.editor.fragment.preview;

import android.view.View;

import com.obbemex.gifmaker.ui.base.MvpView;
import com.obbemex.gifmaker.ui.editor.model.MovieTimeline;

public interface PreviewView extends MvpView {
    MovieTimeline getEditorModel();
    View getCropImageView();
}
