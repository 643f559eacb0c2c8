/*
 * Base for editor panel fragments. It holds the state every panel shares: the controller, the
 * hosting EditorActivity, a pending object and a one-shot result. It turns the subclass hooks
 * discardChanges, saveChanges2 and hasChanges into back and exit flows. goBack and confirmExit use
 * those hooks to decide whether to call commitEnter or commitExit, and each of those hands pending
 * to the controller under enterCode or exitCode and then clears it. A caller can pass an object in
 * with setResult before the panel is shown, and the subclass reads it once through consumeResult.
 */
package com.obbemex.gifmaker.ui.editor.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.anim.transition.fragment.FragmentAnimation;
import com.obbemex.gifmaker.MvpApp;
import com.obbemex.gifmaker.R;
import com.obbemex.gifmaker.controller.EditorController;
import com.obbemex.gifmaker.helper.AppConfig;
import com.obbemex.gifmaker.task.BaseTask;
import com.obbemex.gifmaker.task.TaskHandler;
import com.obbemex.gifmaker.ui.base.BaseFragment;
import com.obbemex.gifmaker.ui.editor.EditorActivity;

public abstract class EditorFragment extends BaseFragment implements TaskHandler {
    /**
     * Object handed to the controller by the next commit; each commit sets it back to null, so a
     * second commit without a new value sends null.
     */
    protected Object pending;
    protected EditorActivity editorActivity;
    protected AppConfig appComponent;
    protected View rootView;
    protected EditorController editor;
    protected boolean animated;
    protected boolean attached;
    protected int enterCode;
    protected int exitCode;
    /**
     * One-shot hand-off value, written by setResult and read and cleared by consumeResult.
     */
    private Object result;

    protected EditorFragment() {
        this.appComponent = MvpApp.getInstance().getAppConfig();
        this.animated = true;
        this.attached = false;
        this.result = null;
        this.enterCode = 100;
        this.exitCode = 100;
    }

    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Returns the stored result and clears it, so a second call returns null until setResult runs
     * again.
     */
    public Object consumeResult() {
        final Object result = this.result;
        this.result = null;
        return result;
    }

    public void setResult(final Object result) {
        this.result = result;
    }

    public void onAttach(final Context context) {
        super.onAttach(context);
        this.attached = true;
        // editorActivity and editor are set only when hosted by EditorActivity; under any other host
        // they stay null and commitEnter or commitExit would fail.
        if (this.getActivity() instanceof EditorActivity) {
            this.editorActivity = (EditorActivity)this.getActivity();
            this.editor = EditorController.getInstance();
        }
    }

    public void onDetach() {
        super.onDetach();
        this.attached = false;
    }

    public void commitEnter() {
        this.editor.updateItem(this.enterCode, this.pending);
        this.pending = null;
    }

    public void commitExit() {
        this.editor.updateItem(this.exitCode, this.pending);
        this.pending = null;
    }

    public void goBack() {
        // The commit happens only when discardChanges returns true; false keeps the panel as it
        // is.
        if (this.discardChanges()) {
            this.commitEnter();
        }
    }

    public void confirmExit() {
        // With unsaved changes the user must confirm first, and cancel only closes the dialog.
        // Without changes saveChanges2 runs at once.
        if (this.hasChanges()) {
            new MaterialDialog.Builder(this.activity).content(R.string.app_editor_exit_msg).positiveText(android.R.string.ok).positiveColorRes(R.color.colorAccent).negativeColorRes(R.color.colorAccent).negativeText(android.R.string.cancel).onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(final MaterialDialog materialDialog, final DialogAction dialogAction) {
                    if (EditorFragment.this.saveChanges2()) {
                        EditorFragment.this.commitExit();
                    }
                }
            }).show();
        }
        else if (this.saveChanges2()) {
            this.commitExit();
        }
    }

    public void onShow() {
    }

    public Animation onCreateAnimation(final int transit, final boolean enter, final int nextAnim) {
        // Only entering transitions get the upward 300 ms slide, and only while animated is true;
        // exits fall back to the default.
        if (enter && this.animated) {
            return FragmentAnimation.create(FragmentAnimation.UP, enter, 300L);
        }
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    @Override
    public boolean onUndo(final BaseTask baseTask) {
        return true;
    }

    @Override
    public boolean onExecute(final BaseTask baseTask) {
        return true;
    }

    public abstract boolean discardChanges();

    public abstract boolean saveChanges2();

    protected abstract boolean hasChanges();
}
