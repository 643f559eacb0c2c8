/*
 * Connects NewGifDialog's views to its click handlers. Each of the three radio buttons calls
 * onRadioButtonClicked with the clicked view cast to RadioButton, and the confirm button calls
 * onConfirmClick. The constructor looks up each view, attaches a debouncing listener to it and
 * keeps the view in a field so that unbind can detach it later. unbind may run only once: it drops
 * the target and clears every listener the constructor set.
 */
package com.obbemex.gifmaker.ui.share;

import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obbemex.gifmaker.R;

public class NewGifDialog_ViewBinding implements Unbinder {
    private NewGifDialog target;

    private View viewVideoToGif;
    private View viewImageToGif;
    private View viewBoomerang;
    private View viewConfirm;

    public NewGifDialog_ViewBinding(NewGifDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException, naming the described method, if the id is
        // absent. A layout missing any of these ids therefore fails at bind time rather than on
        // first click.
        view = Utils.findRequiredView(source, R.id.new_videotogif, "method 'onRadioButtonClicked'");
        viewVideoToGif = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // castParam checks that the clicked view really is a RadioButton before passing it
                // on, and throws with the doClick and onRadioButtonClicked names if it is not.
                target.onRadioButtonClicked(Utils.castParam(p0, "doClick",
                        0, "onRadioButtonClicked", 0, RadioButton.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.new_imagetogif, "method 'onRadioButtonClicked'");
        viewImageToGif = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRadioButtonClicked(Utils.castParam(p0, "doClick",
                        0, "onRadioButtonClicked", 0, RadioButton.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.new_boomerang, "method 'onRadioButtonClicked'");
        viewBoomerang = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRadioButtonClicked(Utils.castParam(p0, "doClick",
                        0, "onRadioButtonClicked", 0, RadioButton.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.confirm_btn, "method 'onConfirmClick'");
        viewConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onConfirmClick();
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        viewVideoToGif.setOnClickListener(null);
        viewVideoToGif = null;
        viewImageToGif.setOnClickListener(null);
        viewImageToGif = null;
        viewBoomerang.setOnClickListener(null);
        viewBoomerang = null;
        viewConfirm.setOnClickListener(null);
        viewConfirm = null;
    }
}
