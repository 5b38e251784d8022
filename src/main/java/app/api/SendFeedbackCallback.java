package app.api;

import app.util2.AnalyticsTracker;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Only logs how a feedback submission ended; it keeps no listener and changes no other state. A
 * reply with a body logs sendFeedback under the tag. A missing body, an unsuccessful status, an
 * exception and a transport failure all log reportException with the same label,
 * "send_feed_back_to_server", so these cases cannot be told apart, and no exception message is
 * recorded.
 */
public class SendFeedbackCallback implements Callback<ResponseBody> {
    public final String tag;

    public SendFeedbackCallback(String tag) {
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
                            .logEvent(14, AnalyticsTracker.AnalyticsEvent.sendFeedback, tag, 1);
                } else {
                    AnalyticsTracker tracker = AnalyticsTracker.getInstanceForScreen(14);
                    tracker.logEvent(tracker.screenId, AnalyticsTracker.AnalyticsEvent.reportException, "send_feed_back_to_server", 1);
                }
            } else {
                AnalyticsTracker tracker = AnalyticsTracker.getInstanceForScreen(14);
                tracker.logEvent(tracker.screenId, AnalyticsTracker.AnalyticsEvent.reportException, "send_feed_back_to_server", 1);
            }
        } catch (Exception e) {
            // Nothing in the try reads the body, so this branch guards only the analytics calls
            // themselves.
            AnalyticsTracker tracker = AnalyticsTracker.getInstanceForScreen(14);
            tracker.logEvent(tracker.screenId, AnalyticsTracker.AnalyticsEvent.reportException, "send_feed_back_to_server", 1);
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // A transport failure is logged under the same label as the other failures, without the
        // Throwable's message.
        AnalyticsTracker tracker = AnalyticsTracker.getInstanceForScreen(14);
        tracker.logEvent(tracker.screenId, AnalyticsTracker.AnalyticsEvent.reportException, "send_feed_back_to_server", 1);
    }
}
