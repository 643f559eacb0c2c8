/*
 * Wires MediaTypeDialog's click handlers for ButterKnife. The three radio buttons share
 * onRadioButtonClicked, and the confirm button calls onConfirmClick. The dialog has no bound
 * fields, so unbind only detaches the four listeners after clearing the target, and throws if it
 * is called twice.
 */
package com.obbemex.gifmaker.ui.editor.fragment.manage;

import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obbemex.gifmaker.R;

public class MediaTypeDialog_ViewBinding implements Unbinder {
  private MediaTypeDialog target;

  private View gifButtonView;
  private View videoButtonView;
  private View photosButtonView;
  private View confirmButtonView;

  public MediaTypeDialog_ViewBinding(final MediaTypeDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.format_gif, "method 'onRadioButtonClicked'");
    gifButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam casts the clicked view to RadioButton, which is the type the handler declares,
        // before passing it on.
        target.onRadioButtonClicked(Utils.castParam(p0, "doClick", 0, "onRadioButtonClicked", 0, RadioButton.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.format_video, "method 'onRadioButtonClicked'");
    videoButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRadioButtonClicked(Utils.castParam(p0, "doClick", 0, "onRadioButtonClicked", 0, RadioButton.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.format_photos, "method 'onRadioButtonClicked'");
    photosButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRadioButtonClicked(Utils.castParam(p0, "doClick", 0, "onRadioButtonClicked", 0, RadioButton.class));
      }
    });
    // The confirm button gets its own debounced listener, so a double tap confirms only once.
    view = Utils.findRequiredView(source, R.id.confirm_btn, "method 'onConfirmClick'");
    confirmButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmClick();
      }
    });
  }

  @Override
  public void unbind() {
    MediaTypeDialog target = this.target;
    // A second unbind call finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    // Removing each listener ensures that later clicks no longer reach the dialog through this
    // binding.
    gifButtonView.setOnClickListener(null);
    gifButtonView = null;
    videoButtonView.setOnClickListener(null);
    videoButtonView = null;
    photosButtonView.setOnClickListener(null);
    photosButtonView = null;
    confirmButtonView.setOnClickListener(null);
    confirmButtonView = null;
  }
}
