/*
 * Handles the server's reply to a create-user request. It parses the JSON body and logs a
 * createUserAccount event under the tag. When a listener is set and the result is "success", it
 * saves the account info, saves the tag as the user's email and sends "user_created". An
 * unsuccessful HTTP status, a missing body, a parse or read exception, or a transport failure each
 * send "create_user_failed", but only when a listener is set.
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

public class CreateUserCallback implements Callback<ResponseBody> {
    public final String tag;
    /**
     * May be null; every notification checks it first, so a null listener turns this callback into
     * logging only.
     */
    public final FaxEventListener listener;

    public CreateUserCallback(String tag, FaxEventListener listener) {
        this.tag = tag;
        this.listener = listener;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
            if (response.isSuccessful()) {
                ResponseBody res = response.body();
                if (null != res) {
                    // Reading and parsing the body can throw IOException or JSONException; the
                    // catch below turns either into "create_user_failed".
                    JSONObject obj = new JSONObject(res.string());
                    // "account_info" is required even when the result is not "success": a reply
                    // without it throws here, before the analytics event, and ends as
                    // "create_user_failed".
                    JSONObject accountInfo = obj.getJSONObject("account_info");
                    String result = obj.getString("result");
                    AnalyticsTracker tracker = AnalyticsTracker.getInstanceForScreen(14);
                    tracker.logEvent(tracker.screenId, AnalyticsTracker.AnalyticsEvent.createUserAccount, tag, 1);
                    // With no listener, nothing is saved even on success. A result other than
                    // "success" sends "create_user_failed".
                    if (null != listener && result.equals("success")) {
                        // Both saves finish before "user_created" is sent, so the listener can
                        // already read the stored account and email.
                        CommonUtils.saveFaxNumberInfo(accountInfo, "no");
                        CommonUtils.saveUserEmail(tag);
                        listener.onFaxEvent("user_created");
                    } else if (null != listener) {
                        listener.onFaxEvent("create_user_failed");
                    }
                } else {
                    // A missing body is logged and sent as "create_user_failed".
                    AnalyticsTracker tracker = AnalyticsTracker.getInstanceForScreen(14);
                    tracker.logEvent(tracker.screenId, AnalyticsTracker.AnalyticsEvent.reportException, "createUser", 1);
                    if (null != listener) {
                        listener.onFaxEvent("create_user_failed");
                    }
                }
            } else {
                if (null != listener) {
                    listener.onFaxEvent("create_user_failed");
                }
            }
        } catch (Exception e) {
            // One event name covers HTTP errors, bad bodies and exceptions alike, so the listener
            // cannot tell these failures apart.
            if (null != listener) {
                listener.onFaxEvent("create_user_failed");
            }
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        if (null != listener) {
            listener.onFaxEvent("create_user_failed");
        }
    }
}
