/*
 * When a Drive file request fails, shows the add_file_failed message as a long toast and reports
 * the exception to AnalyticsTracker as a reportException event for screen 8.
 */
package app.helpers;

import android.app.Activity;
import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;
import com.symeno.symeno.R;

import app.util2.AnalyticsTracker;

public final class DriveFileFailureListener implements OnFailureListener {
    @Override
    public final void onFailure(Exception exception) {
        Toast.makeText(activity, activity.getString(R.string.add_file_failed), Toast.LENGTH_LONG).show();
        // A message of "timeout" is sent as "SendFaxTab.openGoogleFile_timeout", and a null
        // message becomes "SendFaxTab.openGoogleFile_null".
        String msg = "SendFaxTab.openGoogleFile_" + exception.getMessage();
        AnalyticsTracker tracker = AnalyticsTracker.getInstanceForScreen(8);
        tracker.logEvent(tracker.screen, AnalyticsTracker.AnalyticsEvent.reportException, msg, 1);
    }

    public DriveFileFailureListener(Activity activity) {
        this.activity = activity;
    }

    public final Activity activity;
}
