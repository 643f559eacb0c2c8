/*
 * Starts the Facebook SDK and tracks the user's access token. initSdk must run before logIn,
 * because it creates the CallbackManager that logIn registers with. The host forwards activity
 * results to that manager so the login callbacks fire. accessToken is updated both by the token
 * tracker and by a successful login, while isLoggedIn asks the SDK directly.
 */
package com.obbemex.gifmaker.external.facebook;

import android.content.Context;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.obbemex.gifmaker.util.Logger;

public class FacebookManager {
    private Context context;
    private CallbackManager callbackManager;

    private AccessTokenTracker tokenTracker;
    private AccessToken accessToken;

    public FacebookManager(Context context) {
        this.context = context;
    }

    public void initSdk() {

        Logger.logDebug("Facebook sdk version: " + FacebookSdk.getSdkVersion());
        FacebookSdk.sdkInitialize(context);
        AppEventsLogger.activateApp(context);

        callbackManager = CallbackManager.Factory.create();

        // The tracker starts listening when constructed and fires only on later token changes.
        tokenTracker = new AccessTokenTracker() {
            @Override
            protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {
                accessToken = currentAccessToken; // current token
            }
        };

        // Seeds the field with the token already present, since the tracker will not report it.
        accessToken = AccessToken.getCurrentAccessToken();
    }

    /**
     * Null until initSdk has run.
     */
    public CallbackManager getCallbackManager() {
        return callbackManager;
    }

    /**
     * Only registers the result handler; the login flow itself must be started elsewhere through
     * LoginManager. Cancel and error are logged but never reach the callback.
     */
    public void logIn(final LoginCallback callback) {
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        // The token is stored even when no callback was given.
                        accessToken = loginResult.getAccessToken(); // current token
                        if (callback != null) {
                            Logger.logDebug("Login success");
                            callback.onLoginSuccess();
                        }
                    }

                    @Override
                    public void onCancel() {
                        Log.d("dev.user", "Login cancel");
                    }

                    @Override
                    public void onError(FacebookException error) {
                        Log.d("dev.user", "Login error");
                    }
                });
    }

    public boolean isLoggedIn() {
        return AccessToken.getCurrentAccessToken() != null;
    }

    public interface LoginCallback {
        void onLoginSuccess();
    }
}
