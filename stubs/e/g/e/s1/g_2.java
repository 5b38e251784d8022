// Stand-in for IronSource's RewardedVideoEventsManager (obfuscated name). Events go to IronSource's
// server, which cannot be reached, so they are dropped.
package e.g.e.s1;

import e.g.c.b_2;

public class g_2 {
    static final g_2 instance = new g_2();

    /** getInstance */
    public static g_2 C() {
        return instance;
    }

    /** log */
    public void k(b_2 event) {
    }
}
