// Stand-in for IronSource's IronSourceError (obfuscated name).
package e.g.e.v1;

public class c_2 {
    /** The error message. */
    public final String a;

    public c_2(String message) {
        this.a = message;
    }

    @Override
    public String toString() {
        return a;
    }
}
