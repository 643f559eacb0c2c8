/*
 * Connects AltiProgressDialog's view fields to views found by id inside a source view, and clears
 * them again on unbind. Each lookup requires the view to exist with the given type, and the
 * description string names the field in the resulting error.
 */
package com.obbemex.gifmaker.external.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obbemex.gifmaker.R;

public class AltiProgressDialog_ViewBinding implements Unbinder {
  private AltiProgressDialog target;

  public AltiProgressDialog_ViewBinding(AltiProgressDialog target, View source) {
    this.target = target;

    // The ad container, bar, percentage label, title and frame label must all be present in the
    // layout, or binding fails here.
    target.mAdContainerView = Utils.findRequiredViewAsType(source, R.id.adContainer, "field 'mAdContainerView'", ViewGroup.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.alti_progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mProgressTextView = Utils.findRequiredViewAsType(source, R.id.alti_progressText, "field 'mProgressTextView'", TextView.class);
    target.mProgressTitle = Utils.findRequiredViewAsType(source, R.id.alti_title, "field 'mProgressTitle'", TextView.class);
    target.mProgressFrame = Utils.findRequiredViewAsType(source, R.id.alti_progressFrame, "field 'mProgressFrame'", TextView.class);
  }

  @Override
  public void unbind() {
    AltiProgressDialog target = this.target;
    // Unbinding works once only; a second call throws. After it, AltiProgressDialog.setProgress
    // skips view updates because its null check fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAdContainerView = null;
    target.mProgressBar = null;
    target.mProgressTextView = null;
    target.mProgressTitle = null;
    target.mProgressFrame = null;
  }
}
