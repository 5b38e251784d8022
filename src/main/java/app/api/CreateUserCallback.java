package app.api;

import app.fax.task.FaxEventListener;

import app.util.CommonUtils;

import app.util2.AnalyticsTracker;

import i.l0;

import m.d_2;
import m.f_2;
import m.z;

import org.json.JSONObject;

/**
 * Handles account creation. On success, tag is saved as the user's email.
 */
public class CreateUserCallback implements f_2<l0> {
    public final String tag;
    public final FaxEventListener listener;

    public CreateUserCallback(String tag, FaxEventListener listener) {
        this.tag = tag;
        this.listener = listener;
    }

    @Override
    public void a(d_2<l0> call, z<l0> response) {
        try {
            if (response.a()) {
                l0 res = response.b;
                if (null != res) {
                    JSONObject obj = new JSONObject(res.u());
                    // "account_info" is read before "result". A reply without it throws and
                    // becomes "create_user_failed", even if result is "success".
                    JSONObject accountInfo = obj.getJSONObject("account_info");
                    String result = obj.getString("result");
                    AnalyticsTracker tracker = AnalyticsTracker.getInstanceForScreen(14);
                    tracker.logEvent(tracker.screenId, AnalyticsTracker.AnalyticsEvent.createUserAccount, tag, 1);
                    // With no listener, nothing is saved even on success. A result other than
                    // "success" sends no event at all.
                    if (null != listener && result.equals("success")) {
                        CommonUtils.saveFaxNumberInfo(accountInfo, "no");
                        CommonUtils.saveUserEmail(tag);
                        listener.onFaxEvent("user_created");
                    }
                } else {
                    // A missing body is only logged, and the listener hears nothing.
                    AnalyticsTracker tracker = AnalyticsTracker.getInstanceForScreen(14);
                    tracker.logEvent(tracker.screenId, AnalyticsTracker.AnalyticsEvent.reportException, "createUser", 1);
                }
            } else {
                if (null != listener) {
                    listener.onFaxEvent("create_user_failed");
                }
            }
        } catch (Exception e) {
            if (null != listener) {
                listener.onFaxEvent("create_user_failed");
            }
        }
    }

    @Override
    public void b(d_2<l0> call, Throwable t) {
        if (null != listener) {
            listener.onFaxEvent("create_user_failed");
        }
    }
}
