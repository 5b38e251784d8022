// Stand-in for FirebaseMessaging's topic subscription (obfuscated name). Topics live on the server,
// which cannot be reached, so the subscription changes nothing.
package e.e.d.w;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;

public class o implements SuccessContinuation<FirebaseMessaging, Void> {
    public o(String topic) {
    }

    @Override
    public Task<Void> then(FirebaseMessaging messaging) {
        return Tasks.forResult(null);
    }
}
