// Stand-in for Google Play Billing (obfuscated names kept; purchases unpaid): SkuDetailsResponseListener.
package n0;

import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.e_2;
import java.util.List;

public interface j_2 {
    void a(e_2 billingResult, List<SkuDetails> skuDetails);
}
