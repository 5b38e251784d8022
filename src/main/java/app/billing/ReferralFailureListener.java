/*
 * When the referral lookup fails, reports the exception to analytics under a
 * "RetrieveReferralInfo_failed" prefix and still requests user info with an empty inviter, the
 * same request DynamicLinkSuccessListener makes when there is no link.
 */
package app.billing;

import android.app.Activity;

import com.google.android.gms.tasks.OnFailureListener;

import app.api.AccountApi;
import app.text.StringUtils;
import app.util2.AnalyticsTracker;

public class ReferralFailureListener implements OnFailureListener {
    public final Activity activity;

    /**
     * Only the activity is kept.
     */
    public ReferralFailureListener(SessionHolder sessionHolder, Activity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onFailure(Exception exc) {
        String describeException = StringUtils.describeException(exc, StringUtils.newBuilder("RetrieveReferralInfo_failed"));
        AnalyticsTracker.AnalyticsEvent analyticsEvent = AnalyticsTracker.AnalyticsEvent.reportException;
        AnalyticsTracker instanceForScreen = AnalyticsTracker.getInstanceForScreen(9);
        instanceForScreen.logEvent2(instanceForScreen.currentScreen, analyticsEvent, describeException, 1);
        AccountApi.getUserInfo(this.activity, "", null);
    }
}
