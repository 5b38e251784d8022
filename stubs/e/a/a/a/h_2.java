// Stand-in for Play Billing's ConsumeParams (obfuscated name).
package e.a.a.a;

public class h_2 {
    /** The purchase token. */
    public String a;
}
