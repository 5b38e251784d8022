/*
 * Handles the server's reply to a login check. It parses the JSON body and logs a loginCheck event
 * labelled with the tag and the result. A "success" result saves the account info and the tag as
 * the email, then sends "user_login_success". Any other result sends "user_login_invalid". An HTTP
 * error, an exception or a transport failure sends "user_login_failed", while a missing body is
 * only logged. All notifications require a non-null listener.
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

public class LoginCallback implements Callback<ResponseBody> {
    public final String tag;
    public final FaxEventListener listener;

    public LoginCallback(String tag, FaxEventListener listener) {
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
                    // A missing "account_info" is null here, so a rejected reply without it is
                    // still reported as "user_login_invalid".
                    JSONObject accountInfo = obj.optJSONObject("account_info");
                    String result = obj.getString("result");

                    String eventTag = tag + " " + result;
                    AnalyticsTracker tracker = AnalyticsTracker.getInstanceForScreen(14);
                    tracker.logEvent(tracker.screenId, AnalyticsTracker.AnalyticsEvent.loginCheck, eventTag, 1);
                    if (null != listener && result.equals("success")) {
                        // accountInfo can be null here if the reply left it out; it is passed to
                        // saveFaxNumberInfo as is.
                        CommonUtils.saveFaxNumberInfo(accountInfo, "no");
                        CommonUtils.saveUserEmail(tag);
                        listener.onFaxEvent("user_login_success");
                    } else if (null != listener && !result.equals("success")) {
                        // "user_login_invalid" means the server answered but did not return
                        // "success". This is kept apart from "user_login_failed", which covers
                        // cases where no usable answer arrived.
                        listener.onFaxEvent("user_login_invalid");
                    }
                } else {
                    // No event reaches the listener on this path.
                    AnalyticsTracker tracker = AnalyticsTracker.getInstanceForScreen(14);
                    tracker.logEvent(tracker.screenId, AnalyticsTracker.AnalyticsEvent.reportException, "loginCheck", 1);
                }
            } else {
                if (null != listener) {
                    listener.onFaxEvent("user_login_failed");
                }
            }
        } catch (Exception e) {
            // A missing "result" key or an unreadable body lands here as "user_login_failed".
            if (null != listener) {
                listener.onFaxEvent("user_login_failed");
            }
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        if (null != listener) {
            listener.onFaxEvent("user_login_failed");
        }
    }
}
