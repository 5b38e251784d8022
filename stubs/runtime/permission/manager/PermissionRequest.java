// Stand-in for the runtime permission helper's PermissionRequest (Nammu, not served), under the
// readable name the code uses: requests are equal when their request codes are.
package runtime.permission.manager;

import l.a.a.b_2;

public class PermissionRequest {
    public final int requestCode;
    public b_2 callback;

    public PermissionRequest(int requestCode) {
        this.requestCode = requestCode;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof PermissionRequest && ((PermissionRequest) other).requestCode == requestCode;
    }

    @Override
    public int hashCode() {
        return requestCode;
    }
}
