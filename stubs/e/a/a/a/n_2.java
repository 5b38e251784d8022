// Stand-in for Play Billing's buy-intent request with extra params (obfuscated name); without a store
// the answer is that billing is unavailable.
package e.a.a.a;

import android.os.Bundle;

import java.util.concurrent.Callable;

public class n_2 implements Callable<Bundle> {
    public n_2(d_2 client, int apiVersion, String productId, String skuType, f_2 params, Bundle extraParams) {
    }

    @Override
    public Bundle call() {
        return o.unavailable();
    }
}
