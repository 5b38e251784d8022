// Stand-in for Play Billing's AcknowledgePurchaseResponseListener (obfuscated name).
package e.a.a.a;

public interface b_2 {
    /** onAcknowledgePurchaseResponse */
    void m(g_2 result);
}
