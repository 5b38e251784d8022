package app.fax.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * DeepLinkChecker's name for InitAppTask, the start-up task.
 */
public class DeepLinkCheckTask extends InitAppTask {
    public DeepLinkCheckTask(Context context, Activity activity, FaxEventListener listener, Intent intent) {
        super(context, activity, listener, intent);
    }
}
