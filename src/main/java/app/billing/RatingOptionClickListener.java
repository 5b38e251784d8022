/*
 * Handles a tap in the three-option rating list built by ReviewPrompter.maybeShowRatingPrompt. The
 * rate option logs an analytics event and opens a thanks dialog tagged "app_review_rate_confirm"
 * with the event listener, while the later and cancel options only dismiss the list.
 */
package app.billing;

import android.app.Activity;
import android.content.DialogInterface;

import com.symeno.symeno.R;

import app.fax.task.FaxEventListener;
import app.util.CommonUtils;
import app.util2.AnalyticsTracker;

public class RatingOptionClickListener implements DialogInterface.OnClickListener {
    public final CharSequence[] items;
    public final String rateOption;
    public final Activity activity;
    public final FaxEventListener faxEventListener;
    public final String laterOption;
    public final String cancelOption;

    /**
     * The ReviewPrompter argument is not stored; the three labels must be the same strings used to
     * build items, since matching is done with equals.
     */
    public RatingOptionClickListener(ReviewPrompter reviewPrompter, CharSequence[] charSequenceArr, String str, Activity activity, FaxEventListener faxEventListener, String str2, String str3) {
        this.items = charSequenceArr;
        this.rateOption = str;
        this.activity = activity;
        this.faxEventListener = faxEventListener;
        this.laterOption = str2;
        this.cancelOption = str3;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (this.items[i].equals(this.rateOption)) {
            AnalyticsTracker.AnalyticsEvent analyticsEvent = AnalyticsTracker.AnalyticsEvent.selectAppRatingOptions;
            AnalyticsTracker instanceForScreen = AnalyticsTracker.getInstanceForScreen(8);
            instanceForScreen.logEvent2(instanceForScreen.currentScreen, analyticsEvent, "popup: rating?", 1);
            String string = this.activity.getString(R.string.rating_thanks_love);
            String string2 = this.activity.getString(R.string.rating_ask_for_rate);
            String string3 = this.activity.getString(R.string.rating_rate_it);
            CommonUtils.showDialogWithListener(this.activity, string, string2, string3, this.faxEventListener, "app_review_rate_confirm");
        } else if (this.items[i].equals(this.laterOption)) {
            dialogInterface.dismiss();
        } else if (this.items[i].equals(this.cancelOption)) {
            dialogInterface.dismiss();
        }
    }
}
