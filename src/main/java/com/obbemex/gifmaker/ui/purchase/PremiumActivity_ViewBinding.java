/*
 * Connects PremiumActivity's annotated fields and buy-button handler to the views of a given
 * layout, and undoes that in unbind. The constructor assigns the carousel, indicator and button
 * fields and routes button clicks to onPurchaseRequest. unbind nulls them and detaches the
 * listener, and it may run only once.
 */
package com.obbemex.gifmaker.ui.purchase;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obbemex.gifmaker.R;
import com.rd.PageIndicatorView;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

public class PremiumActivity_ViewBinding implements Unbinder {

    private PremiumActivity target;

    private View viewBtnBuy;

    public PremiumActivity_ViewBinding(
            PremiumActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup fails with an error naming the described field when the id is missing
        // or the view has another type.
        target.mRvPro = Utils.findRequiredViewAsType(source, R.id.rvPro, "field 'mRvPro'", DiscreteScrollView.class);
        target.mPageIndicator = Utils.findRequiredViewAsType(source, R.id.pageIndicator, "field 'mPageIndicator'", PageIndicatorView.class);
        view = Utils.findRequiredView(source, R.id.btnBuy, "field 'mBtnBuy' and method 'onPurchaseRequest'");
        target.mBtnBuy = Utils.castView(view, R.id.btnBuy, "field 'mBtnBuy'", Button.class);
        // Kept so that unbind can remove the click listener from the same view.
        viewBtnBuy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPurchaseRequest();
            }
        });
    }

    @Override
    public void unbind() {
        PremiumActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvPro = null;
        target.mPageIndicator = null;
        target.mBtnBuy = null;

        viewBtnBuy.setOnClickListener(null);
        viewBtnBuy = null;

    }
}
