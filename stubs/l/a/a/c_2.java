// Stand-in for the Nammu permission helper's PermissionRequest (obfuscated name): a request for
// permissions under a new request code.
package l.a.a;

import java.util.ArrayList;
import java.util.Random;

import runtime.permission.manager.PermissionRequest;

public class c_2 extends PermissionRequest {
    static final Random random = new Random();

    /** The request code. */
    public final int b;

    public c_2(ArrayList<String> permissions, b_2 callback) {
        super(random.nextInt(255));
        this.callback = callback;
        this.b = requestCode;
    }
}
