// Stand-in for Play services' GoogleApi (obfuscated name): runs a call and hands its result on as a
// task (the served play-services-tasks).
package e.e.b.b.f.i;

import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public abstract class b_2 {
    /** doRead (0) / doWrite (1) */
    public <T> Task<T> c(int method, TaskApiCall<T> call) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        try {
            source.setResult(call.run());
        } catch (Exception e) {
            source.setException(e);
        }
        return source.getTask();
    }
}
