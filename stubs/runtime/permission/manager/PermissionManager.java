// Stand-in for the runtime permission helper (Nammu, not served) under the readable name the code also
// uses: its state. The pending requests are the same list as l.a.a.a_2.c.
package runtime.permission.manager;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

public class PermissionManager {
    public static Context context;
    public static SharedPreferences preferences;
    /** The pending permission requests. */
    public static final ArrayList<PermissionRequest> requests = new ArrayList<>();
}
