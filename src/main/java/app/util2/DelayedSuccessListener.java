package app.util2;

import android.os.Handler;

import app.api.AccountApi;

public class DelayedSuccessListener implements e.e.b.b.n.c_2<String> {
    @Override
    public void a(e.e.b.b.n.g_2<String> task) {
        // Failed tasks are ignored, so no token update is sent.
        if (!task.s()) {
            return;
        }

        final String token = task.o();

        final Handler handler = new Handler();
        // The update runs one second later, on the looper of the thread that created the handler.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AccountApi.updateToken(token);
            }
        }, 1000);
    }
}
