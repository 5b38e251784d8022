// Stand-in for the Nammu runtime-permission helper (not served): its state, which the code's inlined
// calls fill and read.
package pl.tajchert.nammu;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

public class Nammu {
    public static Context context;
    public static SharedPreferences sharedPreferences;
    /** The pending permission requests. */
    public static final ArrayList<PermissionRequest> permissionRequests = new ArrayList<>();
}
