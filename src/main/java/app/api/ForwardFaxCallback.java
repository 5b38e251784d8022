/*
 * Records the outcome of a forward request as analytics events: the fax id on success, and one
 * shared exception tag for every other path.
 */
package app.api;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.util2.AnalyticsTracker;

public class ForwardFaxCallback implements Callback<ResponseBody> {
    /**
     * Sent as the event value when the server returns a body, so that the event names the fax in
     * question.
     */
    public final String faxId;

    public ForwardFaxCallback(String faxId) {
        this.faxId = faxId;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
            if (response.isSuccessful()) {
                ResponseBody body = response.body();
                if (body != null) {
                    AnalyticsTracker tracker = AnalyticsTracker.getInstanceForScreen(14);
                    tracker.logEvent(tracker.screenId,
                            AnalyticsTracker.AnalyticsEvent.handleForwardFaxCallback,
                            faxId, 1);
                } else {
                    // A null body, a non-success status, an exception and a network failure all
                    // log the same forward_received_fax tag, so the events cannot tell these cases
                    // apart.
                    AnalyticsTracker tracker = AnalyticsTracker.getInstanceForScreen(14);
                    tracker.logEvent(tracker.screenId, AnalyticsTracker.AnalyticsEvent.reportException, "forward_received_fax", 1);
                }
            } else {
                AnalyticsTracker tracker = AnalyticsTracker.getInstanceForScreen(14);
                tracker.logEvent(tracker.screenId, AnalyticsTracker.AnalyticsEvent.reportException, "forward_received_fax", 1);
            }
        } catch (Exception e) {
            // Only the tracker calls above can throw here, since nothing in this method reads the
            // body.
            AnalyticsTracker tracker = AnalyticsTracker.getInstanceForScreen(14);
            tracker.logEvent(tracker.screenId, AnalyticsTracker.AnalyticsEvent.reportException, "forward_received_fax", 1);
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        AnalyticsTracker tracker = AnalyticsTracker.getInstanceForScreen(14);
        tracker.logEvent(tracker.screenId, AnalyticsTracker.AnalyticsEvent.reportException, "forward_received_fax", 1);
    }
}
