/*
 * Declares the billing operations a store-specific handler must provide, and sends purchase
 * outcomes from subclasses to the game through JSReflection.payProductCB.
 */
package com.rallevex.iap;

import android.app.Activity;

import com.android.billingclient.api.QueryProductDetailsParams;
import com.rallevex.JSReflection;

import java.util.List;

public abstract class BaseBillingHandler {

    public abstract void initBillingClient();

    /**
     * Subclasses assign it; LXSWBillingHandler sets it in its constructor and passes it to the
     * purchase flow.
     */
    protected Activity gameActivity;

    protected void payProductCB(int code, String msg) {
        JSReflection.payProductCB(code, msg);
    }

    public abstract void queryPurchases();

    public abstract void getSkuDetails(List<QueryProductDetailsParams.Product> skuList);

    public abstract void payProduct(String skuId, String oldPurchaseToken, String outTradeNo);

    public abstract void tryConsumePurchase(String orderId);

    public abstract void queryPurchasesHistoryAsync(String skuType);

}
