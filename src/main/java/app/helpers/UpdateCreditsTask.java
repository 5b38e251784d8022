/*
 * Runnable that rewrites the my_current_credits label of a GetCredits activity: subscription
 * sending shows the my_credits_plan text, and otherwise the label is followed by the profile's
 * credits text. Because it changes a view, it must run on the main thread.
 */
package app.helpers;

import android.widget.TextView;

import com.symeno.symeno.R;
import com.symeno.symeno.views.GetCredits;

import app.billing.UserProfile;
import app.util.CommonUtils;

public final class UpdateCreditsTask implements Runnable {
    @Override
    public final void run() {
        TextView myCurrentCredits = activity.findViewById(R.id.my_current_credits);

        if (CommonUtils.isSubscriptionSending()) {
            myCurrentCredits.setText(activity.getString(R.string.my_credits_plan));
        } else {
            myCurrentCredits.setText(activity.getString(R.string.my_current_credits) + " " + UserProfile.getInstance().getCreditsText());
        }
    }

    public UpdateCreditsTask(GetCredits activity) {
        this.activity = activity;
    }

    public final GetCredits activity;
}
