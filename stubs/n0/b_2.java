// Stand-in for Google Play Billing (obfuscated names kept; purchases unpaid): BillingClientStateListener.
package n0;

import com.android.billingclient.api.e_2;

public interface b_2 {
    void a(e_2 billingResult);
    void onBillingServiceDisconnected();
}
