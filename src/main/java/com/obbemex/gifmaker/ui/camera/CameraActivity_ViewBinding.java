/*
 * Connects CameraActivity's annotated fields and click handlers to the views in its layout. The
 * constructor looks up each required view by id, stores it in the activity's field (cast to
 * ImageView where the field needs it) and attaches a click listener that forwards to the matching
 * activity method. The clickable views are also kept in this object so unbind can detach their
 * listeners; unbind can run only once.
 */
package com.obbemex.gifmaker.ui.camera;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obbemex.gifmaker.R;
import com.jackandphantom.circularprogressbar.CircleProgressbar;
import com.otaliastudios.cameraview.CameraView;

public class CameraActivity_ViewBinding implements Unbinder {
  private CameraActivity target;

  private View viewRec;

  private View viewCameraGrid;

  private View viewCameraFlash;

  private View viewCameraFacing;

  private View viewCameraSetting;

  /**
   * The description strings name the field and method, and they are used in the error raised when
   * a required view is missing from the layout.
   */
  public CameraActivity_ViewBinding(final CameraActivity target, View source) {
    this.target = target;

    View view;
    target.camera = Utils.findRequiredViewAsType(source, R.id.camera, "field 'camera'", CameraView.class);
    // The record button is kept as a plain View because its field is typed View, while the other
    // buttons are cast to ImageView.
    view = Utils.findRequiredView(source, R.id.rec, "field 'mBtnRec' and method 'captureVideo'");
    target.mBtnRec = view;
    viewRec = view;
    // The debouncing listener ignores a second click that arrives before the first click's
    // handling has finished, which adds to captureVideo's own recording guard.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.captureVideo();
      }
    });
    view = Utils.findRequiredView(source, R.id.camera_grid, "field 'mCameraGrid' and method 'onCameraGridChanged'");
    target.mCameraGrid = Utils.castView(view, R.id.camera_grid, "field 'mCameraGrid'", ImageView.class);
    viewCameraGrid = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCameraGridChanged();
      }
    });
    view = Utils.findRequiredView(source, R.id.camera_flash, "field 'mCameraFlash' and method 'onCameraFlashChanged'");
    target.mCameraFlash = Utils.castView(view, R.id.camera_flash, "field 'mCameraFlash'", ImageView.class);
    viewCameraFlash = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCameraFlashChanged();
      }
    });
    view = Utils.findRequiredView(source, R.id.camera_facing, "field 'mCameraFacing' and method 'onCameraFacingChanged'");
    target.mCameraFacing = Utils.castView(view, R.id.camera_facing, "field 'mCameraFacing'", ImageView.class);
    viewCameraFacing = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCameraFacingChanged();
      }
    });
    view = Utils.findRequiredView(source, R.id.camera_setting, "field 'mCameraSetting' and method 'onCameraSetting'");
    target.mCameraSetting = Utils.castView(view, R.id.camera_setting, "field 'mCameraSetting'", ImageView.class);
    viewCameraSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCameraSetting();
      }
    });
    target.mProgressbar = Utils.findRequiredViewAsType(source, R.id.capture_progress, "field 'mProgressbar'", CircleProgressbar.class);
  }

  @Override
  public void unbind()  {
    CameraActivity target = this.target;
    // Clearing target first makes any second call fail here instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.camera = null;
    target.mBtnRec = null;
    target.mCameraGrid = null;
    target.mCameraFlash = null;
    target.mCameraFacing = null;
    target.mCameraSetting = null;
    target.mProgressbar = null;

    // Removing the listeners drops the anonymous handlers that hold the activity, so the views no
    // longer keep it reachable.
    viewRec.setOnClickListener(null);
    viewRec = null;
    viewCameraGrid.setOnClickListener(null);
    viewCameraGrid = null;
    viewCameraFlash.setOnClickListener(null);
    viewCameraFlash = null;
    viewCameraFacing.setOnClickListener(null);
    viewCameraFacing = null;
    viewCameraSetting.setOnClickListener(null);
    viewCameraSetting = null;
  }
}
