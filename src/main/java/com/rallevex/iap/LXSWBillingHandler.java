/*
 * Implements billing on top of PurchaseManager and forwards every result to the game through
 * JSReflection callbacks, as JSON built with Gson. getSkuDetails must come first: its first call
 * splits the requested products into consumable and subscription lists and registers both, and the
 * handler counts as ready (SdkInitStatus.Inited) only after both registrations succeed. Before then
 * queryPurchases returns at once and tryConsumePurchase reports failure, while payProduct checks
 * no status. Purchases found by queryPurchases are kept in purchaseList so tryConsumePurchase can
 * find an order by id and finish it.
 */
package com.rallevex.iap;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.QueryProductDetailsParams;
import com.google.gson.Gson;
import com.drarania.purchase.ProductData;
import com.drarania.purchase.PurchaseData;
import com.drarania.purchase.PurchaseDispatcher;
import com.drarania.purchase.PurchaseError;
import com.drarania.purchase.PurchaseManager;
import com.drarania.purchase.listener.BuyCallback;
import com.drarania.purchase.listener.FinishOrderListener;
import com.drarania.purchase.listener.ProductDataListener;
import com.drarania.purchase.listener.PurchaseDataListener;
import com.rallevex.JSReflection;

import java.util.ArrayList;
import java.util.List;

public class LXSWBillingHandler extends BaseBillingHandler {
    private static String TAG = "LXSWBillingHandler";

    public LXSWBillingHandler(Activity activity) {
        gameActivity = activity;
    }

    @Override
    public void initBillingClient() {
        // nothing
    }

    /**
     * Moves only forward: None to Initing on the first getSkuDetails call, then Inited once both
     * product registrations succeed; no code here moves it back.
     */
    private SdkInitStatus sdkInitStatus = SdkInitStatus.None;
    /**
     * Replaced wholesale by each successful queryPurchases, so only orders from the latest query
     * can be consumed; empty until then.
     */
    private List<PurchaseData> purchaseList = new ArrayList<>();

    @Override
    public void queryPurchases() {
        // Returns without any JSReflection callback while not Inited.
        if (sdkInitStatus != SdkInitStatus.Inited) return;

        PurchaseManager.queryAllPurchases(new PurchaseDataListener() {
            @Override
            public void onSuccess(List<PurchaseData> purchases) {
                purchaseList = purchases;
                List<Object> sourceObjectList = new ArrayList<>();
                for (PurchaseData item : purchases) {
                    // Each purchase's source object, not the PurchaseData wrapper, is what gets
                    // serialized for the game.
                    sourceObjectList.add(item.getSourceData());
                }
                JSReflection.getUnconsumePurchase(convertDataToJson(sourceObjectList));
            }

            @Override
            public void onFail(PurchaseError purchaseError) {
                Log.d(TAG, "queryPurchases onFail: " + purchaseError.getMsg());
            }
        });
    }

    @Override
    public void queryPurchasesHistoryAsync(String skuType) {
        // Nothing
    }

    @Override
    public void getSkuDetails(List<QueryProductDetailsParams.Product> skuList) {

        // A call while Initing matches neither branch and is dropped; the game gets product data
        // from initSDK when initialization finishes.
        if (sdkInitStatus == SdkInitStatus.None) {
            sdkInitStatus = SdkInitStatus.Initing;
            List<String> inapp = new ArrayList<>();
            List<String> subs = new ArrayList<>();

            // Ids from zza() are sorted by zzb() type; any other type is dropped, e.g. [A inapp, B
            // subs, C other] gives inapp [A] and subs [B].
            for (QueryProductDetailsParams.Product item : skuList) {
                if ("inapp".equals(item.zzb())) {
                    inapp.add(item.zza());
                } else if ("subs".equals(item.zzb())) {
                    subs.add(item.zza());
                }
            }

            initSDK(inapp, subs);
        } else if (sdkInitStatus == SdkInitStatus.Inited) {
            sendProductDataToJS();
        }
    }

