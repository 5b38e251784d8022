/*
 * Shows a one-page Tapjoy guide before Tapjoy content until the persisted tapjoy_guide_count
 * reaches AppConfig.maxRetries; after that it goes straight to TapjoyShowRunnable. It runs as the
 * onDone of the offerwall guide, so users may see both guides in a row.
 */
package app.credits;

import android.app.Activity;
import android.content.SharedPreferences;

import com.symeno.symeno.R;

import app.util.CommonUtils;
import app.util2.AppConfig;
import app.util2.PreferenceStore;

import java.util.Objects;

public final class TapjoyGuideRunnable implements Runnable {
    public final Activity activity;
    public final CreditsProvider provider;
    public void run() {
        Objects.requireNonNull(provider);
        TapjoyShowRunnable tapjoyShowRunnable = new TapjoyShowRunnable(provider, activity);
        Integer tapjoyGuideCount = PreferenceStore.getInstance().preferences.getInt("tapjoy_guide_count", 0);
        SharedPreferences.Editor editor = PreferenceStore.getInstance().preferences.edit();
        editor.putInt("tapjoy_guide_count", tapjoyGuideCount + 1);
        editor.apply();
        // The count is read before the increment and stored one higher on every run, even past the
        // limit. With a limit of 1, the first run reads 0 and shows the guide, and the second
        // reads 1 and shows content directly.
        if (tapjoyGuideCount >= AppConfig.maxRetries) {
            tapjoyShowRunnable.run();
        } else {
            CommonUtils.showDialogWithRunnable(activity, activity.getString(R.string.tapjoy_guide_title), activity.getString(R.string.tapjoy_guide_content), activity.getString(R.string.dialog_ok), tapjoyShowRunnable);
        }
    }

    public TapjoyGuideRunnable(CreditsProvider provider, Activity activity) {
        this.provider = provider;
        this.activity = activity;
    }
}
