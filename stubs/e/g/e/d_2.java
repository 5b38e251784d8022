// Stand-in for IronSource's AdapterRepository (obfuscated name): the loaded adapters; none are.
package e.g.e;

import java.util.HashMap;
import java.util.Map;

public class d_2 {
    public static final d_2 a = new d_2();
    /** The lock. */
    public static final Object b = new Object();

    public final Map<String, b_2> c = new HashMap<>();
    /** The consent given. */
    public Boolean f;

    /** Passes the consent to the adapter. */
    public void h(b_2 adapter) {
        if (f != null) {
            adapter.setConsent(f);
        }
    }
}
