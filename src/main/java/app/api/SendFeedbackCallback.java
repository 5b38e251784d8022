package app.api;

import app.util2.AnalyticsTracker;

import i.l0;

import m.d_2;
import m.f_2;
import m.z;

/**
 * Reports a feedback submission to analytics only. Nothing else changes and no one is notified.
 */
public class SendFeedbackCallback implements f_2<l0> {
    public final String tag;

    public SendFeedbackCallback(String tag) {
        this.tag = tag;
    }

    @Override
    public void a(d_2<l0> call, z<l0> response) {
        try {
            if (response.a()) {
                l0 res = response.b;
                if (null != res) {
                    AnalyticsTracker.getInstanceForScreen(14)
                            .logEvent(14, AnalyticsTracker.AnalyticsEvent.sendFeedback, tag, 1);
                } else {
                    // All failure paths, including the failure callback, log the same tag
                    // "send_feed_back_to_server", so the report cannot tell them apart.
                    AnalyticsTracker tracker = AnalyticsTracker.getInstanceForScreen(14);
                    tracker.logEvent(tracker.screenId, AnalyticsTracker.AnalyticsEvent.reportException, "send_feed_back_to_server", 1);
                }
            } else {
                AnalyticsTracker tracker = AnalyticsTracker.getInstanceForScreen(14);
                tracker.logEvent(tracker.screenId, AnalyticsTracker.AnalyticsEvent.reportException, "send_feed_back_to_server", 1);
            }
        } catch (Exception e) {
            AnalyticsTracker tracker = AnalyticsTracker.getInstanceForScreen(14);
            tracker.logEvent(tracker.screenId, AnalyticsTracker.AnalyticsEvent.reportException, "send_feed_back_to_server", 1);
        }
    }

    @Override
    public void b(d_2<l0> call, Throwable t) {
        AnalyticsTracker tracker = AnalyticsTracker.getInstanceForScreen(14);
        tracker.logEvent(tracker.screenId, AnalyticsTracker.AnalyticsEvent.reportException, "send_feed_back_to_server", 1);
    }
}
