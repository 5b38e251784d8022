// Stand-in for FirebaseMessaging's token request (obfuscated name): hands the device's token to the
// task.
package e.e.d.w;

import com.google.firebase.messaging.FirebaseMessaging;

import e.e.b.b.n.h_2;

public class n_2 implements Runnable {
    final FirebaseMessaging messaging;
    final h_2<String> tokenSource;

    public n_2(FirebaseMessaging messaging, h_2<String> tokenSource) {
        this.messaging = messaging;
        this.tokenSource = tokenSource;
    }

    @Override
    public void run() {
        tokenSource.setResult(messaging.deviceToken);
    }
}
