// Stand-in for Play Billing's plain buy-intent request (obfuscated name); without a store the answer
// is that billing is unavailable.
package e.a.a.a;

import android.os.Bundle;

import java.util.concurrent.Callable;

public class o implements Callable<Bundle> {
    public o(d_2 client, String productId, String skuType) {
    }

    @Override
    public Bundle call() {
        return unavailable();
    }

    static Bundle unavailable() {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", x.c.a);
        bundle.putString("DEBUG_MESSAGE", x.c.b);
        return bundle;
    }
}
