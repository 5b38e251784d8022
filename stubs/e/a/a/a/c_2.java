// Stand-in for Play Billing's BillingClient (obfuscated name).
package e.a.a.a;

public abstract class c_2 {
    /** queryPurchasesAsync */
    public abstract void a(String skuType, j_2 listener);

    /** startConnection */
    public abstract void b(e_2 listener);
}
