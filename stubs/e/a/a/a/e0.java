// Stand-in for Play Billing's SkuDetails query request (obfuscated name); no store answers it.
package e.a.a.a;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public class e0 implements Callable<Object> {
    final l_2 listener;

    public e0(d_2 client, String skuType, ArrayList<z> skus, l_2 listener) {
        this.listener = listener;
    }

    @Override
    public Object call() {
        listener.a(x.l, null);
        return null;
    }
}
