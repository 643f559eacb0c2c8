/*
 * Hosts the settings screen: a toolbar whose navigation button finishes the activity, and a
 * container that holds the preference fragment. The fragment calls restartActivity to redraw the
 * screen with a new theme. onBackPressed launches the app's launch intent only when needsRestart
 * is set.
 */
package com.obbemex.gifmaker.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obbemex.gifmaker.helper.AppConfig;
import com.obbemex.gifmaker.R;
import com.obbemex.gifmaker.ui.base.BaseActivity;
import com.obbemex.gifmaker.ui.setting.fragment.SettingFragment;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    private boolean needsRestart = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Binding must come before initView, because initView hands mToolbar to
        // setSupportActionBar and the field would still be null without it.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void initView() {
        setSupportActionBar(mToolbar);
        AppConfig.setNavigationClickListener(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // replace rather than add, so a second onCreate (for example after recreation) swaps the
        // fragment in the container instead of stacking another one on top.
        getSupportFragmentManager().beginTransaction().replace(R.id.setting_container, new SettingFragment()).commit();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (needsRestart) {
            restartApp();
        }
    }

    private void restartApp() {
        Intent mStartActivity = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(mStartActivity);
    }

    public void restartActivity() {
        Intent intent = getIntent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        finish();
        // The zero transitions after finish and again after startActivity suppress both the exit
        // and the enter animation, so the restart looks like an in-place redraw.
        overridePendingTransition(0, 0);
        startActivity(intent);
        overridePendingTransition(0, 0);
    }
}
