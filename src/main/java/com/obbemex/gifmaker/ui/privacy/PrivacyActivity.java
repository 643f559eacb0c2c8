/*
 * Shows the privacy policy page bundled with the app in a WebView, and finishes when the toolbar
 * navigation is tapped; initView must follow setContentView because it looks up views in that
 * layout.
 */
package com.obbemex.gifmaker.ui.privacy;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.obbemex.gifmaker.helper.AppConfig;
import com.obbemex.gifmaker.R;
import com.obbemex.gifmaker.ui.base.BaseActivity;

public class PrivacyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        ButterKnife.bind(this);

        initView();

    }

    @Override
    protected void initView() {

        AppConfig.setNavigationClickListener(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        WebView wvPrivacyPolicy = findViewById(R.id.wv_privacy_policy);
        // The android_asset URL reads the page from the app's assets, not from the network.
        wvPrivacyPolicy.loadUrl("file:///android_asset/privacy_policy.html");

    }

}
