// Stand-in for IronSource's OfferwallManager (obfuscated name). No offerwall is ever available.
package e.g.e;

import java.util.concurrent.atomic.AtomicBoolean;

public class r0 {
    /** Whether the offerwall is available. */
    public final AtomicBoolean f = new AtomicBoolean(false);

    /** showOfferwall: there is nothing to show. */
    public void e(String placementName) {
        g0.c_2.a.i.l(e.e.b.c.a_2.j("Offerwall is not available", "Offerwall"));
    }
}
