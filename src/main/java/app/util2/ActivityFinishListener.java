/*
 * Finishes the given activity on every click, without going through any back-press handling.
 */
package app.util2;

import android.app.Activity;
import android.view.View;

public class ActivityFinishListener implements View.OnClickListener {
    public final Activity activity;

    public ActivityFinishListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
