package app.api;

import app.util2.AnalyticsTracker;

import i.l0;

import m.d_2;
import m.f_2;
import m.z;

/**
 * Reports the outcome of a forward-fax request to analytics only. No listener is notified and no
 * state changes on any path.
 */
public class ForwardFaxCallback2 implements f_2<l0> {
    public final String tag;

    public ForwardFaxCallback2(String tag) {
        this.tag = tag;
    }

    @Override
    public void a(d_2<l0> call, z<l0> response) {
        // Each failure path logs its own numbered tag, 1 to 3, so the report shows which branch
        // was taken.
        try {
            if (response.a()) {
                l0 res = response.b;
                if (null != res) {
                    AnalyticsTracker.getInstanceForScreen(14)
                            .logEvent(14, AnalyticsTracker.AnalyticsEvent.forwardSentFax, tag, 1);
                } else {
                    AnalyticsTracker tracker = AnalyticsTracker.getInstanceForScreen(14);
                    tracker.logEvent(tracker.screenId, AnalyticsTracker.AnalyticsEvent.reportException, "forward_fax_to_email_1", 1);
                }
            } else {
                AnalyticsTracker tracker = AnalyticsTracker.getInstanceForScreen(14);
                tracker.logEvent(tracker.screenId, AnalyticsTracker.AnalyticsEvent.reportException, "forward_fax_to_email_2", 1);
            }
        } catch (Exception e) {
            AnalyticsTracker tracker = AnalyticsTracker.getInstanceForScreen(14);
            tracker.logEvent(tracker.screenId, AnalyticsTracker.AnalyticsEvent.reportException, "forward_fax_to_email_3", 1);
        }
    }

    @Override
    public void b(d_2<l0> call, Throwable t) {

        // A null message is appended as "null", giving "forward_fax_to_email_4_null".
        String errorTag = new StringBuilder("forward_fax_to_email_4_")
                .append(t.getMessage())
                .toString();
        AnalyticsTracker tracker = AnalyticsTracker.getInstanceForScreen(14);
        tracker.logEvent(tracker.screenId, AnalyticsTracker.AnalyticsEvent.reportException, errorTag, 1);
    }
}
