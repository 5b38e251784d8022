// Stand-in for Google Drive's Drive entry point. Drive holds no file unless a test calls offerFile.
package com.google.android.gms.drive;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.Scopes;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;

public final class Drive {
    public static final Api API = new Api();
    public static final Scope SCOPE_FILE = new Scope(Scopes.DRIVE_FILE);
    public static final DriveApi DriveApi = new DriveApi();

    static DriveId offeredId;
    static byte[] offeredContents;

    public static DriveClient getDriveClient(Context context, GoogleSignInAccount account) {
        return new e.e.b.b.j.i.i_2();
    }

    /** For tests: the one file in the signed-in user's Drive; the picker answers with its id. */
    public static DriveId offerFile(byte[] contents) {
        offeredId = new DriveId(String.valueOf(System.nanoTime()), DriveId.RESOURCE_TYPE_FILE);
        offeredContents = contents;
        return offeredId;
    }

    /** The contents of the file with this id, or null when Drive has no such file. */
    public static byte[] contentsOf(DriveId id) {
        return id.equals(offeredId) ? offeredContents : null;
    }
}
