/*
 * Presents the premium features as a swipeable carousel with a page indicator and a buy button
 * wired to billing. initView builds the billing helper and the six feature cards, and the
 * carousel's item-change callback keeps the indicator in step with the visible card. When the
 * billing helper reports a disconnect, the activity asks it for the details of the "premium"
 * product and writes the price into the buy button's label. A tap on the button starts the
 * purchase flow.
 */
package com.obbemex.gifmaker.ui.purchase;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.obbemex.gifmaker.MvpApp;
import com.obbemex.gifmaker.R;
import com.obbemex.gifmaker.adapter.SimpleListAdapter;
import com.obbemex.gifmaker.external.billing.AdManager;
import com.obbemex.gifmaker.external.billing.PurchaseListener;
import com.obbemex.gifmaker.model.info.ResourceText;
import com.obbemex.gifmaker.ui.base.BaseActivity;
import com.rd.PageIndicatorView;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import java.util.ArrayList;
import java.util.List;

public class PremiumActivity extends BaseActivity
        implements PurchaseListener, DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder> {

    @BindView(R.id.rvPro)
    DiscreteScrollView mRvPro;
    @BindView(R.id.pageIndicator)
    PageIndicatorView mPageIndicator;
    @BindView(R.id.btnBuy)
    Button mBtnBuy;

    /**
     * Created in initView, where this activity is passed in as the PurchaseListener that receives
     * the billing callbacks below.
     */
    private AdManager billingManager;

    /*
     * Android Lifecycle
     * --------------------------------------------------- */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premium);
        ButterKnife.bind(this);

        initView();
    }

    /*
     * Init
     * --------------------------------------------------- */

    @Override
    protected void initView() {
        billingManager = new AdManager(this, this);

        // Each ResourceText holds a title string, a body string and an icon drawable for one card,
        // and the order of the adds is the order of the carousel pages.
        List<Object> list = new ArrayList<>();

        list.add(new ResourceText(R.string.premium_all_title,
                R.string.premium_all_content, R.drawable.ic_premium_full));

        list.add(new ResourceText(R.string.premium_no_ads_title,
                R.string.premium_no_ads_content, R.drawable.ic_premium_remove_ad));

        list.add(new ResourceText(R.string.premium_gif_to_image_title,
                R.string.premium_gif_to_image_content, R.drawable.ic_premium_gif_to_images));

        list.add(new ResourceText(R.string.premium_undo_title,
                R.string.premium_undo_content, R.drawable.ic_premium_undo));

        list.add(new ResourceText(R.string.premium_unlimited_photo_title,
                R.string.premium_unlimited_photo_content, R.drawable.ic_premium_unlimited_photo));

        list.add(new ResourceText(R.string.premium_hd_quality_title,
                R.string.premium_hd_quality_content, R.drawable.ic_premium_hd_quality));

        // The dot count is taken from the list size, so adding or removing a card keeps the dots
        // in step with the pages.
        mPageIndicator.setCount(list.size());

        SimpleListAdapter adapter = new SimpleListAdapter(this, list, 23);

        mRvPro.setAdapter(adapter);
        mRvPro.addOnItemChangedListener(this);

    }

    /*
     * DiscreteScrollView.OnItemChangedListener
     * --------------------------------------------------- */

    @Override
    public void onCurrentItemChanged(RecyclerView.ViewHolder viewHolder, int adapterPosition) {
        // adapterPosition is the index in the card list, which is also the indicator's index:
        // swiping to the third card selects dot 2.
        mPageIndicator.setSelection(adapterPosition);
    }

    /*
     * PurchaseListener
     * --------------------------------------------------- */

    @Override
    public void onPurchasesUpdated(List<Purchase> purchases) {
    }

    @Override
    public void onBillingDisconnected() {
        List<String> skuList = new ArrayList<>();
        skuList.add("premium");

        billingManager.querySkuDetailsAsync(skuList, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(
                    int responseCode,
                    List<SkuDetails> skuDetailsList) {
                // 0 is the billing library's OK response; any other code leaves the button text as
                // it was.
                if (responseCode == 0) {

                    // Each entry overwrites the label, so if several details come back the last
                    // price stays. For example, a price of 1.99 gives the premium_button string
                    // followed by " for 1.99". An empty list changes nothing.
                    for (SkuDetails skuDetails : skuDetailsList) {
                        String sku = skuDetails.getPrice();
                        mBtnBuy.setText(getString(R.string.premium_button) + " for " + sku);
                    }

                }
            }
        });

    }

    /*
     * Button Actions
     * --------------------------------------------------- */

    @OnClick(R.id.btnBuy)
    public void onPurchaseRequest() {
        // The purchase is launched with this product id through the local billingManager.
        billingManager.launchPurchaseFlow("com.obbemex.gifmaker.pro", null, "inapp");
    }

}
