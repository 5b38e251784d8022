/*
 * Starts InitAppTask with the activity's launch intent at most once per process, using static
 * flags.
 */
package app.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.fax.task.InitAppTask;
import app.fax.task.FaxEventListener;

public class DeepLinkChecker {
    public static Boolean enabled = Boolean.valueOf(false);
    public static Boolean started;

    static {
        // started takes the value enabled holds at class load, false, so the flag begins unset.
        started = enabled;
    }

    // Starts the deep link check only once per process
    public static void startDeepLinkCheck(Activity activity, FaxEventListener faxEventListener) {
        if (!started.booleanValue()) {
            // The flag is set before the task starts, so any later call, even from another
            // activity, does nothing.
            started = Boolean.valueOf(true);
            Intent intent = activity.getIntent();
            Context applicationContext = activity.getApplicationContext();
            if (applicationContext == null) {
                applicationContext = activity;
            }
            new InitAppTask(applicationContext, activity, faxEventListener, intent).execute();
        }
    }
}
