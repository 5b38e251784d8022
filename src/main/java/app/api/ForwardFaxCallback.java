package app.api;

import i.l0;

import m.z;

import app.util2.AnalyticsTracker;

/**
 * Only logs. Every failure kind uses the same "forward_received_fax" tag, so they cannot be told
 * apart in analytics.
 */
public class ForwardFaxCallback implements m.f_2<l0> {
    public final String faxId;

    public ForwardFaxCallback(String faxId) {
        this.faxId = faxId;
    }

    /**
     * Nothing is read from the body. Any non-null body counts as success and logs faxId.
     */
    @Override
    public void a(m.d_2<l0> call, z<l0> response) {
        try {
            if (response.a()) {
                l0 body = response.b;
                if (body != null) {
                    AnalyticsTracker tracker = AnalyticsTracker.getInstanceForScreen(14);
                    tracker.logEvent(tracker.screenId,
                            AnalyticsTracker.AnalyticsEvent.handleForwardFaxCallback,
                            faxId, 1);
                } else {
                    AnalyticsTracker tracker = AnalyticsTracker.getInstanceForScreen(14);
                    tracker.logEvent(tracker.screenId, AnalyticsTracker.AnalyticsEvent.reportException, "forward_received_fax", 1);
                }
            } else {
                AnalyticsTracker tracker = AnalyticsTracker.getInstanceForScreen(14);
                tracker.logEvent(tracker.screenId, AnalyticsTracker.AnalyticsEvent.reportException, "forward_received_fax", 1);
            }
        } catch (Exception e) {
            AnalyticsTracker tracker = AnalyticsTracker.getInstanceForScreen(14);
            tracker.logEvent(tracker.screenId, AnalyticsTracker.AnalyticsEvent.reportException, "forward_received_fax", 1);
        }
    }

    @Override
    public void b(m.d_2<l0> call, Throwable t) {
        AnalyticsTracker tracker = AnalyticsTracker.getInstanceForScreen(14);
        tracker.logEvent(tracker.screenId, AnalyticsTracker.AnalyticsEvent.reportException, "forward_received_fax", 1);
    }
}
