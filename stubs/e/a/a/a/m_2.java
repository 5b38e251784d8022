// Stand-in for Play Billing's timeout of a SkuDetails query (obfuscated name).
package e.a.a.a;

public class m_2 implements Runnable {
    final l_2 listener;

    public m_2(l_2 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(x.m, null);
    }
}
