// Stand-in for Google Drive's discardContents call (obfuscated name).
package e.e.b.b.j.i;

import com.google.android.gms.common.api.internal.TaskApiCall;

import e.e.b.b.g.c_2;

public class k_2 extends TaskApiCall<Void> {
    public k_2(c_2 contents) {
    }

    @Override
    public Void run() {
        return null;
    }
}
