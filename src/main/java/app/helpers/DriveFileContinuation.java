/*
 * Runs after a task that yields Drive file contents. It stores the contents in a local PDF file,
 * opens that file in the SendFaxTab's PDF renderer, and returns the task it gets from the
 * fragment's driveService, which the chained task then follows.
 */
package app.helpers;

import android.app.Activity;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import app.util.CommonUtils;

public final class DriveFileContinuation implements Continuation<e.e.b.b.g.c_2, Task<Void>> {
    @Override
    public final Task<Void> then(Task<e.e.b.b.g.c_2> task) {

        e.e.b.b.g.c_2 driveContents = task.getResult();
        // A null result ends the continuation with null, so nothing is stored or opened.
        if (driveContents != null) {
            fragment.openPdfRenderer(activity, CommonUtils.storeAsLocalFile(driveContents.a(), "google_drive_file.pdf"));
            // Release the Drive contents once the file has been stored locally.
            e.e.b.b.f.i.b_2 driveClient = (e.e.b.b.j.i.i_2) fragment.driveService;
            e.e.b.b.d.a_2.e(!driveContents.zzk(), "DriveContents is already closed");
            driveContents.zzj();
            return driveClient.c(1, new e.e.b.b.j.i.k_2(driveContents));
        } else {
            return null;
        }
    }

    public DriveFileContinuation(SendFaxTab fragment, Activity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    public final Activity activity;
    public final SendFaxTab fragment;
}
