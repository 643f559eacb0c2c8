/*
 * Base class for the meme step fragments, each of which must handle back presses.
 * getMemeController returns the host activity as a MemeController, or null when the fragment has
 * no activity or the activity does not implement it.
 */
package com.obbemex.gifmaker.ui.meme;

import android.support.v4.app.FragmentActivity;

import com.obbemex.gifmaker.ui.base.BaseFragment;

public abstract class MemeBaseFragment extends BaseFragment {
    protected MemeController getMemeController() {
        FragmentActivity activity = getActivity();
        if (activity instanceof MemeController) {
            return (MemeController) activity;
        }

        return null;
    }

    public abstract void handleBack();
}
