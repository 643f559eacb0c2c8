/*
 * Shows a bottom sheet of quick tools in a three-column grid and routes each tap, by tool id, to
 * the gallery, the meme screen or a purchase flow for a locked tool. The constructor reads
 * preferences and app config from the app singleton. setupRecyclerView builds the billing helper
 * with this fragment as its listener, so purchase results come back to onPurchasesUpdated. There a
 * completed "gif_to_image" purchase is recorded in PurchaseManager and the tool list is reloaded
 * into the adapter.
 */
package com.obbemex.gifmaker.ui.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.billingclient.api.Purchase;
import com.obbemex.gifmaker.MvpApp;
import com.obbemex.gifmaker.R;
import com.obbemex.gifmaker.adapter.ItemClickListener;
import com.obbemex.gifmaker.adapter.SimpleListAdapter;
import com.obbemex.gifmaker.helper.AppConfig;
import com.obbemex.gifmaker.util.settings.PrefStore;
import com.obbemex.gifmaker.external.billing.AdManager;
import com.obbemex.gifmaker.external.billing.PurchaseListener;
import com.obbemex.gifmaker.external.billing2.PurchaseManager;
import com.obbemex.gifmaker.model.quicktool.QuickTool;
import com.obbemex.gifmaker.model.quicktool.QuickToolCatalog;
import com.obbemex.gifmaker.ui.gallery.GalleryActivity;
import com.obbemex.gifmaker.ui.meme.MemeActivity;

import java.util.List;

public class ToolBottomSheetFragment extends BottomSheetDialogFragment implements ItemClickListener, PurchaseListener {
    private View rootView;
    @BindView(R.id.toolRecyclerView)
    RecyclerView mRvTool;

    private SimpleListAdapter toolAdapter;
    private AdManager billingHelper;
    private PrefStore prefs;
    private AppConfig appConfig;

    public ToolBottomSheetFragment() {
        prefs = MvpApp.getInstance().getPrefStore();
        appConfig = MvpApp.getInstance().getAppConfig();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated and bound only once; later calls return the cached view, so the
        // adapter and billing helper are built once per fragment instance.
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.tool_bottom_sheet, container, false);
            ButterKnife.bind(this, rootView);
            setupRecyclerView();
        }

        return this.rootView;
    }

    private void setupRecyclerView() {
        billingHelper = new AdManager(getActivity(), this);
        toolAdapter = new SimpleListAdapter(getActivity(), QuickToolCatalog.getQuickTools(), 21);
        toolAdapter.setOnItemClickListener(this);
        // Three columns, scrolling vertically, not reversed.
        mRvTool.setLayoutManager(new GridLayoutManager(getActivity(), 3, LinearLayoutManager.VERTICAL, false));
        mRvTool.setAdapter(toolAdapter);
    }

    @Override
    public void onItemClick(int position, RecyclerView.ViewHolder holder) {
        // The position indexes the adapter's current list, which setItems may have replaced after
        // a purchase.
        handleToolClick(toolAdapter.getItems().get(position));
    }

    void handleToolClick(Object object) {
        // Each adapter item must be a QuickTool, otherwise this cast throws ClassCastException.
        QuickTool quickTool = (QuickTool) object;
        final FragmentActivity activity = getActivity();
        Intent intent;
        switch (quickTool.getId()) {
            // Id 13 opens the gallery with media type 2 and action 2, with no purchase check.
            case 13:
                intent = new Intent(activity, GalleryActivity.class);
                intent.putExtra("fragment_arg_media_type", 2);
                intent.putExtra("fragment_arg_action", 2);
                startActivity(intent);
                break;
            case 14:
                // Id 14 opens the gallery with action 1 only once "gif_to_image" is owned;
                // otherwise a purchase flow starts for an "inapp" product, passing the tool's
                // label.
                if (PurchaseManager.getInstance().isPurchased("gif_to_image")) {
                    intent = new Intent(activity, GalleryActivity.class);
                    intent.putExtra("fragment_arg_media_type", 2);
                    intent.putExtra("fragment_arg_action", 1);
                    startActivity(intent);
                } else {
                    billingHelper.launchPurchaseFlow(quickTool.getLabel(), null, "inapp");
                }
                break;
            case 15:
                intent = new Intent(activity, MemeActivity.class);
                startActivity(intent);
                break;
            // Any other id does nothing.
            default:
                break;
        }
    }

    @Override
    public void onPurchasesUpdated(List<Purchase> purchases) {
        // A null or empty list returns early and changes nothing.
        if (purchases == null || purchases.isEmpty()) {
            return;
        }

        for (Purchase purchase: purchases) {
            String productId = purchase.getSku();
            // Only "gif_to_image" is acted on; each match marks it owned and reloads the tool list
            // so the tool's state follows the purchase.
            if (productId.equals("gif_to_image")) {
                PurchaseManager.getInstance().markPurchased(productId);
                toolAdapter.setItems(QuickToolCatalog.getQuickTools());
            }
        }
    }

    @Override
    public void onBillingDisconnected() {

    }

}
