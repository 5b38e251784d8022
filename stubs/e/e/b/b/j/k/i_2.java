// Stand-in for Play Billing's internal log and bundle helper (zzb, obfuscated name).
package e.e.b.b.j.k;

import android.os.Bundle;
import android.util.Log;

public final class i_2 {
    /** The response code in a service bundle: 0 when absent, 6 (error) when unreadable. */
    public static int a(Bundle bundle, String tag) {
        if (bundle == null) {
            f(tag, "Unexpected null bundle received!");
            return 6;
        }
        Object code = bundle.get("RESPONSE_CODE");
        if (code == null) {
            return 0;
        }
        if (code instanceof Integer) {
            return (Integer) code;
        }
        f(tag, "Unexpected type for bundle response code: " + code.getClass().getName());
        return 6;
    }

    /** The debug message in a service bundle, "" when absent. */
    public static String d(Bundle bundle, String tag) {
        if (bundle == null) {
            f(tag, "Unexpected null bundle received!");
            return "";
        }
        Object message = bundle.get("DEBUG_MESSAGE");
        return message == null ? "" : message.toString();
    }

    /** Logs a warning. */
    public static void f(String tag, String message) {
        Log.w(tag, message);
    }

    /** Logs a warning with its cause. */
    public static void g(String tag, String message, Throwable error) {
        Log.w(tag, message, error);
    }
}
