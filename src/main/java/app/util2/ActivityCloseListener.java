/*
 * A close or back label goes through onBackPressed, so the normal back handling runs, while any
 * other label calls finish directly. A null labelId throws when it is unboxed for the comparison.
 */
package app.util2;

import android.app.Activity;
import android.view.View;

import com.symeno.symeno.R;

public class ActivityCloseListener implements View.OnClickListener {
    public final Integer labelId;
    public final Activity activity;

    public ActivityCloseListener(Integer labelId, Activity activity) {
        this.labelId = labelId;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (labelId == R.string.close || labelId == R.string.back) {
            activity.onBackPressed();
        } else {
            activity.finish();
        }
    }
}
