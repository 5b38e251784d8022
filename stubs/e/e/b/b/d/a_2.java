// Stand-in for the obfuscated name of Play services' Preconditions; the served one does the check.
package e.e.b.b.d;

import com.google.android.gms.common.internal.Preconditions;

public final class a_2 {
    /** checkState */
    public static void e(boolean expression, Object errorMessage) {
        Preconditions.checkState(expression, errorMessage);
    }
}
