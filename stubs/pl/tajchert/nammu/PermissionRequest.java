// Stand-in for the Nammu permission helper's PermissionRequest (not served): a request for permissions
// under a new request code; requests are equal when their request codes are.
package pl.tajchert.nammu;

import java.util.ArrayList;
import java.util.Random;

public class PermissionRequest {
    static final Random random = new Random();

    final int requestCode;
    PermissionCallback permissionCallback;

    public PermissionRequest(int requestCode) {
        this.requestCode = requestCode;
    }

    public PermissionRequest(ArrayList<String> permissions, PermissionCallback permissionCallback) {
        this(random.nextInt(255));
        this.permissionCallback = permissionCallback;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public PermissionCallback getPermissionCallback() {
        return permissionCallback;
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
