/*
 * Settings screen for the camera: it sets up the toolbar and places a CameraSettingFragment, which
 * holds the actual preferences, into setting_container.
 */
package com.obbemex.gifmaker.ui.camera;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obbemex.gifmaker.R;
import com.obbemex.gifmaker.ui.base.BaseActivity;

public class CameraSettingActivity extends BaseActivity {
  @BindView(R.id.toolbar)
  Toolbar mToolbar;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_setting);
    ButterKnife.bind(this);
    // initView reads mToolbar, so it has to run after ButterKnife.bind has filled that field.
    initView();
  }

  @Override
  protected void initView() {
    setSupportActionBar(mToolbar);

    appConfig.setNavigationClickListener(this, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });

    // replace puts a new CameraSettingFragment into setting_container each time initView runs, in
    // place of whatever fragment was there.
    getSupportFragmentManager().beginTransaction().replace(R.id.setting_container, new CameraSettingFragment()).commit();
  }
}
