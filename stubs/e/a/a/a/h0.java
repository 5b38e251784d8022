// Stand-in for Play Billing's acknowledge request (obfuscated name); no store answers it.
package e.a.a.a;

import java.util.concurrent.Callable;

public class h0 implements Callable<Object> {
    final b_2 listener;

    public h0(d_2 client, a_2 params, b_2 listener) {
        this.listener = listener;
    }

    @Override
    public Object call() {
        listener.m(x.l);
        return null;
    }
}
