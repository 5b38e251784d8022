package app.billing;

import android.app.Activity;

import app.api.AccountApi;
import app.text.StringUtils;
import app.util2.AnalyticsTracker;

/**
 * When referral info cannot be read, the error is logged and user info is still fetched, with an
 * empty inviter.
 */
public class ReferralFailureListener implements e.e.b.b.n.d_2 {
    public final Activity activity;

    /**
     * The SessionHolder argument is not kept.
     */
    public ReferralFailureListener(SessionHolder sessionHolder, Activity activity2) {
        this.activity = activity2;
    }

    @Override
    public void a(Exception exc) {
        String describeException = StringUtils.describeException(exc, StringUtils.newBuilder("RetrieveReferralInfo_failed"));
        AnalyticsTracker.AnalyticsEvent analyticsEvent = AnalyticsTracker.AnalyticsEvent.reportException;
        AnalyticsTracker instanceForScreen = AnalyticsTracker.getInstanceForScreen(9);
        instanceForScreen.logEvent2(instanceForScreen.currentScreen, analyticsEvent, describeException, 1);
        AccountApi.getUserInfo(this.activity, "", null);
    }
}
