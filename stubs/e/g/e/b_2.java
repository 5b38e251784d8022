// Stand-in for IronSource's AbstractAdapter (obfuscated name), an ad network's adapter.
package e.g.e;

public abstract class b_2 {
    public abstract void setConsent(boolean consent);
}
