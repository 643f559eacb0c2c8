/*
 * Keeps one shared set of editor tools and forwards tool selections to a single listener. reset()
 * rebuilds the visible tool list and a larger lookup list from EditorToolCatalog, and replaces the
 * preview fragment. selectItem, updateItem and getFragmentById then search the lookup list by tool
 * type. setListener must be called before selectItem, updateItem or notifyItemSelected, since each
 * of them calls the listener without a null check.
 */
package com.obbemex.gifmaker.controller;

import com.obbemex.gifmaker.model.editor.EditorTool;
import com.obbemex.gifmaker.model.editor.EditorToolCatalog;
import com.obbemex.gifmaker.ui.editor.fragment.EditorFragment;
import com.obbemex.gifmaker.ui.editor.fragment.preview.PreviewControls;
import com.obbemex.gifmaker.ui.editor.fragment.preview.PreviewFragment;

import java.util.ArrayList;
import java.util.List;

public class EditorController {
    /**
     * Copied into lastState on every reset, so a change here affects only later resets.
     */
    public static int initialState;
    public static int defaultMode = 1;
    private static int lastState;

    private List<Object> items = new ArrayList<>();
    /**
     * Superset of items used for every lookup by type: the same fifteen tools in the same order,
     * then five more that never appear in items.
     */
    private List<Object> allItems = new ArrayList<>();

    private Listener listener;
    private PreviewFragment previewFragment;

    private static EditorController instance;

    private EditorController() {
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Clears both lists before refilling, so calling it twice does not duplicate tools. It also
     * swaps in a new PreviewFragment, so a fragment fetched earlier through getPreviewFragment is
     * no longer the one returned.
     */
    public void reset() {
        items.clear();
        allItems.clear();

        lastState = initialState;
        previewFragment = new PreviewFragment();

        items.add(EditorToolCatalog.getTool(101));
        items.add(EditorToolCatalog.getTool(102));
        items.add(EditorToolCatalog.getTool(103));
        items.add(EditorToolCatalog.getTool(104));
        items.add(EditorToolCatalog.getTool(105));
        items.add(EditorToolCatalog.getTool(106));
        items.add(EditorToolCatalog.getTool(107));
        items.add(EditorToolCatalog.getTool(108));
        items.add(EditorToolCatalog.getTool(109));
        // Tool 119 sits between 109 and 110, so the visible order is not numeric.
        items.add(EditorToolCatalog.getTool(119));
        items.add(EditorToolCatalog.getTool(110));
        items.add(EditorToolCatalog.getTool(111));
        items.add(EditorToolCatalog.getTool(112));
        items.add(EditorToolCatalog.getTool(113));
        items.add(EditorToolCatalog.getTool(114));
        // Runs only after items is complete, so allItems starts with a copy of all fifteen visible
        // tools.
        allItems.addAll(items);
        allItems.add(EditorToolCatalog.getTool(100));
        allItems.add(EditorToolCatalog.getTool(115));
        allItems.add(EditorToolCatalog.getTool(116));
        allItems.add(EditorToolCatalog.getTool(117));
        allItems.add(EditorToolCatalog.getTool(118));
    }

    public List<Object> getItems() {
        return items;
    }

    /**
     * Stops at the first tool whose type matches; an unknown id does nothing and the listener is
     * not called.
     */
    public void selectItem(int id) {
        for (EditorTool item : (List<EditorTool>) (List) allItems) {
            if (item.getType() == id) {
                listener.onItemSelected(item);
                break;
            }
        }
    }

    public EditorFragment getFragmentById(int id) {
        for (EditorTool item : (List<EditorTool>) (List) allItems) {
            if (item.getType() == id) {
                return item.getFragment();
            }
        }
        // Reached when no tool in allItems has the type, for example before reset has filled the
        // list.
        return null;
    }

    /**
     * Sets the result on the tool's fragment before notifying, so the listener receives the
     * already updated fragment.
     */
    public void updateItem(int id, Object result) {
        for (EditorTool item : (List<EditorTool>) (List) allItems) {
            if (item.getType() == id) {
                item.getFragment().setResult(result);
                listener.onItemSelected(item);
                break;
            }
        }
    }

    public void notifyItemSelected(EditorTool item) {
        listener.onItemSelected(item);
    }

    public static EditorController getInstance() {
        if (instance == null) {
            instance = new EditorController();
        }
        return instance;
    }

    public PreviewFragment getPreviewFragment() {
        if (previewFragment == null) {
            previewFragment = new PreviewFragment();
        }
        return previewFragment;
    }

    /**
     * Returns the field as is without creating it, so it is null until reset or getPreviewFragment
     * has run.
     */
    public PreviewControls getPreviewView() {
        return previewFragment;
    }

    public interface Listener {
        void onItemSelected(EditorTool item);
    }
}
