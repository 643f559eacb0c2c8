/*
 * Binds ShareActivity's layout to the activity. It assigns the activity's view fields and attaches
 * the listeners that drive its click and touch handlers. Views that carry listeners are also kept
 * in fields of this class so that unbind can detach them later. unbind reverses both steps once:
 * it nulls the activity's fields, then clears each listener.
 */
package com.obbemex.gifmaker.ui.share;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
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

import pl.droidsonroids.gif.GifImageView;

public class ShareActivity_ViewBinding implements Unbinder {
    private ShareActivity target;

    private View viewToolbarDelete;
    private View viewGif;
    private View viewGifControl;
    private View viewVideo;
    private View viewSaveGif;
    private View viewToolbarDone;

    /**
     * The video view gets a raw touch listener that never calls performClick, which is why this
     * lint check is suppressed.
     */
    @SuppressLint("ClickableViewAccessibility")
    public ShareActivity_ViewBinding(ShareActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType both finds the view and checks its class. It throws
        // IllegalStateException if the id is missing or the view has another type.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        view = Utils.findRequiredView(source, R.id.toolbar_delete,
                "field 'mBtnDelete' and method 'onDeleteClicked'");
        // This view serves twice: as mBtnDelete, which ShareActivity hides or shows, and as the
        // trigger for onDeleteClicked.
        target.mBtnDelete = view;
        viewToolbarDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDeleteClicked();
            }
        });

        target.mRootView = Utils.findRequiredView(source, R.id.rootView, "field 'mRootView'");
        view = Utils.findRequiredView(source, R.id.gifView, "field 'mGifView' and method 'onGifViewClick'");
        // castView checks that the found view is a GifImageView before assigning it, and throws if
        // it is not.
        target.mGifView = Utils.castView(view, R.id.gifView, "field 'mGifView'", GifImageView.class);
        viewGif = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onGifViewClick();
            }
        });

        target.mRvShare = Utils.findRequiredViewAsType(source, R.id.rvShare, "field 'mRvShare'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.gif_control, "field 'gifControlButton' and method 'onGifControlClick'");
        target.gifControlButton = Utils.castView(view, R.id.gif_control, "field 'gifControlButton'", ImageView.class);
        viewGifControl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onGifControlClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.viewVideo, "field 'mVideoView' and method 'onVideoViewClick'");
        target.mVideoView = Utils.castView(view, R.id.viewVideo, "field 'mVideoView'", VideoView.class);
        viewVideo = view;
        // Unlike the other views, this one gets a touch listener, so onVideoViewClick runs for
        // every MotionEvent of a gesture. Its true result consumes each event, so VideoView's own
        // onTouchEvent is skipped.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return target.onVideoViewClick();
            }
        });

        target.mAdContainerView = Utils.findRequiredViewAsType(source, R.id.adContainer, "field 'mAdContainerView'", ViewGroup.class);
        view = Utils.findRequiredView(source, R.id.btnSaveGIF, "method 'onSaveGIF'");
        viewSaveGif = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSaveGIF();
            }
        });

        view = Utils.findRequiredView(source, R.id.toolbar_done, "method 'onNewGifClicked'");
        viewToolbarDone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNewGifClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // The local copy keeps the activity reachable for clearing its fields after this.target is
        // nulled.
        ShareActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mBtnDelete = null;
        target.mRootView = null;
        target.mGifView = null;
        target.mRvShare = null;
        target.gifControlButton = null;
        target.mVideoView = null;
        target.mAdContainerView = null;

        // Listeners are removed only after the activity's fields are cleared. The stored views
        // stay referenced until each one is nulled here.
        viewToolbarDelete.setOnClickListener(null);
        viewToolbarDelete = null;
        viewGif.setOnClickListener(null);
        viewGif = null;
        viewGifControl.setOnClickListener(null);
        viewGifControl = null;
        viewVideo.setOnTouchListener(null);
        viewVideo = null;
        viewSaveGif.setOnClickListener(null);
        viewSaveGif = null;
        viewToolbarDone.setOnClickListener(null);
        viewToolbarDone = null;
    }
}
