// Stand-in for Google Drive's client implementation (obfuscated name).
package e.e.b.b.j.i;

import com.google.android.gms.drive.DriveClient;

public class i_2 extends DriveClient {
}
