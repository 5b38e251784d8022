// Stand-in for FirebaseApp (obfuscated name): the default app, whose components the code looks up.
package e.e.d;

import com.google.firebase.components.ComponentRuntime;

public class h_2 {
    static h_2 instance;

    /** The app's components. */
    public final ComponentRuntime g = new ComponentRuntime();

    /** getInstance */
    public static synchronized h_2 b() {
        if (instance == null) {
            instance = new h_2();
        }
        return instance;
    }

    /** checkNotDeleted: the default app is never deleted. */
    public void a() {
    }
}
