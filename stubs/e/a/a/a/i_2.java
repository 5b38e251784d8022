// Stand-in for Play Billing's ConsumeResponseListener (obfuscated name).
package e.a.a.a;

public interface i_2 {
    /** onConsumeResponse */
    void o(g_2 result, String purchaseToken);
}
