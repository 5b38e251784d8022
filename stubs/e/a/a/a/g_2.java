// Stand-in for Play Billing's BillingResult (obfuscated name): a response code and its message.
package e.a.a.a;

public class g_2 {
    /** The response code, 0 for OK. */
    public int a;
    /** The debug message. */
    public String b;
}
