// Stand-in for Google Drive's DriveFile implementation (obfuscated name): a file by its id.
package e.e.b.b.j.i;

import com.google.android.gms.drive.DriveId;

public class g_2 {
    final DriveId id;

    public g_2(DriveId id) {
        this.id = id;
    }
}
