// Stand-in for Play Billing's SkuDetailsResponseListener (obfuscated name).
package e.a.a.a;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

public interface l_2 {
    /** onSkuDetailsResponse */
    void a(g_2 result, List<SkuDetails> skuDetailsList);
}
