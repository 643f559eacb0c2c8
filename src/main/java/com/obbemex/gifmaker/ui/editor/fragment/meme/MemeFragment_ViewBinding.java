/*
 * Connects a MemeFragment to its inflated layout. The constructor looks up each required view by
 * id, casts the two preview labels into the fragment's TextView fields, and gives all eight views
 * click listeners that call the matching fragment handler. Every looked-up view is kept in a field
 * so that unbind can later remove the listeners and drop all references. unbind may run only once
 * per instance.
 */
package com.obbemex.gifmaker.ui.editor.fragment.meme;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obbemex.gifmaker.R;

public class MemeFragment_ViewBinding implements Unbinder {
  /**
   * This is the fragment the listeners call. It is cleared in unbind, which also marks this
   * binding as spent.
   */
  private MemeFragment target;

  private View viewEdtTopText;

  private View viewEdtBottomText;

  private View viewBtnDeleteTopText;

  private View viewBtnDeleteBottomText;

  private View viewTopTextSizeDown;

  private View viewTopTextSizeUp;

  private View viewBottomTextSizeDown;

  private View viewBottomTextSizeUp;

  public MemeFragment_ViewBinding(final MemeFragment target, View source) {
    this.target = target;

    View view;
    // A missing id causes an exception here, and the description string names the field and method
    // in that error. The same view then serves as both the bound field and the click target.
    view = Utils.findRequiredView(source, R.id.edtTopText, "field 'mTxtTopText' and method 'onEditTopText'");
    // Checks that the found view is a TextView before assigning it to the fragment's field.
    target.mTxtTopText = Utils.castView(view, R.id.edtTopText, "field 'mTxtTopText'", TextView.class);
    viewEdtTopText = view;
    // The debouncing listener ignores clicks that follow too quickly after an accepted click, so a
    // double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEditTopText();
      }
    });
    view = Utils.findRequiredView(source, R.id.edtBottomText, "field 'mTxtBottomText' and method 'onEditBottomText'");
    target.mTxtBottomText = Utils.castView(view, R.id.edtBottomText, "field 'mTxtBottomText'", TextView.class);
    viewEdtBottomText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEditBottomText();
      }
    });
    // The delete and text-size buttons need only a click handler, so no fragment field is assigned
    // for them.
    view = Utils.findRequiredView(source, R.id.btnDeleteTopText, "method 'onDeleteTopText'");
    viewBtnDeleteTopText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDeleteTopText();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnDeleteBottomText, "method 'onDeleteBottomText'");
    viewBtnDeleteBottomText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDeleteBottomText();
      }
    });
    view = Utils.findRequiredView(source, R.id.topTextSizeDown, "method 'onTopTextSizeDown'");
    viewTopTextSizeDown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTopTextSizeDown();
      }
    });
    view = Utils.findRequiredView(source, R.id.topTextSizeUp, "method 'onTopTextSizeUp'");
    viewTopTextSizeUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTopTextSizeUp();
      }
    });
    view = Utils.findRequiredView(source, R.id.bottomTextSizeDown, "method 'onBottomTextSizeDown'");
    viewBottomTextSizeDown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBottomTextSizeDown();
      }
    });
    view = Utils.findRequiredView(source, R.id.bottomTextSizeUp, "method 'onBottomTextSizeUp'");
    viewBottomTextSizeUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBottomTextSizeUp();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local and then cleared, so a second unbind call finds null and
    // throws.
    MemeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields stops it from holding views of a layout that has been torn
    // down.
    target.mTxtTopText = null;
    target.mTxtBottomText = null;

    // Removing each listener drops the anonymous class that still holds the fragment, and then the
    // view reference itself is released.
    viewEdtTopText.setOnClickListener(null);
    viewEdtTopText = null;
    viewEdtBottomText.setOnClickListener(null);
    viewEdtBottomText = null;
    viewBtnDeleteTopText.setOnClickListener(null);
    viewBtnDeleteTopText = null;
    viewBtnDeleteBottomText.setOnClickListener(null);
    viewBtnDeleteBottomText = null;
    viewTopTextSizeDown.setOnClickListener(null);
    viewTopTextSizeDown = null;
    viewTopTextSizeUp.setOnClickListener(null);
    viewTopTextSizeUp = null;
    viewBottomTextSizeDown.setOnClickListener(null);
    viewBottomTextSizeDown = null;
    viewBottomTextSizeUp.setOnClickListener(null);
    viewBottomTextSizeUp = null;
  }
}
