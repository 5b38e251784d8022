// Stand-in for Play Billing's BillingClientStateListener (obfuscated name).
package e.a.a.a;

public interface e_2 {
    /** onBillingSetupFinished */
    void n(g_2 result);
}
