package app.helpers;

import android.app.Activity;
import android.widget.Toast;

import com.symeno.symeno.R;

import app.util2.AnalyticsTracker;

public final class DriveFileFailureListener implements e.e.b.b.n.d_2 {
    @Override
    public final void a(Exception exception) {
        final Activity activity = this.activity;
        int startIndex2 = SendFaxTab.startIndex;
        Toast.makeText(activity, activity.getString(R.string.add_file_failed), 1).show();
        String msg = "SendFaxTab.openGoogleFile_" + exception.getMessage();
        AnalyticsTracker tracker = AnalyticsTracker.getInstanceForScreen(8);
        tracker.logEvent(tracker.screen, AnalyticsTracker.AnalyticsEvent.reportException, msg, 1);
    }

    public DriveFileFailureListener(Activity activity) {
        this.activity = activity;
    }

    public final Activity activity;
}
