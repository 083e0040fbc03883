// Stand-in for Google Play Billing (obfuscated names kept; purchases unpaid): PurchasesUpdatedListener.
package n0;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.e_2;
import java.util.List;

public interface i_2 {
    void a(e_2 billingResult, List<Purchase> purchases);
}
