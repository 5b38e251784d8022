/*
 * Records the outcome of a forward-fax request in analytics only; it keeps no listener and changes
 * no other state. A reply with a body logs forwardSentFax under the tag. A missing body, an
 * unsuccessful status, an exception and a transport failure each log reportException with their
 * own numbered label, 1 to 4, so the four cases can be told apart in reports.
 */
package app.api;

import app.util2.AnalyticsTracker;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForwardFaxCallback2 implements Callback<ResponseBody> {
    public final String tag;

    public ForwardFaxCallback2(String tag) {
        this.tag = tag;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
            if (response.isSuccessful()) {
                ResponseBody res = response.body();
                if (null != res) {
                    // The body is neither read nor parsed; its presence alone counts as success.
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
    public void onFailure(Call<ResponseBody> call, Throwable t) {

        // For example, a failure whose message is "timeout" logs "forward_fax_to_email_4_timeout".
        // A null message appends the text "null".
        String errorTag = new StringBuilder("forward_fax_to_email_4_")
                .append(t.getMessage())
                .toString();
        AnalyticsTracker tracker = AnalyticsTracker.getInstanceForScreen(14);
        tracker.logEvent(tracker.screenId, AnalyticsTracker.AnalyticsEvent.reportException, errorTag, 1);
    }
}
