// Stand-in for the obfuscated name of Play services' Task; the served play-services-tasks Task it
// wraps does the work.
package e.e.b.b.n;

import android.app.Activity;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;

public class g_2<TResult> {
    public final Task<TResult> task;

    public g_2(Task<TResult> task) {
        this.task = task;
    }

    /** addOnCompleteListener */
    public g_2<TResult> b(c_2<TResult> listener) {
        task.addOnCompleteListener(done -> listener.a(new g_2<>(done)));
        return this;
    }

    /** addOnFailureListener, scoped to the activity */
    public g_2<TResult> d(Activity activity, d_2 listener) {
        task.addOnFailureListener(activity, listener::a);
        return this;
    }

    /** addOnFailureListener */
    public g_2<TResult> e(d_2 listener) {
        task.addOnFailureListener(listener::a);
        return this;
    }

    /** addOnSuccessListener, scoped to the activity */
    public g_2<TResult> g(Activity activity, e_2<? super TResult> listener) {
        task.addOnSuccessListener(activity, listener::onSuccess);
        return this;
    }

    /** continueWithTask */
    public <R> g_2<R> l(a_2<TResult, g_2<R>> continuation) {
        return new g_2<>(task.continueWithTask(done -> {
            g_2<R> next = continuation.a(new g_2<>(done));
            return next == null ? null : next.task;
        }));
    }

    /** getResult */
    public TResult o() {
        return task.getResult();
    }

    /** isSuccessful */
    public boolean s() {
        return task.isSuccessful();
    }

    /** onSuccessTask */
    public <R> g_2<R> t(SuccessContinuation<TResult, R> continuation) {
        return new g_2<>(task.onSuccessTask(continuation));
    }
}
