// Stand-in for Google Drive's DriveClient.
package com.google.android.gms.drive;

public abstract class DriveClient extends e.e.b.b.f.i.b_2 {
}
