/*
 * Binds GalleryActivity's views from the layout. It fills the select container, camera button,
 * toolbar title and done button fields, and gives the camera and done buttons debouncing click
 * listeners that call onCameraClicked and addAllPictureInFolder. unbind removes both listeners and
 * drops its own references; the fields already set on the activity keep their views.
 */
package com.obbemex.gifmaker.ui.gallery;

import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obbemex.gifmaker.R;

public class GalleryActivity_ViewBinding implements Unbinder {

    private GalleryActivity target;

    private View doneView;
    private View cameraView;

    public GalleryActivity_ViewBinding(GalleryActivity target, View source) {
        this.target = target;

        // Each findRequiredView call throws if the layout lacks the id, so all four views must
        // exist in activity_gallery.
        target.mViewSelectContainer = Utils.findRequiredView(source, R.id.containerSelect, "field 'mViewSelectContainer'");
        View view;
        view = Utils.findRequiredView(source, R.id.btnCamera, "field 'mBtnCamera' and method 'onCameraClicked'");
        // castView checks that the camera view is a FloatingActionButton before it is stored in
        // the activity's field.
        target.mBtnCamera = Utils.castView(view, R.id.btnCamera, "field 'mBtnCamera'", FloatingActionButton.class);
        cameraView = view;
        cameraView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCameraClicked();
            }
        });
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        // The done view is stored in the activity's field and kept here, so unbind can later
        // remove its listener.
        view = target.mToolbarDone = Utils.findRequiredView(source, R.id.toolbar_done, "field 'mToolbarDone' and method 'addAllPictureInFolder'");
        doneView = view;
        doneView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.addAllPictureInFolder();
            }
        });
    }

    @Override
    public void unbind() {
        target = null;
        // Null checks let unbind run more than once without failing.
        if (cameraView != null) {
            cameraView.setOnClickListener(null);
            cameraView = null;
        }
        if (doneView != null) {
            doneView.setOnClickListener(null);
            doneView = null;
        }
    }
}
