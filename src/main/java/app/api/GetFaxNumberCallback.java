/*
 * Takes the reply to a fax-number lookup. When the result is "success" and the "numbers" array is
 * not empty, it stores the first number on the given fragment and sends
 * "set_candidate_fax_number". An unsuccessful status, an exception or a transport failure sends
 * "get_fax_number_failed". A missing body is only logged, and the listener hears nothing.
 */
package app.api;

import app.fax.task.FaxEventListener;

import app.helpers.GetFaxNumberFragment;

import app.util2.AnalyticsTracker;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetFaxNumberCallback implements Callback<ResponseBody> {
    public final String tag;
    /**
     * Receives the chosen number. If it is null when a number arrives, the resulting exception is
     * caught and reported as "get_fax_number_failed".
     */
    public final GetFaxNumberFragment faxDraft;
    public final FaxEventListener listener;

    public GetFaxNumberCallback(String tag, GetFaxNumberFragment faxDraft, FaxEventListener listener) {
        this.tag = tag;
        this.faxDraft = faxDraft;
        this.listener = listener;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
            if (response.isSuccessful()) {
                ResponseBody res = response.body();
                if (null != res) {
                    JSONObject obj = new JSONObject(res.string());
                    // A missing "numbers" array or "result" key throws and ends as
                    // "get_fax_number_failed".
                    JSONArray numbers = obj.getJSONArray("numbers");
                    String result = obj.getString("result");
                    // A "success" reply with an empty array, or any other result, sends no event
                    // and logs nothing.
                    if (result.equals("success") && numbers.length() > 0) {
                        AnalyticsTracker tracker = AnalyticsTracker.getInstanceForScreen(14);
                        tracker.logEvent(tracker.screenId, AnalyticsTracker.AnalyticsEvent.getFaxNumbers, tag, 1);
                        // Only index 0 is used: for example, ["A","B"] makes "A" the candidate.
                        String candidateNumber = numbers.getString(0);
                        // This is set before the event, so the listener can read candidateNumber
                        // when it reacts.
                        faxDraft.candidateNumber = candidateNumber;
                        if (null != listener) {
                            listener.onFaxEvent("set_candidate_fax_number");
                        }
                    }
                } else {
                    AnalyticsTracker tracker = AnalyticsTracker.getInstanceForScreen(14);
                    tracker.logEvent(tracker.screenId, AnalyticsTracker.AnalyticsEvent.reportException, "get_fax_number", 1);
                }
            } else {
                if (null != listener) {
                    listener.onFaxEvent("get_fax_number_failed");
                }
            }
        } catch (Exception e) {
            if (null != listener) {
                listener.onFaxEvent("get_fax_number_failed");
            }
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        if (null != listener) {
            listener.onFaxEvent("get_fax_number_failed");
        }
    }
}
