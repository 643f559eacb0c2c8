/*
 * Binds ShoppingFragment's thumbnail, name, message, header, purchase button and timer views from
 * a source view, and clears the binding on unbind. Each lookup goes by id, the typed lookups also
 * check the view's class, and a missing view fails the constructor.
 */
package com.obbemex.gifmaker.ui.shopping;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obbemex.gifmaker.R;

public class ShoppingFragment_ViewBinding implements Unbinder {
    private ShoppingFragment target;

    public ShoppingFragment_ViewBinding(ShoppingFragment target, View source) {
        this.target = target;
        target.mImgPurchaseThumb = Utils.findRequiredViewAsType(source, R.id.imgPurchaseThumb, "field 'mImgPurchaseThumb'", ImageView.class);
        target.mTvPurchaseName = Utils.findRequiredViewAsType(source, R.id.tvPurchaseName, "field 'mTvPurchaseName'", TextView.class);
        target.mTvPurchaseMessage = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'mTvPurchaseMessage'", TextView.class);
        // Only a plain View is needed for the header, so it is looked up without a class check.
        target.mShoppingHeader = Utils.findRequiredView(source, R.id.shoppingHeader, "field 'mShoppingHeader'");
        target.mBtnPurchase = Utils.findRequiredViewAsType(source, R.id.btnPurchase, "field 'mBtnPurchase'", Button.class);
        target.mTvTimer = Utils.findRequiredViewAsType(source, R.id.tvTimer, "field 'mTvTimer'", TextView.class);
    }

    public void unbind() {
        ShoppingFragment target = this.target;
        // Unbind works once; a second call throws because the target was already cleared.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The target reference is dropped first so that this binding stops holding the
            // fragment.
            this.target = null;
            target.mImgPurchaseThumb = null;
            target.mTvPurchaseName = null;
            target.mTvPurchaseMessage = null;
            target.mBtnPurchase = null;
            target.mTvTimer = null;
        }
    }
}
