// Stand-in for IronSource's IronSourceLogger (obfuscated name), with its tags.
package e.g.e.v1;

public abstract class d_2 {
    /** IronSourceTag */
    public enum a_2 {
        API,
        ADAPTER_API
    }
}
