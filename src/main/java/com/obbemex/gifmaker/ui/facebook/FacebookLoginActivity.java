/*
 * Screen that runs the Facebook SDK login flow. On creation it binds the button and checks the
 * shared FacebookManager. Tapping login starts the SDK login with read permissions and registers
 * this activity as the manager's LoginCallback. onActivityResult hands the SDK's login result to
 * the manager's callback manager, and a successful login sets RESULT_OK for the calling activity.
 */
package com.obbemex.gifmaker.ui.facebook;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.LoginManager;
import com.obbemex.gifmaker.MvpApp;
import com.obbemex.gifmaker.R;
import com.obbemex.gifmaker.external.facebook.FacebookManager;
import com.obbemex.gifmaker.ui.base.BaseActivity;

import java.util.Arrays;

public class FacebookLoginActivity extends BaseActivity implements FacebookManager.LoginCallback {
    private FacebookManager facebookManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_facebook_login);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void initView() {
        facebookManager = MvpApp.getInstance().getFacebookManager();
        if (facebookManager.isLoggedIn()) {
            onLoggedIn();
        }
    }

    @OnClick(R.id.btnLoginFb)
    public void login() {
        // Does nothing when a session already exists, so repeated taps don't start a second login.
        if (!facebookManager.isLoggedIn()) {
            LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("user_friends", "email", "public_profile"));
            facebookManager.logIn(this);
        }
    }

    @Override
    public void onLoginSuccess() {
        setResult(RESULT_OK);
        onLoggedIn();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results carrying the SDK's login request code are forwarded; every other request
        // code is ignored here.
        if (requestCode == CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode()) {
            facebookManager.getCallbackManager().onActivityResult(requestCode, resultCode, data);
        }
    }


    private void onLoggedIn() {
    }
}
