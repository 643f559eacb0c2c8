/*
 * Process-wide holder for the editor's open mode and its single MovieTimeline, which
 * EditorActivity reads when it starts.
 */
package com.obbemex.gifmaker.ui.editor;

import com.obbemex.gifmaker.ui.editor.model.MovieTimeline;

public class EditorState {

    private static EditorState instance;
    /**
     * Null until setMode or resetMode is called.
     */
    private OpenMode mode;

    private EditorState() {

    }

    public enum OpenMode {
        ADD_MORE_FRAME,
        CREATE_NEW
    }

    private MovieTimeline document;

    /**
     * Created on the first call with no locking, so it is meant to be called from one thread.
     */
    public  static EditorState getInstance(){
        if (instance == null){

            instance = new EditorState();
        }
        return instance;
    }

    public void resetMode() {
        this.mode = OpenMode.CREATE_NEW;
    }

    public OpenMode getMode() {
        return mode;
    }

    public void setMode(OpenMode mode) {
        this.mode = mode;
    }

    public MovieTimeline getDocument(){
        if(document == null){
            // Created on first access and then shared; nothing shown here replaces it.
            document =  new MovieTimeline(15, 0 );
        }
        return document;
    }




}
