/*
 * Handles the result of a pending dynamic link lookup. When a deep link is present, it stores the
 * link's UTM parameters, logs the link, its inviter and its UTM values as analytics events, and
 * requests user info with the inviter. Otherwise it logs "no_deep_link" and requests user info
 * with an empty inviter. Both branches end in a single AccountApi.getUserInfo call, so user info
 * is requested once per callback.
 */
package app.billing;

import android.app.Activity;
import android.net.Uri;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

import app.api.AccountApi;
import app.text.StringUtils;
import app.util.CommonUtils;
import app.util2.AnalyticsTracker;

public class DynamicLinkSuccessListener implements OnSuccessListener<PendingDynamicLinkData> {
    public final Activity activity;

    /**
     * Only the activity is kept; the SessionHolder argument is not stored.
     */
    public DynamicLinkSuccessListener(SessionHolder sessionHolder, Activity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onSuccess(PendingDynamicLinkData linkData) {
        // No link data, or data without a deep link, is treated as no link.
        Uri parse = linkData == null ? null : linkData.getLink();
        if (parse != null) {
            // Uri.getQueryParameter returns null for a missing parameter, so each of these values
            // may be null and is passed on as such to storage, logging and getUserInfo.
            String queryParameter = parse.getQueryParameter("invitedby");
            String queryParameter2 = parse.getQueryParameter("utm_source");
            String queryParameter3 = parse.getQueryParameter("utm_campaign");
            String queryParameter4 = parse.getQueryParameter("utm_medium");
            CommonUtils.storeUtmParam("utm_source", queryParameter2);
            CommonUtils.storeUtmParam("utm_campaign", queryParameter3);
            CommonUtils.storeUtmParam("utm_medium", queryParameter4);
            AnalyticsTracker.AnalyticsEvent analyticsEvent = AnalyticsTracker.AnalyticsEvent.view;
            StringBuilder newBuilder = StringUtils.newBuilder("deep_link_");
            newBuilder.append(parse.toString());
            String sb = newBuilder.toString();
            AnalyticsTracker instanceForScreen = AnalyticsTracker.getInstanceForScreen(9);
            instanceForScreen.logEvent2(instanceForScreen.currentScreen, analyticsEvent, sb, 1);
            AnalyticsTracker.AnalyticsEvent analyticsEvent2 = AnalyticsTracker.AnalyticsEvent.invitedBy;
            AnalyticsTracker instanceForScreen2 = AnalyticsTracker.getInstanceForScreen(9);
            instanceForScreen2.logEvent2(instanceForScreen2.currentScreen, analyticsEvent2, queryParameter, 1);
            AnalyticsTracker.AnalyticsEvent analyticsEvent3 = AnalyticsTracker.AnalyticsEvent.utmTracking;
            // The three UTM values share the utmTracking event and are told apart by the source_,
            // campaign_ and medium_ prefixes.
            String prefixed = StringUtils.prefixed("source_", queryParameter2);
            AnalyticsTracker instanceForScreen3 = AnalyticsTracker.getInstanceForScreen(9);
            instanceForScreen3.logEvent2(instanceForScreen3.currentScreen, analyticsEvent3, prefixed, 1);
            String prefixed2 = StringUtils.prefixed("campaign_", queryParameter3);
            AnalyticsTracker instanceForScreen4 = AnalyticsTracker.getInstanceForScreen(9);
            instanceForScreen4.logEvent2(instanceForScreen4.currentScreen, analyticsEvent3, prefixed2, 1);
            String prefixed3 = StringUtils.prefixed("medium_", queryParameter4);
            AnalyticsTracker instanceForScreen5 = AnalyticsTracker.getInstanceForScreen(9);
            instanceForScreen5.logEvent2(instanceForScreen5.currentScreen, analyticsEvent3, prefixed3, 1);
            // Returning here keeps the no-link event below from also being logged.
            AccountApi.getUserInfo(this.activity, queryParameter, null);
            return;
        }
        AnalyticsTracker.AnalyticsEvent analyticsEvent4 = AnalyticsTracker.AnalyticsEvent.view;
        AnalyticsTracker instanceForScreen6 = AnalyticsTracker.getInstanceForScreen(9);
        instanceForScreen6.logEvent2(instanceForScreen6.currentScreen, analyticsEvent4, "no_deep_link", 1);
        // This empty inviter matches the one ReferralFailureListener sends when the lookup fails.
        AccountApi.getUserInfo(this.activity, "", null);
    }
}
