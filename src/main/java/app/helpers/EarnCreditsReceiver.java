/*
 * Broadcast receiver that, for any broadcast it receives, shows a dialog on the given activity
 * with the user's current points from UserProfile. The dialog's OK button runs a RefreshRunnable
 * built around this receiver. All texts come from the EarnCredits screen's string resources.
 */
package app.helpers;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.billing.UserProfile;
import app.util.CommonUtils;

import com.symeno.symeno.R;
import com.symeno.symeno.views.EarnCredits;

public class EarnCreditsReceiver extends BroadcastReceiver {
    public final EarnCredits credits;
    public final Activity activity;

    public EarnCreditsReceiver(EarnCredits earnCredits, Activity activity) {
        this.credits = earnCredits;
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        int points = UserProfile.getInstance().getCreditToPoints();
        String title;
        title = credits.getString(R.string.refresh_earn_credits_title);

        // The content is the localized text, then ': ', then the count; with 40 points it ends in
        // ': 40'.
        String content = credits.getString(R.string.refresh_earn_credits_content) +": "+ points;


        String confirmString = credits.getString(R.string.dialog_ok);
        Runnable runnable = new RefreshRunnable(this);

        CommonUtils.showDialogWithRunnable(activity, title, content, confirmString, runnable);
    }

}
