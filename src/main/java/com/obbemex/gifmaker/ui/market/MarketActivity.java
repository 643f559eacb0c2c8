package com.obbemex.gifmaker.ui.market;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obbemex.gifmaker.R;
import com.obbemex.gifmaker.adapter.ItemClickListener;
import com.obbemex.gifmaker.adapter.SimpleListAdapter;
import com.obbemex.gifmaker.helper.AppConfig;
import com.obbemex.gifmaker.model.market.AppMarketCatalog;
import com.obbemex.gifmaker.model.market.MarketApp;
import com.obbemex.gifmaker.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MarketActivity extends BaseActivity implements ItemClickListener {
    @BindView(R.id.rvMarket)
    RecyclerView mRvMarket;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.adContainer)
    ViewGroup mAdContainer;

    private SimpleListAdapter marketAdapter;
    private List<Object> items = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market);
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

        // Clearing first keeps the list free of duplicates if initView runs again.
        items.clear();
        items.addAll(AppMarketCatalog.getApps());
        marketAdapter = new SimpleListAdapter(this, items, 7);
        marketAdapter.setOnItemClickListener(this);
        mRvMarket.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRvMarket.setAdapter(marketAdapter);
    }

    @Override
    public void onItemClick(int position, RecyclerView.ViewHolder holder) {
        // Each item in the list must be a MarketApp, otherwise this cast throws
        // ClassCastException.
        MarketApp marketApp = (MarketApp) marketAdapter.getItems().get(position);

        if (marketApp.getNameRes() != R.string.app_market_fotome_app_name) {
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The view intent is started with FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse("market://details?id=" + marketApp.getPackageName()));
        startActivity(intent);
    }
}
