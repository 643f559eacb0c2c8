/*
 * Binds ExportSettingDialog's four view fields and attaches click listeners to the two format
 * buttons, the three quality buttons and the confirm button, routing each click to the dialog's
 * handler methods. References to the clickable views are kept so that unbind can detach their
 * listeners later. Each lookup requires the view to exist, and the description string names the
 * field or method in the error raised when it is missing or has the wrong type.
 */
package com.obbemex.gifmaker.external.dialog;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obbemex.gifmaker.R;

public class ExportSettingDialog_ViewBinding implements Unbinder {
  private ExportSettingDialog target;

  /**
   * The clickable views are held only so unbind can remove their listeners.
   */
  private View viewFormatGif;

  private View viewFormatVideo;

  private View viewQualityHigh;

  private View viewQualityMedium;

  private View viewQualityLow;

  private View viewConfirm;

  public ExportSettingDialog_ViewBinding(ExportSettingDialog target, View source) {
    this.target = target;

    // One local reused for each clickable view in turn, before it is stored in its own field.
    View view;
    target.mExportFormat = Utils.findRequiredViewAsType(source, R.id.export_format, "field 'mExportFormat'", RadioGroup.class);
    target.mExportQuality = Utils.findRequiredViewAsType(source, R.id.export_quality, "field 'mExportQuality'", RadioGroup.class);
    target.mExportResolution = Utils.findRequiredViewAsType(source, R.id.export_resolution, "field 'mExportResolution'", TextView.class);
    target.mSeekbarResolution = Utils.findRequiredViewAsType(source, R.id.export_resolution_seekbar, "field 'mSeekbarResolution'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.format_gif, "method 'onRadioFormatButtonClicked'");
    viewFormatGif = view;
    // The debouncing listener suppresses rapid repeat clicks, so a quick double tap produces a
    // single handler call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // castParam casts the clicked view to RadioButton and throws if it is not one, so the
        // format and quality ids must be radio buttons.
        target.onRadioFormatButtonClicked(Utils.castParam(v, "doClick", 0, "onRadioFormatButtonClicked", 0, RadioButton.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.format_video, "method 'onRadioFormatButtonClicked'");
    viewFormatVideo = view;
    // Both format buttons call the same handler, which tells them apart by switching on the view's
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRadioFormatButtonClicked(Utils.castParam(v, "doClick", 0, "onRadioFormatButtonClicked", 0, RadioButton.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.quality_high, "method 'onRadioQualityButtonClicked'");
    viewQualityHigh = view;
    // Each of the three quality buttons routes to onRadioQualityButtonClicked, which selects the
    // quality by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRadioQualityButtonClicked(Utils.castParam(v, "doClick", 0, "onRadioQualityButtonClicked", 0, RadioButton.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.quality_medium, "method 'onRadioQualityButtonClicked'");
    viewQualityMedium = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRadioQualityButtonClicked(Utils.castParam(v, "doClick", 0, "onRadioQualityButtonClicked", 0, RadioButton.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.quality_low, "method 'onRadioQualityButtonClicked'");
    viewQualityLow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRadioQualityButtonClicked(Utils.castParam(v, "doClick", 0, "onRadioQualityButtonClicked", 0, RadioButton.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_btn, "method 'onConfirmClick'");
    viewConfirm = view;
    // Confirm takes no parameter, so no cast is needed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConfirmClick();
      }
    });
  }

  @Override
  public void unbind() {
    ExportSettingDialog target = this.target;
    // Works once only; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mExportFormat = null;
    target.mExportQuality = null;
    target.mExportResolution = null;
    target.mSeekbarResolution = null;

    // The anonymous listeners capture target, so detaching them drops every reference from the
    // views back to the dialog.
    viewFormatGif.setOnClickListener(null);
    viewFormatGif = null;
    viewFormatVideo.setOnClickListener(null);
    viewFormatVideo = null;
    viewQualityHigh.setOnClickListener(null);
    viewQualityHigh = null;
    viewQualityMedium.setOnClickListener(null);
    viewQualityMedium = null;
    viewQualityLow.setOnClickListener(null);
    viewQualityLow = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
