/*
 * Shows the credit list from CreditsFactory in a vertical RecyclerView, under a toolbar whose
 * navigation button closes the screen.
 */
package com.obbemex.gifmaker.ui.setting.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.obbemex.gifmaker.R;
import com.obbemex.gifmaker.adapter.SimpleListAdapter;
import com.obbemex.gifmaker.helper.AppConfig;
import com.obbemex.gifmaker.ui.base.BaseActivity;
import com.obbemex.gifmaker.ui.credits.CreditsFactory;

/**
 * Lists the app's translators from CreditsFactory.
 */
public class CreditActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit);
        // Runs after setContentView because initView looks up views in that layout.
        initView();
    }

    @Override
    protected void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The listener is set through AppConfig with this activity rather than on the toolbar
        // found above, and it finishes the activity.
        AppConfig.setNavigationClickListener(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(R.string.app_activity_title_credits);

        RecyclerView rvCredit = findViewById(R.id.rvCredit);
        rvCredit.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvCredit.setAdapter(new SimpleListAdapter(this, CreditsFactory.getCredits(), 9));
    }
}