    @Override
    public void payProduct(String skuId, String oldPurchaseToken, String outTradeNo) {
        PurchaseDispatcher.BuyParams params = new PurchaseDispatcher.BuyParams(gameActivity, skuId)
                .setBuyCallback(new BuyCallback() {
                    @Override
                    public void onSuccess(PurchaseData purchaseData) {

                        String purchaseDataJson = convertDataToJson(purchaseData);
                        payProductCB(JSReflection.StateSuceess, purchaseDataJson);


                    }

                    @Override
                    public void onFail(PurchaseError purchaseError) {
                        // The message is wrapped in double quotes so the game receives it as a
                        // JSON string literal, e.g. timeout becomes "timeout".
                        payProductCB(JSReflection.StateFail, "\"" + purchaseError.getMsg() + "\"");
                    }
                });
        // outTradeNo travels with the purchase as its inner order id.
        params.setInnerOrderId(outTradeNo);
        PurchaseManager.buy(params);
    }

    @Override
    public void tryConsumePurchase(String orderId) {
        if (sdkInitStatus != SdkInitStatus.Inited) {
            JSReflection.consumeOrder(JSReflection.StateFail, "Consume BillingConnected Error." + "Not inited.");
            return;
        }

        // Compares against the list from the last queryPurchases; the first matching order is
        // finished and the loop stops.
        for (PurchaseData item : purchaseList) {
            if (item.getOrderId().equals(orderId)) {
                consumePurchase(item);
                return;
            }
        }
    }

    private void consumePurchase(PurchaseData purchase) {
        PurchaseManager.finishOrder(purchase.getProductId(), purchase.getToken(), new FinishOrderListener() {
            @Override
            public void onSuccess(String s) {
                Log.d(TAG, "finishOrder success: " + s);
                // Reports the consumed order id rather than the success string s.
                JSReflection.consumeOrder(JSReflection.StateSuceess, purchase.getOrderId());
            }

            @Override
            public void onFail(PurchaseError purchaseError) {
                Log.d(TAG, "finishOrder onFail: " + purchaseError);
                JSReflection.consumeOrder(JSReflection.StateFail, "Consume BillingConnected Error." + purchaseError.getMsg());
            }
        });
    }

    /**
     * 将一个Object对象转换成 Json 字符串
     *
     * @param obj 任意对象
     * @return String
     */
    private String convertDataToJson(Object obj) {

        // null and any Gson failure both yield "{}".
        if (obj == null) {
            return "{}";
        }

        String jsonPurchaseData = "{}";
        try {
            Gson gson = new Gson();
            jsonPurchaseData = gson.toJson(obj);
        } catch (Exception e) {
            Log.d(TAG, "Convert purchaseData to JSON failed: " + e.getMessage());
        }
        return jsonPurchaseData;
    }

    /**
     * 将一个Object列表转换成 Json 字符串
     *
     * @param skuDetailsList Object列表
     * @return String
     */
    private String convertProductDataListToJson(List<ProductData> skuDetailsList) {

        // Returns "{}" on null or failure, an object rather than an empty array.
        if (skuDetailsList == null) {
            return "{}";
        }

        String jsonSkuDetails = "{}";
        try {
            Gson gson = new Gson();
            jsonSkuDetails = gson.toJson(skuDetailsList);
        } catch (Exception e) {
            Log.d(TAG, "Convert product data to JSON failed: " + e.getMessage());
        }
        return jsonSkuDetails;
    }

    private void initSDK(List<String> inappList, List<String> subsList) {
        Log.d(TAG, "debug initSDK");

        // ADD Product List:
        final int[] successCount = {0};

        // The one-element array lets this shared listener count successes across both addProducts
        // calls; the second success, in either order, marks the handler Inited and sends product
        // data, while a failure is only logged and leaves the status unchanged.
        ProductDataListener productDataListener = new ProductDataListener() {
            @Override
            public void onSuccess(List<ProductData> list) {
                successCount[0]++;
                if (successCount[0] >= 2) {
                    sdkInitStatus = SdkInitStatus.Inited;
                    sendProductDataToJS();
                }
            }

            @Override
            public void onFail(PurchaseError purchaseError) {
                Log.d(TAG, "Convert product data to JSON failed: " + purchaseError.getMsg());
            }
        };

        // Consumable data
        PurchaseManager.addProducts(ProductData.ProductType.CONSUMABLE, inappList, productDataListener);

        // Subscription data
        PurchaseManager.addProducts(ProductData.ProductType.SUBSCRIPTION, subsList, productDataListener);
    }

    private void sendProductDataToJS() {
        // Sends every product PurchaseManager currently holds, copying the map's values into a
        // list, always with StateSuceess.
        String skuDetails = convertProductDataListToJson(new ArrayList<>(PurchaseManager.getAllProductData().values()));
        JSReflection.getSkuDetailsCB(JSReflection.StateSuceess, skuDetails);
    }
}
