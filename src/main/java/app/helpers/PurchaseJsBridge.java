/*
 * Exposes methods to a WebView's JavaScript through @JavascriptInterface for when a purchase
 * completes. Each success path logs the purchase with its SKU price from BillingManager, updates
 * the stored account data, and shows a dialog whose OK button sends
 * "purchase_successs_and_go_back" to the FaxEventListener. Any exception along the way is reported
 * as a reportException event for screen 36 and does not propagate.
 */
package app.helpers;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;

import app.billing.BillingManager;
import app.billing.UserProfile;
import app.fax.task.FaxEventListener;
import app.util.CommonUtils;
import app.util2.AnalyticsTracker;

import com.symeno.symeno.R;

import org.json.JSONObject;

public class PurchaseJsBridge {

    public Activity activity;
    public FaxEventListener listener;

    public PurchaseJsBridge(Activity activity, Context context, FaxEventListener faxEventListener) {
        this.activity = activity;
        listener = faxEventListener;
    }

    @JavascriptInterface
    public void confirmAndGoBack(String orderId, String title, String result) {
        try {
            Double price =  BillingManager.getInstance().getSkuPrice(orderId);
            // Any order id without "fax_number_" is logged as buyCredits: "fax_credits_10" and
            // "premium_plan" both take the first branch, "fax_number_us" takes the second, and an
            // id holding both prefixes counts as credits.
            boolean otherProduct = !orderId.contains("fax_credits_") && !orderId.contains("fax_number_");
            if (otherProduct || orderId.contains("fax_credits_")) {
                AnalyticsTracker.getInstanceForScreen(36).logPurchase(AnalyticsTracker.AnalyticsEvent.buyCredits, orderId, price, Boolean.FALSE);
            } else if (orderId.contains("fax_number_")) {
                AnalyticsTracker.getInstanceForScreen(36).logPurchase(AnalyticsTracker.AnalyticsEvent.buyFaxNumber, orderId, price, Boolean.FALSE);
            }
            // The purchase is logged before result is parsed, so a malformed JSON string still
            // records the purchase but shows no dialog.
            JSONObject faxNumberJson = new JSONObject(result);
            CommonUtils.saveFaxNumberInfo(faxNumberJson, "yes");
            String okay = activity.getString(R.string.okay);
            CommonUtils.showDialogWithListener(activity, title, "", okay, listener, "purchase_successs_and_go_back");
        } catch (Exception e) {
            AnalyticsTracker tracker = AnalyticsTracker.getInstanceForScreen(36);
            tracker.logEvent(tracker.screen, AnalyticsTracker.AnalyticsEvent.reportException, "confirmAndGoBack", 1);
        }

    }

    @JavascriptInterface
    public void showErrorMessage(String title) {
        String okay = activity.getString(R.string.okay);
        CommonUtils.showWarningDialog(activity, title, "", okay, null, "");
    }

    @JavascriptInterface
    public void updateCreditsAndGoBack(String orderId, String title, int result) {

        try {
            Double price =  BillingManager.getInstance().getSkuPrice(orderId);
            boolean sendResult =  false;
            AnalyticsTracker.getInstanceForScreen(36).logPurchase(AnalyticsTracker.AnalyticsEvent.buyCredits, orderId, price,sendResult);
            UserProfile profile = UserProfile.getInstance();
            // The result value replaces the stored credit count rather than adding to it, and
            // syncData is called after the change.
            profile.credits = result;
            profile.syncData();
            String okay = activity.getString(R.string.okay);
            CommonUtils.showDialogWithListener(activity, title, "", okay, listener, "purchase_successs_and_go_back");
        } catch (Exception e) {
            AnalyticsTracker tracker = AnalyticsTracker.getInstanceForScreen(36);
            tracker.logEvent(tracker.screen, AnalyticsTracker.AnalyticsEvent.reportException, "confirmAndGoBack", 1);
        }
    }
}
