/*
 * Handles the reply to a fax history request. When the body is present it parses the JSON, merges
 * the server's fax_history into the local fax list, tells the listener when something changed, and
 * saves the returned user_info. Every other path, parse errors included, only records an analytics
 * exception event.
 */
package app.api;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.billing.FaxListManager;
import app.fax.task.FaxEventListener;
import app.util.CommonUtils;
import app.util2.AnalyticsTracker;

import org.json.JSONArray;
import org.json.JSONObject;

import app.text.StringUtils;

/**
 * onResponse handles a received response and onFailure a failed call. Each path only logs,
 * merges or saves, and nothing is returned to the caller.
 */
public class FaxHistoryCallback implements Callback<ResponseBody> {
    public final String userEmail;
    public final FaxListManager faxRepository;
    /**
     * May be null; onResponse checks it before sending the update event.
     */
    public final FaxEventListener listener;

    public FaxHistoryCallback(String userEmail, FaxListManager faxRepository, FaxEventListener listener) {
        this.userEmail = userEmail;
        this.faxRepository = faxRepository;
        this.listener = listener;
    }

    /**
     * Failures are logged with distinct tags: _1 for a null body, _2 when the response check
     * fails, _3 plus the exception message for parse errors, _4 in onFailure.
     */
    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
            if (response.isSuccessful()) {
                ResponseBody body = response.body();
                if (body != null) {
                    // This is logged as soon as a body exists, before any parsing, so it also
                    // counts replies that fail below.
                    AnalyticsTracker.getInstanceForScreen(14)
                            .logEvent(14,
                                    AnalyticsTracker.AnalyticsEvent.getFaxHistoryAPI,
                                    userEmail, 1);

                    // string() reads the whole body and closes it, so the body can be read only
                    // once.
                    String raw_data = body.string();
                    JSONObject raw_json = new JSONObject(raw_data);

                    // Expects the top-level object to hold a nested result object; a missing key
                    // throws JSONException and lands in the catch.
                    JSONObject result = raw_json.getJSONObject("result");
                    // Any result other than success leaves the fax list and the saved user info
                    // untouched and logs nothing further.
                    if (result.getString("result").equals("success")) {
                        JSONArray faxHistory = result.getJSONArray("fax_history");

                        // A null return would throw when unboxed in the if below, and that is
                        // logged under the _3 tag.
                        Boolean hasMergedUpdates = faxRepository.mergeServerStatuses(faxHistory);
                        if (hasMergedUpdates) {
                            if (listener != null ) {
                                listener.onFaxEvent("updated_fax_info_list");
                            }
                        }

                        // This runs after the merge whether or not the merge found changes; a
                        // missing user_info key throws after the merge has already been applied.
                        CommonUtils.saveUserInfo(result.getJSONObject("user_info"));
                    }
                } else {
                    AnalyticsTracker tracker = AnalyticsTracker.getInstanceForScreen(14);
                    tracker.logEvent(tracker.screenId, AnalyticsTracker.AnalyticsEvent.reportException, "get_fax_history_1", 1);
                }
            } else {
                AnalyticsTracker tracker = AnalyticsTracker.getInstanceForScreen(14);
                tracker.logEvent(tracker.screenId, AnalyticsTracker.AnalyticsEvent.reportException, "get_fax_history_2", 1);
            }
        } catch (Exception e) {
            String errorMsg = StringUtils.toMessage(e, new StringBuilder("get_fax_history_3_"));
            AnalyticsTracker tracker = AnalyticsTracker.getInstanceForScreen(14);
            tracker.logEvent(tracker.screenId, AnalyticsTracker.AnalyticsEvent.reportException, errorMsg, 1);
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        String errorMsg = "get_fax_history_4_" + t.getMessage();
        AnalyticsTracker tracker = AnalyticsTracker.getInstanceForScreen(14);
        tracker.logEvent(tracker.screenId, AnalyticsTracker.AnalyticsEvent.reportException, errorMsg, 1);
    }
}
