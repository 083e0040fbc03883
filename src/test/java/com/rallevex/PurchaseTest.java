/*
 * Robolectric tests that call IapMgr's static billing methods, then look in Game.script(), a list
 * of strings, for the JavaScript callback lines they expect. The billing client answers from a
 * catalogue file and the static BillingClient.held list, and it cancels each purchase flow at
 * once.
 */
package com.rallevex;

import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.rallevex.iap.IapMgr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
    @Test
    public void skuDetailsOfTwoIdsReachTheScript() {
        Game.start();
        // The three ids are joined with '|', and only the two found in the catalogue may reach the
        // callback.
        IapMgr.getSkuDetails("com.rallevex.pvp2.gems_small|com.rallevex.pvp2.gems_medium|unknown");
        String last = Game.script().get(Game.script().size() - 1);
        assertTrue(last, last.startsWith("JSReflection.getSkuDetailsCB(1,[{") && last.contains("gems_small") && last.contains("gems_medium") && !last.contains("unknown"));
    }

    @Test
    public void payingReportsCancelForAKnownSkuAndErrorForAnUnknownOne() {
        Game.start();
        IapMgr.getSkuDetails("com.rallevex.pvp2.gems_small");
        // The client cancels every launched flow, so this sku, whose details were just fetched,
        // expects m_USER_CANCELED. The never-fetched "nothing" expects SkuDetails Error.
        IapMgr.payProduct("com.rallevex.pvp2.gems_small");
        IapMgr.payProduct("nothing");
        assertTrue(Game.script().contains("JSReflection.payProductCB(-1,\"m_USER_CANCELED\");"));
        assertTrue(Game.script().contains("JSReflection.payProductCB(-1,\"SkuDetails Error\");"));
    }

    @Test
    public void heldPurchaseIsListedThenConsumedAndAnUnknownIdFails() {
        // held is static, so this purchase is owned before Game.start() runs. GPA.1 is its
        // orderId, and GPA.404 belongs to no held purchase.
        BillingClient.held.add(new Purchase("{\"orderId\":\"GPA.1\",\"purchaseToken\":\"tok1\",\"purchaseState\":1,\"productId\":\"com.rallevex.pvp2.gems_small\"}"));
        Game.start();
        IapMgr.getUnconsumePurchase();
        assertTrue(Game.script().stream().anyMatch(l -> l.startsWith("JSReflection.getUnconsumePurchase([{") && l.contains("GPA.1")));
        IapMgr.consumePurchase("GPA.1");
        IapMgr.consumePurchase("GPA.404");
        assertTrue(Game.script().contains("JSReflection.consumeOrder(1,\"GPA.1\");"));
        assertTrue(Game.script().contains("JSReflection.consumeOrder(0,\"consumeFail no this purchaseId\");"));
    }
}
