// Stand-in for Play Billing's AcknowledgePurchaseParams (obfuscated name).
package e.a.a.a;

public class a_2 {
    /** The purchase token. */
    public String a;
}
