// Stand-in for Play Billing's PurchasesResponseListener (obfuscated name).
package e.a.a.a;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface j_2 {
    /** onQueryPurchasesResponse */
    void a(g_2 result, List<Purchase> purchases);
}
