// Stand-in for FirebaseDynamicLinks (obfuscated name). The dynamic links service cannot be reached,
// so every lookup fails.
package e.e.d.n;

import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class a_2 {
    /** getDynamicLink */
    public Task<b_2> a(Intent intent) {
        return Tasks.forException(new ApiException(new Status(CommonStatusCodes.API_NOT_CONNECTED)));
    }
}
