// Stand-in for Play Billing's PurchasesUpdatedListener (obfuscated name).
package e.a.a.a;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface k_2 {
    /** onPurchasesUpdated */
    void p(g_2 result, List<Purchase> purchases);
}
