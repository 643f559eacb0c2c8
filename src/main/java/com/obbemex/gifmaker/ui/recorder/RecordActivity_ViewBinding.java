/*
 * Wires RecordActivity's annotated fields and handlers to a layout. It assigns the ad container,
 * video view, overlay image and toolbar fields, forwards touches on the video to onVideoViewClick,
 * and routes clicks on the overlay and on the edit, share and delete buttons to their handlers.
 * Every view that gets a listener is also kept in its own field so that unbind can detach it.
 * unbind clears the target first, so a second call throws.
 */
package com.obbemex.gifmaker.ui.recorder;

import android.annotation.SuppressLint;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obbemex.gifmaker.R;

public class RecordActivity_ViewBinding implements Unbinder {

    private RecordActivity target;

    private View viewVideoView;
    private View viewGifControl;
    private View viewEditBtn;
    private View viewShareBtn;
    private View viewDeleteBtn;

    /**
     * Silences lint's warning about an OnTouchListener on a view that never calls performClick.
     */
    @SuppressLint("ClickableViewAccessibility")
    public RecordActivity_ViewBinding(
            RecordActivity target, View source) {
        this.target = target;

        View view;
        target.mAdContainer = Utils.findRequiredViewAsType(source, R.id.adContainer, "field 'mAdContainer'", ViewGroup.class);
        // The description names both the field and the method, so a missing or mistyped view is
        // reported with both of its uses.
        view = Utils.findRequiredView(source, R.id.videoView, "field 'mVideoView' and method 'onVideoViewClick'");
        target.mVideoView = Utils.castView(view, R.id.videoView, "field 'mVideoView'", VideoView.class);
        viewVideoView = view;
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View p0, MotionEvent p1) {
                // The handler's return value is passed straight through; since it always returns
                // true, the video view consumes every touch.
                return target.onVideoViewClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.gif_control, "field 'mGifControl' and method 'onGifControlClick'");
        target.mGifControl = Utils.castView(view, R.id.gif_control, "field 'mGifControl'", ImageView.class);
        viewGifControl = view;
        // The debouncing listener drops a click that comes too soon after another, so a double tap
        // does not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onGifControlClick();
            }
        });
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        // The three buttons have only handlers and no fields, so they are looked up without a
        // cast.
        view = Utils.findRequiredView(source, R.id.editBtn, "method 'onEdit'");
        viewEditBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEdit();
            }
        });
        view = Utils.findRequiredView(source, R.id.shareBtn, "method 'onShare'");
        viewShareBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShare();
            }
        });
        view = Utils.findRequiredView(source, R.id.deleteBtn, "method 'onDelete'");
        viewDeleteBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDelete();
            }
        });
    }

    @Override
    public void unbind() {
        RecordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAdContainer = null;
        target.mVideoView = null;
        target.mGifControl = null;
        target.mToolbar = null;

        // Removing the listeners keeps the views from holding references to the activity after
        // unbind.
        viewVideoView.setOnTouchListener(null);
        viewVideoView = null;
        viewGifControl.setOnClickListener(null);
        viewGifControl = null;
        viewEditBtn.setOnClickListener(null);
        viewEditBtn = null;
        viewShareBtn.setOnClickListener(null);
        viewShareBtn = null;
        viewDeleteBtn.setOnClickListener(null);
        viewDeleteBtn = null;

    }
}
