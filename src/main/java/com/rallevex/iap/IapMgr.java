/*
 * Static front for one BillingHandler, turning JS-facing calls into handler calls. Init must run
 * first, since every other method calls through billingHandler.
 */
package com.rallevex.iap;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class IapMgr {

    private static BillingHandler billingHandler;

    public static void Init(Activity m_activity){
        billingHandler = new BillingHandler(m_activity);
        billingHandler.initBillingClient();
    }
    public static void consumePurchase(String purchaseId){
        billingHandler.tryConsumePurchase(purchaseId);
    }
    
    public static void getSkuDetails(String skus){
        List<String> skuList = new ArrayList<>();
        // split takes a regex, so the bar is escaped; "a|b" gives [a, b], and an empty string
        // gives one empty id.
        String[] res = skus.split("\\|");
        if(res!=null && res.length > 0){
            for (String str : res) {
                skuList.add(str);
            }
        }
        billingHandler.getSkuDetails(skuList);
    }

    public static void getUnconsumePurchase(){
        billingHandler.queryPurchases();
    }

    public static void payProduct(String skuId){
        billingHandler.payProduct(skuId);
    }

    public static void queryPurchase(){
        billingHandler.queryPurchases();
    }

}
