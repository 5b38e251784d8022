// Stand-in for Play Billing's BillingClientImpl (obfuscated name), with the internal fields and calls
// that BillingManager's inlined code reads. No store is reachable: connecting reports that billing is
// unavailable, the client never becomes ready, and nothing is ever bought unless a test calls
// deliverPurchase.
package e.a.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

public class d_2 extends c_2 {
    /** The client made last, whose listener deliverPurchase calls. */
    static d_2 latest;

    /** The library version sent with a buy request. */
    public final String b = "5.1.0";
    /** Handler of the main thread. */
    public final Handler c = new Handler(Looper.getMainLooper());
    public final Context e_4;
    /** What the connected service supports; nothing, since no service connects. */
    public boolean h, k, m, p, q, r, s_2, t, u;
    final k_2 listener;

    public d_2(boolean enablePendingPurchases, Context context, k_2 listener) {
        this.e_4 = context.getApplicationContext();
        this.listener = listener;
        latest = this;
    }

    /** For tests: the store reports this purchase as bought, as after a completed buy screen. */
    public static void deliverPurchase(Purchase purchase) {
        latest.listener.p(x.k, Collections.singletonList(purchase));
    }

    @Override
    public void a(String skuType, j_2 listener) {
        listener.a(x.l, new ArrayList<>());
    }

    @Override
    public void b(e_2 listener) {
        listener.n(x.c);
    }

    /** isReady */
    public boolean c() {
        return false;
    }

    /** Handler of the calling thread, or of the main thread when it has no looper. */
    public Handler d() {
        return Looper.myLooper() == null ? c : new Handler(Looper.myLooper());
    }

    /** Reports a failed launch to the purchases listener. */
    public void e(g_2 result) {
        listener.p(result, null);
    }

    /** The result of a request that could not be sent. */
    public g_2 f() {
        return x.l;
    }

    /** Would run the request on the service; no service is bound, so it is not queued (null). */
    public Future<?> h(Callable<?> request, long timeoutMillis, Runnable onTimeout, Handler handler) {
        return null;
    }
}
