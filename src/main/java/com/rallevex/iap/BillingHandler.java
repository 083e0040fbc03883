/*
 * Wraps the Play Billing client for one-time ("inapp") products and reports every outcome to JS
 * through JSReflection callbacks. initBillingClient builds the client and connects; a successful
 * setup then queries sku details for the id list last given. A connection status (0, 1, 2) and
 * per-type query states gate the work: public entry points call checkBillingConnected, which
 * starts a reconnect and returns false until setup is done. Purchases seen by the update listener
 * or a purchase query are kept in purchaseList so tryConsumePurchase can find them by order id.
 */
package com.rallevex.iap;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.rallevex.JSReflection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillingHandler{

    private static final String TAG = "BillingHandler";
    private BillingClient billingClient = null;
    private Activity gameActivity;
    private int billingConnectStatus = 0;//0:not connect, 1:connecting, 2:connected
    /**
     * Per type: 0 idle or last query failed, 1 query in flight, 2 details loaded; once 2, the type
     * is never queried again.
     */
    private final Map<String, Integer> querySkuState = new HashMap<>();
    /**
     * 1 while a purchase query for the type runs; any response resets it to 0.
     */
    private final Map<String, Integer> queryPurchaseState = new HashMap<>();
    /**
     * Purchased items waiting to be consumed; tryConsumePurchase removes an entry before consuming
     * it.
     */
    private final List<Purchase> purchaseList = new ArrayList<>();
    private List<SkuDetails> skuDetails = new ArrayList<>();
    /**
     * Built once by initSkuDetailsJsonStr and then reused by every later getSkuDetailsCB.
     */
    private String skuDetailsJsonStr = null;//all sku details json string;
    /**
     * Last non-null list given to querySkuDetails, reused when the setup callback calls
     * querySkuDetails(null).
     */
    private List<String> skuIdList;

    /**
     * Both types start at 0 so the map lookups always find an entry; a missing key would give null
     * and unboxing it would throw.
     */
    public BillingHandler(Activity m_activity) {
        this.gameActivity = m_activity;
        querySkuState.put("inapp", 0);
        querySkuState.put("subs", 0);
        queryPurchaseState.put("inapp", 0);
        queryPurchaseState.put("subs", 0);
    }

    /**
     * 方法: checkBillingConnected
     * 描述: 检测Billing是否已链接
     **/
    private boolean checkBillingConnected() {
        Log.d(TAG, "checkBillingConnected: "+"billingConnectStatus: " + billingConnectStatus);
        // startConnectBillingClient skips the call while status is 1; the return is the status
        // now, so right after a drop it is false even if reconnection later succeeds.
        if (billingConnectStatus != 2) {
            this.startConnectBillingClient();
        }
        return billingConnectStatus == 2;
    }

    /**
     * 方法: consumePurchase
     * 描述: 消耗已成功购买的商品
     * 参数: purchase: 已购商品对象
     **/

    private void consumePurchase(Purchase purchase) {
        Log.d(TAG, "_consumePurchase:" + purchase.getOrderId());
        ConsumeParams consumeParams = ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken())
                .build();
        ConsumeResponseListener consumeListener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult,String msg) {
                // Only OK is reported as success. Any other code reports StateFail with the
                // purchase's order id.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    Log.i(TAG, "消耗商品完成");
                    JSReflection.consumeOrder(JSReflection.StateSuceess, purchase.getOrderId());
                } else {
                    Log.i(TAG, "消耗商品失败：:" + billingResult.getResponseCode() + ","+billingResult.getDebugMessage());
                    JSReflection.consumeOrder(JSReflection.StateFail, purchase.getOrderId());
                }
            }
        };
        // Asynchronous; the outcome reaches JS only through the listener above.
        billingClient.consumeAsync(consumeParams, consumeListener);
    }

    private void getSkuDetailsCB(){
        Log.d(TAG,"getSkuDetailsCB");
        initSkuDetailsJsonStr();
        Log.d(TAG,skuDetailsJsonStr);
        if(skuDetailsJsonStr!=null) JSReflection.getSkuDetailsCB(JSReflection.StateSuceess, skuDetailsJsonStr);
    }

    private void initSkuDetailsJsonStr(){
        Log.d(TAG,"initSkuDetailsJsonStr");
        if(skuDetailsJsonStr == null){
            List<String> list = new ArrayList<String>();
            // Each element is a raw JSON object, and List.toString joins them as "[a, b]", so two
            // skus give a JSON array text "[{...}, {...}]" and no skus give "[]".
            for(int i=0;i<skuDetails.size();i++){
                list.add(skuDetails.get(i).getOriginalJson());
            }
            skuDetailsJsonStr = list.toString();
        }
    }

    private void queryPurchasesAsync(String skuType) {
        Log.d(TAG, "queryPurchasesAsync skuType: " + skuType);
        // Marks the query in flight; the response resets it whatever its result.
        queryPurchaseState.put(skuType, 1);
        billingClient.queryPurchasesAsync(skuType,
                new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                        Log.d(TAG, "onQueryPurchasesResponse: skuType: " + skuType);
                        queryPurchaseState.put(skuType, 0);
                        if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK){
                            List<String> purchaseJsons = new ArrayList<>();
                            for (Purchase purchase : list){
                                // Pending purchases are skipped, and only inapp purchases are
                                // stored and sent, so a subs query would send "[]".
                                if(purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED){//only get purchased ones
                                    if(skuType.equals("inapp")){
                                        purchaseList.add(purchase);
                                        purchaseJsons.add(purchase.getOriginalJson());
                                    }
                                }
                            }
                            // Sent even when nothing matched, as "[]"; a response code other than
                            // OK sends nothing to JS.
                            JSReflection.getUnconsumePurchase(purchaseJsons.toString());
                        }
                    }
                }
        );
    }

    /**
     * 方法: querySkuDetailsAsync
     * 描述: 查询所有的商品详细内容
     * 得到结果后，会回调一个静态方法
     * 参数: list:查询时需要的商品 ids
     **/
    private void querySkuDetailsAsync(List<String> skuDetailIds, String skuType) {
        Log.d(TAG, "querySkuDetailsAsync: skuType: " + skuType+" list:"+skuDetailIds.toString());

        // Returns while a query is in flight (1) or once details are loaded (2).
        if(querySkuState.get(skuType)>0){
            return;
        }
        querySkuState.put(skuType, 1);
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuDetailIds).setType(skuType);

        billingClient.querySkuDetailsAsync(params.build(),
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult,List<SkuDetails> skuDetailsList) {
                        Log.d(TAG, "onSkuDetailsResponse: " + skuType+" "+billingResult.getResponseCode());
                        if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK){
                            querySkuState.put(skuType, 2);
                            if(skuType.equals("inapp")){
                                // Only inapp results replace skuDetails; details for other types
                                // are not stored.
                                skuDetails = skuDetailsList;
                            }
                            getSkuDetailsCB();
                        }else{
                            // Reset to 0 so the next getSkuDetails or querySkuDetails retries; JS
                            // gets no callback for the failure.
                            querySkuState.put(skuType, 0);
                            Log.d(TAG, "onSkuDetailsResponse1: " + billingResult.getDebugMessage());
                        }
                    }
                });


    }


    private void startConnectBillingClient() {
        Log.d(TAG, "startConnectBillingClient");
        // Needs the client from initBillingClient; status 1 means a connection attempt is already
        // pending, so no second startConnection is made.
        if (billingClient != null && billingConnectStatus!=1 ) {
            billingConnectStatus = 1;
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    Log.d(TAG, "onBillingSetupFinished: "+billingResult.getResponseCode()+" "+billingResult.getDebugMessage());
                    // A setup result other than OK leaves the status at 1, so later connection
                    // attempts do nothing until the disconnect callback resets it to 0.
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        billingConnectStatus = 2;
                        // Passes null so the stored skuIdList is reused; if no list was given yet,
                        // querySkuDetails returns without querying.
                        querySkuDetails(null);
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                    //Try to restart the connection on the next request to
                    //Google Play by calling the startConnection() method.
                    Log.d(TAG, "onBillingServiceDisconnected");
                    // Back to 0 so the next checkBillingConnected starts a new connection.
                    billingConnectStatus = 0;
                    //连接中断时回调，之后如果需要重启，需要主动调用startConnection方法
                }
            });
        }
    }

    /**
     * 方法: getSkuDetails
     * 描述: 得到执行购买需要query后的商品
     **/
    public void getSkuDetails(List<String> skuList) {
        Log.d(TAG, "getSkuDetails");
        // At 0 a query is started; at 1 or 2 JS is answered at once from whatever skuDetails
        // holds, and this skuList is not stored.
        if(querySkuState.get("inapp")==0){
            querySkuDetails(skuList);
        }else{
            getSkuDetailsCB();
        }
    }

    /**
     * 方法: getSkuDetailsByID
     * 描述: 得到执行购买需要query后赋值的商品
     * 返回: SkuDetails
     **/
    public SkuDetails getSkuDetailsByID(String skuId) {
        // Linear search by sku id. Returns null when no query has filled skuDetails or the id is
        // not among them.
        for(int i=0;i<skuDetails.size();i++){
            if(skuDetails.get(i).getSku().equals(skuId)){
                return skuDetails.get(i);
            }
        }
        return null;
    }

    /**
     * 方法: initBillingClient
     * 描述: 开始所有的Billing流程
     **/
    public void initBillingClient() {
        Log.d(TAG, "initBillingClient");
        PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
                Log.d(TAG, "onPurchasesUpdated: "+billingResult.getResponseCode()+billingResult.getDebugMessage());
                // Only purchased entries are kept, and each one triggers its own payProductCB.
                if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null){
                    for (Purchase purchase : list) {
                        if(purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                            purchaseList.add(purchase);
                            Log.d(TAG, "handlePurchase: "+purchase.getOrderId());
                            payProductCB(JSReflection.StateSuceess, purchase.getOriginalJson());
                        }
                    }
                }else if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED){
                    // USER_CANCELED is reported as a cancel. Any other code, or OK with a null
                    // list, is reported as a failure with the code as payload.
                    payProductCB(JSReflection.StateCancel, "\"m_USER_CANCELED\"");
                }else{
                    // Example: a response code of 7 sends payProductCB(StateFail, "7").
                    payProductCB(JSReflection.StateFail, ""+billingResult.getResponseCode());
                }
            }
        };
        // Pending purchases are allowed; they arrive in state PENDING, which the listener above
        // skips.
        this.billingClient = BillingClient.newBuilder(this.gameActivity)
            .setListener(purchasesUpdatedListener)
            .enablePendingPurchases().build();
        // Resets the status so checkBillingConnected starts a connection with the newly built
        // client.
        billingConnectStatus = 0;
        checkBillingConnected();
    }

    /**
     * 方法: launchBillingFlow
     * 描述: 启动谷歌购买流程
     * 参数: （已经query过后）准备购买的商品
     **/
    public void launchBillingFlow(final SkuDetails details) {
        // Launched on the UI thread. The purchase outcome arrives through the listener set in
        // initBillingClient; only a launch code other than OK is reported here, as -1.
        gameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                BillingFlowParams billFlowParams = BillingFlowParams
                    .newBuilder()
                    .setSkuDetails(details)
                    .build();
                // Returns as soon as the purchase screen is launched or refused; it does not wait
                // for the purchase.
                int responseCode = billingClient.launchBillingFlow(gameActivity, billFlowParams).getResponseCode();

                if (responseCode != BillingClient.BillingResponseCode.OK){
                    Log.d(TAG, "payProduct: responseCode:"+responseCode);
                    payProductCB(-1, ""+responseCode);
                }

            }
        });
    }


    public void payProduct(String skuId) {
        Log.d(TAG, "payProduct id:"+skuId);
        if(!checkBillingConnected()){
            // Payloads are quoted so JS receives a JSON string literal, the same form as the
            // cancel payload.
            payProductCB(-1,"\"Billing Connect Unavailable\"");
            return;
        }
        // Needs a successful details query that included this id.
        SkuDetails skuDetail = getSkuDetailsByID(skuId);
        if(skuDetail == null){
            payProductCB(-1,"\"SkuDetails Error\"");
        }else{
            launchBillingFlow(skuDetail);
        }
    }

    public void payProductCB(int result, String jsonVal){
        JSReflection.payProductCB(result, jsonVal);
    }

    /**
     * 方法: queryPurchases
     * 描述: 查询已购数据
     **/
    public void queryPurchases() {
        Log.d(TAG, "queryPurchases");
        if (!checkBillingConnected()) {
            return;
        }
        // Only inapp purchases are queried; while a query is in flight this call starts nothing
        // and JS gets no extra reply.
        if (queryPurchaseState.get("inapp") == 0 ){
            queryPurchasesAsync("inapp");
        }
    }

    /**
     * 方法: querySkuDetails
     * 描述: 查询所有的商品详细内容
     * 得到结果后，会回调一个静态方法
     * 参数: list:查询时需要的商品 list
     **/
    public void querySkuDetails(List<String> skuList) {
        Log.d(TAG, "querySkuDetails");
        if(skuList!=null) this.skuIdList = skuList;
        if(this.skuIdList==null) {
            return;
        }
        if (!checkBillingConnected()) {
            return;
        }
        // A query in flight or details already loaded: nothing new is started.
        if (querySkuState.get("inapp") > 0 ){
            return;
        }
        if (querySkuState.get("inapp") == 0 ){
            querySkuDetailsAsync(this.skuIdList, "inapp");
        }
    }

    /**
     * 方法: tryConsumePurchase
     * 描述: 消耗已购的商品
     * 参数: purchaseId: 已购商品的订单号
     **/
    public void tryConsumePurchase(String purchaseId) {
        Log.d(TAG, "tryConsumePurchase purchase: "+purchaseId);
        if (!checkBillingConnected()) {
            JSReflection.consumeOrder(JSReflection.StateFail, "Consume BillingConnected Error");
            return;
        }
        for(int i=0;i<purchaseList.size();i++){
            Purchase purchase = purchaseList.get(i);
            if(purchase.getOrderId().equals(purchaseId)){
                // Removed before consuming, so a second call with the same id gets the failure
                // callback rather than a second consume.
                purchaseList.remove(i);
                consumePurchase(purchase);
                return;
            }
        }
        // With no match, the failure payload is this message instead of an order id.
        JSReflection.consumeOrder(JSReflection.StateFail, "consumeFail no this purchaseId");
    }

}
