/*
 * Runs the meme flow in three steps, choose, edit and share, putting one fragment at a time into
 * the meme container. Step fragments reach the activity through MemeController. setMemeData passes
 * the chosen media to the edit fragment, setMemePath passes the saved path to the share fragment,
 * and showMemeTools puts the tool fragment into a second container. Back presses go to the current
 * fragment, and the toolbar done button goes to the edit fragment. The choose and share fragments
 * last as long as the activity, while a new edit and tool fragment pair is made each time CHOOSE
 * is shown.
 */
package com.obbemex.gifmaker.ui.meme;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obbemex.gifmaker.R;
import com.obbemex.gifmaker.model.media.MediaSource;
import com.obbemex.gifmaker.ui.base.BaseActivity;
import com.obbemex.gifmaker.ui.editor.fragment.meme.MemeFragment;
import com.obbemex.gifmaker.ui.meme.fragment.choose.MemeChooseFragment;
import com.obbemex.gifmaker.ui.meme.fragment.edit.MemeEditFragment;
import com.obbemex.gifmaker.ui.meme.fragment.share.MemeShareFragment;

public class MemeActivity extends BaseActivity implements MemeController {
    @BindView(R.id.memeContainer)
    FrameLayout mMemeContainer;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolContainer)
    FrameLayout toolContainer;
    @BindView(R.id.toolbar_done)
    ImageView mToolbarDone;

    /**
     * This is the fragment shown in the meme container that receives back presses; initView sets
     * it through showStep(CHOOSE) before any back press can arrive.
     */
    private MemeBaseFragment currentFragment = null;
    private MemeBaseFragment chooseFragment, shareFragment;
    private MemeEditFragment editFragment;
    private MemeFragment memeFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meme_activity);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void initView() {
        setSupportActionBar(mToolbar);
        mToolbarDone.setImageResource(R.drawable.ic_upload_white_24dp);
        appConfig.setNavigationClickListener(this , new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MemeActivity.this.onBackPressed();
            }
        });
        // Both must exist before showStep runs, since CHOOSE places chooseFragment and SHARE
        // places shareFragment.
        chooseFragment = new MemeChooseFragment();
        shareFragment = new MemeShareFragment();
        showStep(MemeStep.CHOOSE);
    }

    @Override
    public void showStep(MemeStep step) {
        // Each step starts with the tool panel hidden, the done button invisible and the keyboard
        // closed; only EDIT shows the done button again.
        toolContainer.setVisibility(View.GONE);
        mToolbarDone.setVisibility(View.INVISIBLE);
        hideKeyboard();
        switch (step) {
            case CHOOSE:
                // Each pass through CHOOSE makes a new edit fragment and a tool fragment tied to
                // it, so a new meme does not reuse the previous edit state. setMemeData must
                // therefore run after CHOOSE and before EDIT, since it sets arguments on the
                // fragment made here.
                editFragment = new MemeEditFragment();
                memeFragment = new MemeFragment();
                memeFragment.setHost(editFragment);
                currentFragment = chooseFragment;
                break;
            case EDIT:
                // EDIT shows the edit fragment made during the last CHOOSE step.
                currentFragment = editFragment;
                mToolbarDone.setVisibility(View.VISIBLE);
                break;
            case SHARE:
                currentFragment = shareFragment;
                break;
            default:
                break;
        }
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.memeContainer, currentFragment)
                .commit();
    }

    @Override
    public void setMemeData(MediaSource media) {
        // The media goes under "MEME_KEY" in a new bundle that replaces any earlier arguments of
        // the edit fragment.
        Bundle args = new Bundle();
        args.putParcelable("MEME_KEY", media);
        this.editFragment.setArguments(args);
    }

    @Override
    public void setMemePath(String memePath) {
        Bundle args = new Bundle();
        // The path goes under "MEME_PATH_KEY" for the share fragment, which lasts the whole
        // activity.
        args.putString("MEME_PATH_KEY", memePath);
        this.shareFragment.setArguments(args);
    }

    @Override
    public void showMemeTools() {
        // The panel stays visible until the next showStep hides it.
        toolContainer.setVisibility(View.VISIBLE);

        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.toolContainer, memeFragment)
                .commit();
    }

    @Override
    public void onBackPressed() {
        // Back handling is left entirely to the current step fragment.
        currentFragment.handleBack();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.toolbar_done)
    public void onDone() {
        // Saving is asked of the edit fragment; the done button is visible only during EDIT.
        editFragment.saveMeme();
    }

    private void hideKeyboard() {
        View focused = this.getCurrentFocus();
        // With no focused view there is no window token to pass, so the keyboard is left alone.
        if (focused != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
        }
    }
}
