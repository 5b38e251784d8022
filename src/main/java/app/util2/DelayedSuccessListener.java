/*
 * Acts when a string task completes, and ignores any task that failed. On success it takes the
 * result as a token and, one second later, sends it with AccountApi.updatePushNotificationToken
 * from a Handler bound to the calling thread's looper.
 */
package app.util2;

import android.os.Handler;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.api.AccountApi;

public class DelayedSuccessListener implements OnCompleteListener<String> {
    @Override
    public void onComplete(Task<String> task) {
        if (!task.isSuccessful()) {
            return;
        }

        final String token = task.getResult();

        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AccountApi.updatePushNotificationToken(token);
            }
        }, 1000);
    }
}
