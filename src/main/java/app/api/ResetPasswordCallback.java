package app.api;

import app.fax.task.FaxEventListener;

import app.util.CommonUtils;

import app.util2.AnalyticsTracker;

import i.l0;

import m.d_2;
import m.f_2;
import m.z;

import org.json.JSONObject;

public class ResetPasswordCallback implements f_2<l0> {
    public final String tag;
    public final FaxEventListener listener;

    public ResetPasswordCallback(String tag, FaxEventListener listener) {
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
                    // "account_info" must be present even when the code is rejected. Otherwise the
                    // catch sends "reset_password_failed" instead of "verify_code_invalid".
                    JSONObject accountInfo = obj.getJSONObject("account_info");
                    String result = obj.getString("result");
                    AnalyticsTracker tracker = AnalyticsTracker.getInstanceForScreen(14);
                    tracker.logEvent(tracker.screenId, AnalyticsTracker.AnalyticsEvent.resetPassword, tag, 1);
                    if (result.equals("success")) {
                        // The listener hears of success before the account info and email are
                        // saved. Unlike login and account creation, saving happens here even with
                        // no listener.
                        if (null != listener) {
                            listener.onFaxEvent("reset_password_success");
                        }
                        CommonUtils.saveFaxNumberInfo(accountInfo, "no");
                        CommonUtils.saveUserEmail(tag);
                    } else {
                        // Any result other than "success" is reported as an invalid verification
                        // code.
                        if (null != listener) {
                            listener.onFaxEvent("verify_code_invalid");
                        }
                    }
                } else {
                    // A missing body is only logged, and no event reaches the listener.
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
    public void b(d_2<l0> call, Throwable t) {
        if (null != listener) {
            listener.onFaxEvent("reset_password_failed");
        }
    }
}
