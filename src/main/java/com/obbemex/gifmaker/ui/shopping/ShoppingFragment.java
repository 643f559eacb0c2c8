/*
 * Shows one shopping page for a single Sale. The page has a header with thumbnail, name, message
 * and countdown, a purchase button, and a child purchase screen chosen by the sale. newInstance
 * must set the sale before onCreateView, which binds the views and runs initView. initView
 * attaches the child screen, reads the sale's SKU, starts the countdown and creates the AdManager
 * with this fragment as listener. The billing callbacks then put the price on the button and
 * switch it to a purchased label once the page's SKU is bought.
 */
package com.obbemex.gifmaker.ui.shopping;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.obbemex.gifmaker.MvpApp;
import com.obbemex.gifmaker.R;
import com.obbemex.gifmaker.external.billing.AdManager;
import com.obbemex.gifmaker.external.billing.PurchaseListener;
import com.obbemex.gifmaker.external.billing2.PurchaseManager;
import com.obbemex.gifmaker.external.billing2.Sale;
import com.obbemex.gifmaker.external.billing2.SaleDialogManager;
import com.obbemex.gifmaker.helper.AppConfig;
import com.obbemex.gifmaker.ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class ShoppingFragment extends BaseFragment implements PurchaseListener {

    private View rootView;

    @BindView(R.id.imgPurchaseThumb)
    ImageView mImgPurchaseThumb;

    @BindView(R.id.tvPurchaseName)
    TextView mTvPurchaseName;

    @BindView(R.id.tvPrice)
    TextView mTvPurchaseMessage;

    @BindView(R.id.tvTimer)
    TextView mTvTimer;

    @BindView(R.id.shoppingHeader)
    View mShoppingHeader;

    @BindView(R.id.btnPurchase)
    Button mBtnPurchase;

    /**
     * Set only by newInstance; every switch below requires it to be non-null.
     */
    private Sale sale;

    private CountDownTimer countDownTimer;
    /**
     * The page's SKU sits at index 0. When SaleDialogManager has none the list is empty, and the
     * button click and both billing callbacks do nothing.
     */
    private List<String> skuList;
    private PurchaseManager purchaseStore;
    private SaleDialogManager saleManager;
    private AdManager purchaseHelper;

    public ShoppingFragment() {
        this.skuList = new ArrayList<>();
        this.purchaseStore = PurchaseManager.getInstance();
        this.saleManager = SaleDialogManager.getInstance();
    }

    public static ShoppingFragment newInstance(int saleCode) {
        Bundle args = new Bundle();

        ShoppingFragment fragment = new ShoppingFragment();
        fragment.sale = Sale.fromCode(saleCode);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inflated view is kept and reused when the view is created again, so bind and
        // initView run on the same view each time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_shopping, container, false);
        }

        ButterKnife.bind(this, rootView);

        initView();

        return rootView;
    }

    @Override
    protected void initView() {
        BasePurchaseFragment purchaseFragment = null;

        // IN_APP_PURCHASE gets the per-feature IapFragment, and the other three sales get screens
        // built from the premium XML.
        switch (sale) {
            case IN_APP_PURCHASE:
                purchaseFragment = new IapFragment();
                break;

            case BIG_SALE:
                purchaseFragment = new BigSaleFragment();
                break;

            case FIRST_SALE:
                purchaseFragment = new FirstSaleFragment();
                break;

            case PREMIUM:
                purchaseFragment = new PremiumFragment();
                break;
        }

        Glide.with(this)
                .load(getThumbResId())
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(mImgPurchaseThumb);

        if (sale == Sale.IN_APP_PURCHASE) {
            mShoppingHeader.setVisibility(View.GONE);
        }

        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.shoppingContainer, purchaseFragment)
                .commit();

        // Must run before the button or the billing callbacks read skuList.get(0).
        loadSku();
        startCountdown();
        purchaseHelper = new AdManager(getActivity(), this);

        mTvPurchaseName.setText(getName());
        mTvPurchaseMessage.setText(getMessage());
        mBtnPurchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (skuList.isEmpty()) {
                    return;
                }

                purchaseHelper.launchPurchaseFlow(skuList.get(0), null, "inapp");
            }
        });
    }

    private void startCountdown() {
        // The end time is treated as epoch milliseconds. For example, an end 90,000 ms ahead gives
        // a 90-second countdown that ticks each second.
        long finishTimeMillis = saleManager.getTimer(sale);
        long currentTimeMillis = System.currentTimeMillis();

        // If the end time has already passed, no timer starts and the timer view is left as it is.
        if (finishTimeMillis <= currentTimeMillis) {
            return;
        }

        countDownTimer = new CountDownTimer(finishTimeMillis - currentTimeMillis, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                mTvTimer.setText(AppConfig.formatTime(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                // On expiry, SaleDialogManager resets this sale and the timer text is hidden.
                saleManager.reset(sale);
                mTvTimer.setVisibility(View.GONE);
            }
        };
        countDownTimer.start();
    }

    /**
     * Every listed sale maps to the same promo drawable.
     */
    private int getThumbResId() {
        switch (sale) {
            case IN_APP_PURCHASE:
                return R.drawable.promo;

            case BIG_SALE:
                return R.drawable.promo;

            case FIRST_SALE:
                return R.drawable.promo;

            case PREMIUM:
                return R.drawable.promo;

            default:
                return -1;
        }
    }

    private void loadSku() {
        String sku = saleManager.getSku(sale);

        if (sku == null) {
            return;
        }

        this.skuList.add(sku);
    }

    /**
     * Tab label read by SalePagerAdapter; each sale has its own string resource.
     */
    public String getTitle() {
        switch (sale) {
            case IN_APP_PURCHASE:
                return AppConfig.getString(R.string.shopping_title_iap);

            case BIG_SALE:
                return AppConfig.getString(R.string.shopping_title_big_sale);

            case FIRST_SALE:
                return AppConfig.getString(R.string.shopping_title_first_sale);

            case PREMIUM:
                return AppConfig.getString(R.string.shopping_title_lifetime);

            default:
                return null;
        }
    }

    public String getMessage() {
        return Sale.getMessage(sale);
    }

    private String getName() {
        return Sale.getTitle(sale);
    }

    private void setButtonText(String price) {
        mBtnPurchase.setText(price);
    }

    private void showPurchased() {
        mBtnPurchase.setText(R.string.common_purchased);
        mBtnPurchase.setTextColor(MvpApp.getInstance().getAppConfig().getColor(R.color.purchase));
        mBtnPurchase.setBackgroundResource(R.drawable.background_purchase_done);
        // Removing the listener stops this button from starting another purchase flow.
        mBtnPurchase.setOnClickListener(null);
    }

    @Override
    public void onBillingDisconnected() {
        if (skuList.isEmpty()) {
            return;
        }

        purchaseHelper.querySkuDetailsAsync(skuList, new SkuDetailsResponseListener() {

            @Override
            public void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList) {
                // Any code other than 0, the billing OK code, closes the connection and leaves the
                // button text unchanged.
                if (responseCode != 0) {
                    purchaseHelper.endConnection();
                    return;
                }

                for (SkuDetails each : skuDetailsList) {
                    if (each.getSku().equals(skuList.get(0))) {
                        setButtonText(each.getPrice());
                    }
                }

                purchaseHelper.endConnection();
            }
        });
    }

    @Override
    public void onPurchasesUpdated(List<Purchase> purchases) {
        if (purchases == null || purchases.isEmpty() || skuList.isEmpty()) {
            return;
        }

        for (Purchase each : purchases) {
            String purchasedSku = each.getSku();
            if (!purchaseStore.isPurchased(purchasedSku)) {
                purchaseStore.markPurchased(purchasedSku);
            }

            if (purchasedSku.equals(skuList.get(0)) || purchaseStore.isPurchased(skuList.get(0))) {
                showPurchased();
            }
        }
    }
}
