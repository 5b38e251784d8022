// Stand-in for Play Billing's timeout of a consume request (obfuscated name).
package e.a.a.a;

public class g0 implements Runnable {
    final i_2 listener;
    final h_2 params;

    public g0(i_2 listener, h_2 params) {
        this.listener = listener;
        this.params = params;
    }

    @Override
    public void run() {
        listener.o(x.m, params.a);
    }
}
