// Stand-in for IronSource's RVListenerWrapper (obfuscated name), which holds the rewarded video
// listener for programmatic mode.
package e.g.e;

import e.g.e.x1.p;

public class h1 {
    public static h1 a;

    public p b;

    /** getInstance: makes the instance. */
    public static synchronized void b() {
        if (a == null) {
            a = new h1();
        }
    }
}
