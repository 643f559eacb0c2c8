/*
 * Switches between its content and one state view that is built on first use. Showing a state
 * hides each visible content child and records it. showContent makes those recorded children
 * visible again and hides the state view. The loading, empty and error calls all go through
 * showState, which only changes which parts of the state view show and what they say, so moving
 * from one state to another needs no showContent in between.
 */
package com.obbemex.gifmaker.customize.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * FrameLayout that shows either its own children (the content) or, in their place, one state
 * view: a spinner while loading, or an icon with a title, a description and an optional button
 * for the empty and error states.
 */
public class ProgressFrameLayout extends FrameLayout {

    private LinearLayout stateView;
    private ProgressBar progressBar;
    private ImageView stateImage;
    private TextView stateTitle;
    private TextView stateDescription;
    private Button stateButton;
    /**
     * Content children that were visible when a state view replaced them; showContent shows
     * exactly these again.
     */
    private List<View> hiddenContent = new ArrayList<>();

    public ProgressFrameLayout(Context context) {
        super(context);
    }

    public ProgressFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Only children this layout itself hid come back; a child that was already gone or invisible
     * before the first state stays that way. With no state shown, the list is empty and the state
     * view is not built yet, so nothing changes.
     */
    public void showContent() {
        for (View child : hiddenContent) {
            child.setVisibility(VISIBLE);
        }
        hiddenContent.clear();
        if (stateView != null) {
            stateView.setVisibility(GONE);
        }
    }

    public void showLoading() {
        showState(true, 0, null, null, null, null);
    }

    public void showEmpty(int iconRes, String title, String description) {
        showState(false, iconRes, title, description, null, null);
    }

    public void showError(int iconRes, String title, String description, String buttonText,
                          View.OnClickListener buttonClickListener) {
        showState(false, iconRes, title, description, buttonText, buttonClickListener);
    }

    private void showState(boolean loading, int iconRes, String title, String description,
                           String buttonText, View.OnClickListener buttonClickListener) {
        // The state view is built once and kept; it is added as the last child, so it lies over
        // the content.
        if (stateView == null) {
            createStateView();
        }
        // A second state in a row finds the content already gone, so hiddenContent keeps the
        // children from the first call and adds none twice.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != stateView && child.getVisibility() == VISIBLE) {
                child.setVisibility(GONE);
                hiddenContent.add(child);
            }
        }
        // Loading shows only the spinner in place of the icon, and iconRes is ignored then.
        progressBar.setVisibility(loading ? VISIBLE : GONE);
        stateImage.setVisibility(loading ? GONE : VISIBLE);
        if (!loading) {
            stateImage.setImageResource(iconRes);
        }
        setTextOrHide(stateTitle, title);
        setTextOrHide(stateDescription, description);
        // A null button text hides the button, and the null listener passed by the loading and
        // empty states clears any listener an earlier error set.
        setTextOrHide(stateButton, buttonText);
        stateButton.setOnClickListener(buttonClickListener);
        stateView.setVisibility(VISIBLE);
        // Keeps the state view on top in drawing order even if children were added after it.
        stateView.bringToFront();
    }

    private void setTextOrHide(TextView view, String text) {
        view.setText(text);
        view.setVisibility(text == null ? GONE : VISIBLE);
    }

    private void createStateView() {
        Context context = getContext();
        stateView = new LinearLayout(context);
        stateView.setOrientation(LinearLayout.VERTICAL);
        stateView.setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context);
        stateImage = new ImageView(context);
        stateTitle = new TextView(context);
        stateTitle.setGravity(Gravity.CENTER);
        stateDescription = new TextView(context);
        stateDescription.setGravity(Gravity.CENTER);
        stateButton = new Button(context);
        stateView.addView(progressBar);
        stateView.addView(stateImage);
        stateView.addView(stateTitle);
        stateView.addView(stateDescription);
        stateView.addView(stateButton);
        addView(stateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
