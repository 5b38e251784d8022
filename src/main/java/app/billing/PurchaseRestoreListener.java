/*
 * Implements e.a.a.a.j_2 by passing each Purchase in the received list, in order, to
 * BillingManager.processPurchase; the result argument is not read, and the list must not be null.
 */
package app.billing;

import com.android.billingclient.api.Purchase;

import java.util.Iterator;
import java.util.List;

public class PurchaseRestoreListener implements e.a.a.a.j_2 {
    public final BillingManager owner;

    public PurchaseRestoreListener(BillingManager billingManager) {
        this.owner = billingManager;
    }

    @Override
    public void a(e.a.a.a.g_2 result, List<Purchase> list) {
        Iterator<Purchase> it = list.iterator();
        while (it.hasNext()) {
            this.owner.processPurchase(it.next());
        }
    }
}
