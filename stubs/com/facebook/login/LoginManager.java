// Stand-in for the Facebook SDK's LoginManager: there is no Facebook login here, so a login
// ends in the registered callback's onError (posted to the main looper), and a login result
// handed to the CallbackManager ends in onCancel. No one is ever logged in.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;

import java.util.Collection;

public class LoginManager {
    private static LoginManager instance;
    private FacebookCallback<LoginResult> callback;

    private LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        this.callback = callback;
        ((CallbackManagerImpl) callbackManager).registerCallback(
                CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode(),
                new CallbackManagerImpl.Callback() {
                    @Override
                    public boolean onActivityResult(int resultCode, Intent data) {
                        callback.onCancel();
                        return true;
                    }
                });
    }

    /**
     * The activity and permissions are ignored; no login screen ever opens.
     */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onError(new FacebookException("Facebook login is not available on this device"));
                }
            }
        });
    }
}
