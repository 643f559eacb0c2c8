/*
 * Connects the login button to the activity. It finds the required btnLoginFb view and attaches a
 * debouncing click listener that calls login(). unbind removes the listener and drops both
 * references.
 */
package com.obbemex.gifmaker.ui.facebook;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obbemex.gifmaker.R;

public class FacebookLoginActivity_ViewBinding implements Unbinder {

    private FacebookLoginActivity target;

    private View loginView;

    public FacebookLoginActivity_ViewBinding(FacebookLoginActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the bound layout has no btnLoginFb view, so the layout must
        // contain it.
        view = Utils.findRequiredView(source, R.id.btnLoginFb, "method 'login'");
        loginView = view;
        loginView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.login();
            }
        });
    }

    @Override
    public void unbind() {
        target = null;
        if (loginView != null) {
            loginView.setOnClickListener(null);
            loginView = null;
        }
    }

}
