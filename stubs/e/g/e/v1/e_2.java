// Stand-in for IronSource's IronSourceLoggerManager (obfuscated name): logs to logcat.
package e.g.e.v1;

import android.util.Log;

public class e_2 {
    static final e_2 instance = new e_2();
    static final int[] PRIORITIES = {Log.VERBOSE, Log.INFO, Log.WARN, Log.ERROR};

    /** getLogger */
    public static e_2 c() {
        return instance;
    }

    /** log, at level 0 (verbose) to 3 (error) */
    public void a(d_2.a_2 tag, String message, int level) {
        Log.println(PRIORITIES[Math.max(0, Math.min(3, level))], tag.name(), message);
    }

    /** logException */
    public void b(d_2.a_2 tag, String message, Throwable error) {
        Log.e(tag.name(), message, error);
    }
}
