// Stand-in for Play Billing's timeout of an acknowledge request (obfuscated name).
package e.a.a.a;

public class i0 implements Runnable {
    final b_2 listener;

    public i0(b_2 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.m(x.m);
    }
}
