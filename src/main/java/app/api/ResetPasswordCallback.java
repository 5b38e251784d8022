/*
 * Handles the reply to a password reset. It parses the JSON body and logs a resetPassword event
 * under the tag. A "success" result sends "reset_password_success" and then saves the account info
 * and the tag as the email. Any other result sends "verify_code_invalid". An HTTP error, an
 * exception or a transport failure sends "reset_password_failed", while a missing body is only
 * logged.
 */
package app.api;

import app.fax.task.FaxEventListener;

import app.util.CommonUtils;

import app.util2.AnalyticsTracker;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONObject;

public class ResetPasswordCallback implements Callback<ResponseBody> {
    public final String tag;
    public final FaxEventListener listener;

    public ResetPasswordCallback(String tag, FaxEventListener listener) {
        this.tag = tag;
        this.listener = listener;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
            if (response.isSuccessful()) {
                ResponseBody res = response.body();
                if (null != res) {
                    JSONObject obj = new JSONObject(res.string());
                    // Required on every parsed reply: without "account_info", even a rejected code
                    // throws and is reported as "reset_password_failed" rather than
                    // "verify_code_invalid".
                    JSONObject accountInfo = obj.getJSONObject("account_info");
                    String result = obj.getString("result");
                    AnalyticsTracker tracker = AnalyticsTracker.getInstanceForScreen(14);
                    tracker.logEvent(tracker.screenId, AnalyticsTracker.AnalyticsEvent.resetPassword, tag, 1);
                    if (result.equals("success")) {
                        if (null != listener) {
                            // The event goes out before the saves. The saves themselves do not
                            // depend on the listener, so they still run when it is null.
                            listener.onFaxEvent("reset_password_success");
                        }
                        CommonUtils.saveFaxNumberInfo(accountInfo, "no");
                        CommonUtils.saveUserEmail(tag);
                    } else {
                        if (null != listener) {
                            // Any result other than "success" is reported under this name.
                            listener.onFaxEvent("verify_code_invalid");
                        }
                    }
                } else {
                    // The listener hears nothing on this path.
                    AnalyticsTracker tracker = AnalyticsTracker.getInstanceForScreen(14);
                    tracker.logEvent(tracker.screenId, AnalyticsTracker.AnalyticsEvent.reportException, "reset_password", 1);
                }
            } else {
                if (null != listener) {
                    listener.onFaxEvent("reset_password_failed");
                }
            }
        } catch (Exception e) {
            if (null != listener) {
                listener.onFaxEvent("reset_password_failed");
            }
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        if (null != listener) {
            listener.onFaxEvent("reset_password_failed");
        }
    }
}
