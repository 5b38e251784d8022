/*
 * Each Purchase in the received list goes to the owner's processPurchase in order, and the result
 * argument is not read; an empty list does nothing.
 */
package app.billing;

import com.android.billingclient.api.Purchase;

import java.util.List;

public class PurchaseUpdateListener implements e.a.a.a.j_2 {
    public final BillingManager owner;

    public PurchaseUpdateListener(BillingManager billingManager) {
        this.owner = billingManager;
    }

    @Override
    public void a(e.a.a.a.g_2 result, List<Purchase> list) {
        for (Purchase purchase : list) {
            this.owner.processPurchase(purchase);
        }
    }
}
