/*
 * Shows a meme editor panel that controls two outlined text fields owned by a host, one for the
 * top line and one for the bottom line. setHost must run before the view is created, because
 * initView fetches both fields from the host and finishes the activity if either is missing. While
 * the user types, a watcher copies each field's text into a preview label and shows a hint when
 * the field is empty. On save or discard, the texts captured at setup are compared with the
 * current ones, and a FourStringsTask holding both pairs is queued only if a line changed.
 * onExecute and onUndo write the task's texts back into the fields.
 */
package com.obbemex.gifmaker.ui.editor.fragment.meme;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obbemex.gifmaker.R;
import com.obbemex.gifmaker.customize.views.StrokeEditText;
import com.obbemex.gifmaker.task.BaseTask;
import com.obbemex.gifmaker.task.TaskManager;
import com.obbemex.gifmaker.task.strings.FourStringsTask;
import com.obbemex.gifmaker.ui.editor.fragment.EditorFragment;

public class MemeFragment extends EditorFragment {
    @BindView(R.id.edtTopText)
    TextView mTxtTopText;
    @BindView(R.id.edtBottomText)
    TextView mTxtBottomText;
    MemeHost host;
    StrokeEditText topEditText, bottomEditText;

    private String originalTopText, originalBottomText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is kept across calls, so inflation and binding happen once, but
        // initView runs on every call.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_meme, container, false);
            ButterKnife.bind(this, rootView);
        }
        initView();
        return rootView;
    }

    @Override
    protected void initView() {
        // Without a host there are no fields to edit, so the screen is closed rather than left
        // half-initialised.
        if (host == null) {
            getActivity().finish();
            return;
        }
        topEditText = host.getEditText(0);
        bottomEditText = host.getEditText(1);
        if (topEditText == null || bottomEditText == null) {
            getActivity().finish();
            return;
        }
        // These snapshots are the baseline for submitIfChanged and become the task's original
        // values.
        originalBottomText = bottomEditText.getText().toString();
        originalTopText = topEditText.getText().toString();

        // the hint resource is kept as tag so it can be shown again when the text is cleared
        mTxtTopText.setTag(R.string.app_meme_hint_top_text);
        mTxtBottomText.setTag(R.string.app_meme_hint_bottom_text);

        // Each field feeds its own preview label, which reads its hint from the tag set just
        // above.
        topEditText.addTextChangedListener(new MirrorTextWatcher(mTxtTopText));
        bottomEditText.addTextChangedListener(new MirrorTextWatcher(mTxtBottomText));
    }

    public void setHost(MemeHost host) {
        this.host = host;
    }

    private void hideKeyboard() {
        // The keyboard can only be hidden through a focused view's window token, so nothing
        // happens when no view has focus.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

        }
    }

    @Override
    public boolean saveChanges2() {
        hideKeyboard();
        submitIfChanged();
        return true;
    }

    @Override
    protected boolean hasChanges() {
        return false;
    }

    @Override
    public boolean discardChanges() {
        hideKeyboard();
        submitIfChanged();
        return true;
    }

    /**
     * Queues a task only if a line changed. For example, top "A"→"A" and bottom "B"→"C" queues one
     * task, while both lines unchanged queues none.
     */
    private void submitIfChanged() {
        String newBottomText = bottomEditText.getText().toString();
        String newTopText = topEditText.getText().toString();
        if (!isSameText(newBottomText, originalBottomText) || !isSameText(newTopText, originalTopText))
            TaskManager.getInstance().addTask(new FourStringsTask(newTopText, newBottomText, originalTopText, originalBottomText));

    }

    @Override
    public boolean onExecute(BaseTask task) {
        if (task instanceof FourStringsTask) {
            FourStringsTask texts = (FourStringsTask) task;
            // A null text from the task becomes an empty string before it is written into the
            // field.
            bottomEditText.setText(texts.getOldBottom() == null ? "" : texts.getOldBottom());
            topEditText.setText(texts.getOldTop() == null ? "" : texts.getOldTop());
        }

        return true;
    }

    @Override
    public boolean onUndo(BaseTask task) {
        if (task instanceof FourStringsTask) {
            FourStringsTask texts = (FourStringsTask) task;
            bottomEditText.setText(texts.getNewBottom() == null ? "" : texts.getNewBottom());
            topEditText.setText(texts.getNewTop() == null ? "" : texts.getNewTop());
        }
        return true;
    }


    /**
     * Null-safe equality: two nulls count as equal, one null against a string does not, and
     * otherwise String.equals decides.
     */
    private boolean isSameText(String text1, String text2) {
        boolean equals;
        if (text1 == null && text2 == null) equals = true;
        else if (text1 == null || text2 == null) equals = false;
        else equals = text1.equals(text2);
        return equals;
    }

    class MirrorTextWatcher implements TextWatcher {
        TextView target;

        public MirrorTextWatcher(TextView target) {
            this.target = target;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The label first mirrors the text, and an empty field then replaces it with the hint
            // string whose resource id was stored as the tag. The tag is unboxed to int, so it
            // must have been set before typing starts.
            target.setText(s);
            if (s.toString().equals(""))
                target.setText((int) target.getTag());
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    public interface MemeHost {
        void prepareForEditing();

        StrokeEditText getEditText(int lineIndex);
    }

    @OnClick(R.id.btnDeleteTopText)
    public void onDeleteTopText() {
        // Clearing the field to null leaves it empty, which also triggers the watcher. The hint is
        // then set on the label directly as well.
        topEditText.setText(null);
        mTxtTopText.setText(R.string.app_meme_hint_top_text);
    }

    @OnClick(R.id.btnDeleteBottomText)
    public void onDeleteBottomText() {
        bottomEditText.setText(null);
        mTxtBottomText.setText(R.string.app_meme_hint_bottom_text);
    }

    @OnClick(R.id.edtTopText)
    public void onEditTopText() {
        // The host is told to get ready for editing before focus moves to the field and the soft
        // keyboard is requested for it.
        host.prepareForEditing();
        topEditText.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(topEditText, InputMethodManager.SHOW_IMPLICIT);
    }

    @OnClick(R.id.edtBottomText)
    public void onEditBottomText() {
        host.prepareForEditing();
        bottomEditText.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(bottomEditText, InputMethodManager.SHOW_IMPLICIT);
    }

    @OnClick(R.id.topTextSizeDown)
    public void onTopTextSizeDown() {
        // getTextSize returns pixels, so the new size is applied in COMPLEX_UNIT_PX to keep the 5
        // px step exact, for example 40 px → 35 px.
        float currentTextSize = topEditText.getTextSize();
        currentTextSize -= 5;
        topEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, currentTextSize);
    }

    @OnClick(R.id.topTextSizeUp)
    public void onTopTextSizeUp() {
        float currentTextSize = topEditText.getTextSize();
        // Same pixel arithmetic as the decrease, for example 40 px → 45 px.
        currentTextSize += 5;
        topEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, currentTextSize);

    }

    @OnClick(R.id.bottomTextSizeDown)
    public void onBottomTextSizeDown() {
        // Same 5 px step as the top line, applied to the bottom field.
        float currentTextSize = bottomEditText.getTextSize();
        currentTextSize -= 5;
        bottomEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, currentTextSize);
    }

    @OnClick(R.id.bottomTextSizeUp)
    public void onBottomTextSizeUp() {
        float currentTextSize = bottomEditText.getTextSize();
        currentTextSize += 5;
        bottomEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, currentTextSize);
    }
}
