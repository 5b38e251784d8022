// Stand-in for FirebaseDynamicLinks (obfuscated name). The dynamic links service cannot be reached,
// so every lookup fails.
package e.e.d.n;

import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Tasks;

import e.e.b.b.n.g_2;

public class a_2 {
    /** getDynamicLink */
    public g_2<b_2> a(Intent intent) {
        return new g_2<>(Tasks.forException(new ApiException(new Status(CommonStatusCodes.API_NOT_CONNECTED))));
    }
}
