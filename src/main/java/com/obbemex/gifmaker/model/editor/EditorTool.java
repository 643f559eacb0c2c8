/*
 * Holds one editor tool's id, icon and title resource ids, a numeric type and the fragment that
 * shows its controls, all fixed at construction. The fragment may be null, as EditorToolCatalog
 * passes for rotate and reverse.
 */
package com.obbemex.gifmaker.model.editor;

import com.obbemex.gifmaker.ui.editor.fragment.EditorFragment;

public class EditorTool {

    private int id;
    private int iconRes;
    private int titleRes;
    private int type;

    private EditorFragment fragment;

    public EditorTool(int id, int iconRes, int titleRes, int type, EditorFragment fragment) {
        this.id = id;
        this.iconRes = iconRes;
        this.titleRes = titleRes;
        this.fragment = fragment;
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public int getType() { return type; }

    public EditorFragment getFragment() {
        return fragment;
    }
}
