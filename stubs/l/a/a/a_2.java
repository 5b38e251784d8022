// Stand-in for the Nammu runtime-permission helper's Nammu (obfuscated name; not served): its state,
// which the code's inlined calls fill and read. The pending requests are the same list as
// PermissionManager.requests.
package l.a.a;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

import runtime.permission.manager.PermissionManager;
import runtime.permission.manager.PermissionRequest;

public class a_2 {
    public static Context a;
    public static SharedPreferences b;
    /** The pending permission requests. */
    public static final ArrayList<PermissionRequest> c = PermissionManager.requests;
}
