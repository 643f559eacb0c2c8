/*
 * Assigns PreviewFragment's view fields from views found by id in the inflated layout, and sends
 * clicks on the play and repeat buttons to onPlayClick and toggleRepeat. The constructor must run
 * before any bound field is used; unbind clears every field and both click listeners, and can run
 * only once.
 */
package com.obbemex.gifmaker.ui.editor.fragment.preview;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obbemex.gifmaker.R;
import com.obbemex.gifmaker.customize.views.StrokeEditText;
import com.obbemex.gifmedia.GifView;
import com.theartofdev.edmodo.cropper.CropImageView;

public class PreviewFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null, which marks the bindings as cleared.
   */
  private PreviewFragment target;

  /**
   * Kept so unbind can remove the click listener.
   */
  private View playButton;

  private View repeatButton;

  /**
   * Looks up each view by id and checks that it exists and has the expected type; the description
   * strings name the field in failure messages.
   */
  public PreviewFragment_ViewBinding(final PreviewFragment target, View source) {
    this.target = target;

    View view;
    target.mGifView = Utils.findRequiredViewAsType(source, R.id.gifView, "field 'mGifView'", GifView.class);
    view = Utils.findRequiredView(source, R.id.gifBtnPlay, "field 'mBtnPlay' and method 'onPlayClick'");
    target.mBtnPlay = Utils.castView(view, R.id.gifBtnPlay, "field 'mBtnPlay'", ImageView.class);
    playButton = view;
    // The debouncing listener drops rapid repeated clicks before calling onPlayClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayClick();
      }
    });
    target.mViewMediaController = Utils.findRequiredView(source, R.id.viewMediaController, "field 'mViewMediaController'");
    target.mSeekbar = Utils.findRequiredViewAsType(source, R.id.gifSeekbar, "field 'mSeekbar'", SeekBar.class);
    target.mPlayedTime = Utils.findRequiredViewAsType(source, R.id.tvPlayedTime, "field 'mPlayedTime'", TextView.class);
    target.mRemainTime = Utils.findRequiredViewAsType(source, R.id.tvRemainTime, "field 'mRemainTime'", TextView.class);
    target.mFrameView = Utils.findRequiredViewAsType(source, R.id.frame_view, "field 'mFrameView'", ImageView.class);
    target.memeContainer = Utils.findRequiredViewAsType(source, R.id.memeContainer, "field 'memeContainer'", FrameLayout.class);
    target.mEdtTopText = Utils.findRequiredViewAsType(source, R.id.tvTopText, "field 'mEdtTopText'", StrokeEditText.class);
    target.mEdtBottomText = Utils.findRequiredViewAsType(source, R.id.tvBottomText, "field 'mEdtBottomText'", StrokeEditText.class);
    target.mCropImageView = Utils.findRequiredViewAsType(source, R.id.cropImageView, "field 'mCropImageView'", CropImageView.class);
    view = Utils.findRequiredView(source, R.id.btnRepeat, "field 'mBtnRepeat' and method 'toggleRepeat'");
    target.mBtnRepeat = Utils.castView(view, R.id.btnRepeat, "field 'mBtnRepeat'", ImageView.class);
    repeatButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleRepeat();
      }
    });
  }

  @Override
  public void unbind() {
    PreviewFragment target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGifView = null;
    target.mBtnPlay = null;
    target.mViewMediaController = null;
    target.mSeekbar = null;
    target.mPlayedTime = null;
    target.mRemainTime = null;
    target.mFrameView = null;
    target.memeContainer = null;
    target.mEdtTopText = null;
    target.mEdtBottomText = null;
    target.mCropImageView = null;
    target.mBtnRepeat = null;

    // Listeners are cleared so the buttons stop calling into the fragment.
    playButton.setOnClickListener(null);
    playButton = null;
    repeatButton.setOnClickListener(null);
    repeatButton = null;
  }
}
