// Stand-in for Play Billing's consume request (obfuscated name); no store answers it.
package e.a.a.a;

import java.util.concurrent.Callable;

public class f0 implements Callable<Object> {
    final h_2 params;
    final i_2 listener;

    public f0(d_2 client, h_2 params, i_2 listener) {
        this.params = params;
        this.listener = listener;
    }

    @Override
    public Object call() {
        listener.o(x.l, params.a);
        return null;
    }
}
