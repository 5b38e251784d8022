/*
 * Handles the reply to sending a fax. The verdict sits in a nested "result" object. On "success",
 * a background task updates the FaxInfo with the status, send time and fax id, and marks
 * "shouldClearDraftFaxInfo" as "yes" in preferences. Unless isSubscriptionSending is true, that
 * task also charges the page count against the credits for the statuses "processing", "sent" or
 * "delivered". A rejected result, an HTTP error, an exception or a transport failure hands the
 * FaxInfo and a reason string to AccountApi.sendFaxInBackground. A missing body is only logged.
 */
package app.api;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import app.billing.UserProfile;

import app.util.CommonUtils;

import app.util2.AnalyticsTracker;
import app.util2.PreferenceStore;

import com.symeno.symeno.models.FaxInfo;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONObject;

public class SendFaxCallback implements Callback<ResponseBody> {
    public final String tag;
    public final FaxInfo faxInfo;
    /**
     * The profile whose credits balance is reduced after a successful send.
     */
    public final UserProfile credits;

    public SendFaxCallback(final String tag, final FaxInfo faxInfo, final UserProfile credits) {
        this.tag = tag;
        this.faxInfo = faxInfo;
        this.credits = credits;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
            if (response.isSuccessful()) {
                ResponseBody res = response.body();
                if (null != res) {
                    AnalyticsTracker.getInstanceForScreen(14)
                            .logEvent(14, AnalyticsTracker.AnalyticsEvent.sendFaxAPIV3, tag, 1);
                    JSONObject obj = new JSONObject(res.string());
                    // The reply nests its fields, as in {"result": {"result": "success", "status":
                    // ..., "fax_id": ..., "send_time": ...}}; a missing inner object or key throws
                    // and takes the "3_" path.
                    JSONObject resp = obj.getJSONObject("result");
                    String result = resp.getString("result");
                    if (result.equals("success")) {
                        String status = resp.getString("status");
                        String faxId = resp.getString("fax_id");
                        // Optional, and empty when absent; status and fax_id are required.
                        String sendTime = resp.optString("send_time", "");
                        // The task runs on AsyncTask's shared executor after onResponse returns.
                        // An exception inside it is not caught by the try around it.
                        AsyncTask.execute(new Runnable() {
                            @Override
                            public void run() {
                                faxInfo.update(status, sendTime, faxId);
                                SharedPreferences.Editor editor = PreferenceStore.getInstance().preferences.edit();
                                editor.putString("shouldClearDraftFaxInfo", "yes");
                                editor.apply();
                                if (!((CommonUtils) null).isSubscriptionSending()) {
                                    Integer pageCount = faxInfo.getPageCount();
                                    // Charge the fax's pages once the server has accepted it
                                    if (status.equals("processing") || status.equals("sent") || status.equals("delivered")) {
                                        // For example, a 3-page fax with a balance of 10.0 leaves
                                        // 7.0. Any other status charges nothing.
                                        credits.credits -= (double) pageCount.intValue();
                                        credits.saveCredits();
                                    }
                                }
                            }
                        });
                    } else {
                        // A rejected fax fails as a failed request does
                        AccountApi.sendFaxInBackground(faxInfo, result);
                    }
                } else {
                    AnalyticsTracker tracker = AnalyticsTracker.getInstanceForScreen(14);
                    tracker.logEvent(tracker.screenId, AnalyticsTracker.AnalyticsEvent.reportException, "send_fax_from_mobile_v3", 1);
                }
            } else {
                //Error ( Failed Fax )
                AccountApi.sendFaxInBackground(faxInfo, "");
            }
        } catch (Exception e) {
            String errorTag =
                    new StringBuilder("3_")
                            .append(e.getMessage())
                            .toString();
            // Exceptions get the prefix "3_" and transport failures "4_". For example, a parse
            // error with message "x" passes "3_x".
            AccountApi.sendFaxInBackground(faxInfo, errorTag);
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        String errorTag =
                new StringBuilder("4_")
                        .append(t.getMessage())
                        .toString();
        //Error ( Failed Fax )
        AccountApi.sendFaxInBackground(faxInfo, errorTag);
    }
}
