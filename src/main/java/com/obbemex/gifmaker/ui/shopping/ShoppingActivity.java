/*
 * Shows purchase offers as tabbed pages under a toolbar, and the toolbar's navigation click closes
 * the screen. The in-app and premium pages are always added. The first-sale and big-sale pages are
 * added only when SaleDialogManager.shouldShowDialog returns true for that sale. initView must run
 * after ButterKnife.bind, because it uses the bound toolbar, pager and tabs.
 */
package com.obbemex.gifmaker.ui.shopping;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obbemex.gifmaker.MvpApp;
import com.obbemex.gifmaker.R;
import com.obbemex.gifmaker.external.billing2.Sale;
import com.obbemex.gifmaker.external.billing2.SaleDialogManager;
import com.obbemex.gifmaker.ui.base.BaseActivity;
import com.obbemex.gifmaker.util.settings.PrefStore;

import java.util.ArrayList;
import java.util.List;

public class ShoppingActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    @BindView(R.id.tabs)
    TabLayout mTabLayout;

    private SalePagerAdapter pagerAdapter;
    private SaleDialogManager saleManager;
    /**
     * Backing list shared with the pager adapter, rebuilt from empty in setupViewPager.
     */
    private List<ShoppingFragment> saleFragments;

    private PrefStore appComponent;

    public ShoppingActivity() {
        this.saleManager = SaleDialogManager.getInstance();
        this.saleFragments = new ArrayList<>();
        this.appComponent = MvpApp.getInstance().getPrefStore();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping);
        ButterKnife.bind(this);

        initView();
    }

    @Override
    public void initView() {
        setSupportActionBar(mToolbar);

        MvpApp.getInstance().getAppConfig().setNavigationClickListener(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        setupViewPager();

        // Linked after the pager has its adapter, so the tabs take their labels from the adapter's
        // page titles.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    private void setupViewPager() {
        // Cleared first so that a repeat call does not append duplicate pages to the same list.
        this.saleFragments.clear();

        this.saleFragments.add(ShoppingFragment.newInstance(Sale.IN_APP_PURCHASE.getCode()));
        this.saleFragments.add(ShoppingFragment.newInstance(Sale.PREMIUM.getCode()));
        if (this.saleManager.shouldShowDialog(Sale.FIRST_SALE)) {
            this.saleFragments.add(ShoppingFragment.newInstance(Sale.FIRST_SALE.getCode()));
        }
        if (this.saleManager.shouldShowDialog(Sale.BIG_SALE)) {
            this.saleFragments.add(ShoppingFragment.newInstance(Sale.BIG_SALE.getCode()));
        }

        // Page order follows insertion order: in-app, premium, then whichever sale pages
        // qualified.
        this.pagerAdapter = new SalePagerAdapter(getSupportFragmentManager(), saleFragments);
        mViewPager.setAdapter(pagerAdapter);
    }
}
