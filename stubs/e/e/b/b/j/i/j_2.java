// Stand-in for Google Drive's openFile call (obfuscated name): the contents of the file, if Drive has
// it.
package e.e.b.b.j.i;

import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.drive.Drive;

import java.io.FileNotFoundException;

import e.e.b.b.g.c_2;

public class j_2 extends TaskApiCall<c_2> {
    final g_2 file;

    public j_2(g_2 file, int mode) {
        this.file = file;
    }

    @Override
    public c_2 run() throws FileNotFoundException {
        byte[] contents = Drive.contentsOf(file.id);
        if (contents == null) {
            throw new FileNotFoundException("No such file in Drive");
        }
        return new c_2(contents);
    }
}
