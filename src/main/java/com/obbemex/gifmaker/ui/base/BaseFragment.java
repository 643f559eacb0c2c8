package com.obbemex.gifmaker.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.obbemex.gifmaker.MvpApp;
import com.obbemex.gifmaker.helper.AppConfig;
import com.obbemex.gifmaker.util.settings.PrefStore;

/**
 * Base for app fragments. It reads app config and preferences from the app singleton when the
 * fragment is built. It keeps a reference to the host activity only when that host is a
 * BaseActivity, tells the host when it attaches, and drops the reference on detach.
 */
public abstract class BaseFragment extends Fragment implements MvpView {

    /**
     * Null before attach, after detach, and when the host is not a BaseActivity.
     */
    protected BaseActivity activity;
    protected AppConfig appConfig = MvpApp.getInstance().getAppConfig();
    protected PrefStore preferences = MvpApp.getInstance().getPrefStore();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseActivity) {
            this.activity = (BaseActivity) context;
            activity.onFragmentAttached();
        }
    }

    @Override
    public void onDetach() {
        activity = null;
        super.onDetach();
    }

    protected abstract void initView();
}
