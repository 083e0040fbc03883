// Stand-in for Google Play Billing (obfuscated names kept; purchases unpaid): ConsumeResponseListener.
package n0;

import com.android.billingclient.api.e_2;

public interface d_2 {
    void a(e_2 billingResult, String purchaseToken);
}
