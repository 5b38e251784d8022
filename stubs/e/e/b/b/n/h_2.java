// Stand-in for the obfuscated name of Play services' TaskCompletionSource; the served one does the
// work.
package e.e.b.b.n;

import com.google.android.gms.tasks.TaskCompletionSource;

public class h_2<TResult> extends TaskCompletionSource<TResult> {
    /** getTask */
    public final g_2<TResult> a = new g_2<>(getTask());
}
