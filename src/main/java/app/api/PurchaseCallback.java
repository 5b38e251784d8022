/*
 * Applies the server's verdict on a Play Billing purchase. The reply's "is_subscription" field
 * picks between two paths. "yes" saves the account info. Any other value adds the reply's
 * "credits" to the UserProfile singleton and syncs it. Both paths then acknowledge and consume the
 * purchase through the BillingManager and notify that manager's purchaseListener. The listener is
 * read from the manager at the time of each notification. Every failure logs reportException with
 * a label from purchase_failed_1 to purchase_failed_5 and then sends "purchase_failed".
 */
package app.api;

import app.billing.BillingManager;
import app.billing.UserProfile;

import app.fax.task.FaxEventListener;

import app.util.CommonUtils;

import app.util2.AnalyticsTracker;

import com.android.billingclient.api.Purchase;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONObject;

public class PurchaseCallback implements Callback<ResponseBody> {
    public final String tag;
    /**
     * Must be non-null: every path, including onFailure, reads purchaseListener from it.
     */
    public final BillingManager purchaseManager;
    /**
     * Passed to acknowledgePurchase, consumePurchase and isCreditsPurchase once the server accepts
     * it.
     */
    public final Purchase purchase;

    public PurchaseCallback(String tag, BillingManager purchaseManager, Purchase purchase) {
        this.tag = tag;
        this.purchaseManager = purchaseManager;
        this.purchase = purchase;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
            if (response.isSuccessful()) {
                ResponseBody res = response.body();
                if (null != res) {
                    // This is logged as soon as a body exists, before the result is checked, so
                    // rejected verifications are counted too.
                    AnalyticsTracker.getInstanceForScreen(14)
                            .logEvent(14, AnalyticsTracker.AnalyticsEvent.verifyPurchase, tag, 1);
                    JSONObject obj = new JSONObject(res.string());
                    String result = obj.getString("result");
                    // "is_subscription" is required even when the result is not "success"; if it
                    // is missing, the reply throws and ends as purchase_failed_4.
                    String isSub = obj.getString("is_subscription");
                    // Defaults to "no" when absent and is used only on the subscription path.
                    String hasLogin = obj.optString("has_login", "no");
                    if (result.equals("success")) {
                        if (isSub.equals("yes")) {
                            // The save comes before acknowledge and consume. If "account_info" is
                            // missing, the exception skips both, and the purchase is neither
                            // acknowledged nor consumed.
                            CommonUtils.saveFaxNumberInfo(obj.getJSONObject("account_info"), hasLogin);
                            purchaseManager.acknowledgePurchase(purchase);
                            purchaseManager.consumePurchase(purchase);
                            // On the subscription path, the event still depends on the manager's
                            // classification: a credits purchase sends "updated_credits", and
                            // anything else sends "purchased_fax_number".
                            boolean isCreditsPurchase = purchaseManager.isCreditsPurchase(purchase);
                            if (isCreditsPurchase) {
                                FaxEventListener listener = purchaseManager.purchaseListener;
                                if (null != listener) {
                                    listener.onFaxEvent("updated_credits");
                                }
                            } else {
                                FaxEventListener listener = purchaseManager.purchaseListener;
                                if (null != listener) {
                                    listener.onFaxEvent("purchased_fax_number");
                                }
                            }
                        } else {
                            // One-time purchase: add the bought credits to the local balance
                            double amount = obj.getDouble("credits");
                            UserProfile profile = UserProfile.getInstance();
                            // For example, a balance of 10.0 plus "credits": 25 gives 35.0, which
                            // syncData then pushes on before the purchase is acknowledged.
                            profile.credits += amount;
                            profile.syncData();
                            purchaseManager.acknowledgePurchase(purchase);
                            purchaseManager.consumePurchase(purchase);
                            FaxEventListener listener = purchaseManager.purchaseListener;
                            if (null != listener) {
                                listener.onFaxEvent("updated_credits");
                            }
                        }
                    } else {
                        AnalyticsTracker tracker = AnalyticsTracker.getInstanceForScreen(14);
                        // This means the server answered but did not say "success"; it is distinct
                        // from purchase_failed_2 (no body) and purchase_failed_3 (HTTP error).
                        tracker.logEvent(tracker.screenId, AnalyticsTracker.AnalyticsEvent.reportException, "purchase_failed_1", 1);
                        FaxEventListener listener = purchaseManager.purchaseListener;
                        if (null != listener) {
                            listener.onFaxEvent("purchase_failed");
                        }
                    }
                } else {
                    AnalyticsTracker tracker = AnalyticsTracker.getInstanceForScreen(14);
                    tracker.logEvent(tracker.screenId, AnalyticsTracker.AnalyticsEvent.reportException, "purchase_failed_2", 1);
                    FaxEventListener listener = purchaseManager.purchaseListener;
                    if (null != listener) {
                        listener.onFaxEvent("purchase_failed");
                    }
                }
            } else {
                AnalyticsTracker tracker = AnalyticsTracker.getInstanceForScreen(14);
                tracker.logEvent(tracker.screenId, AnalyticsTracker.AnalyticsEvent.reportException, "purchase_failed_3", 1);
                FaxEventListener listener = purchaseManager.purchaseListener;
                if (null != listener) {
                    listener.onFaxEvent("purchase_failed");
                }
            }
        } catch (Exception e) {
            // For example, a reply missing "result" logs "purchase_failed_4_" followed by the
            // JSONException message.
            String errorTag =
                    new StringBuilder("purchase_failed_4_")
                            .append(e.getMessage())
                            .toString();
            AnalyticsTracker tracker = AnalyticsTracker.getInstanceForScreen(14);
            tracker.logEvent(tracker.screenId, AnalyticsTracker.AnalyticsEvent.reportException, errorTag, 1);
            FaxEventListener listener = purchaseManager.purchaseListener;
            if (null != listener) {
                listener.onFaxEvent("purchase_failed");
            }
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // A transport failure is labelled 5 and carries the Throwable's message, with "null"
        // appended when the message is null.
        String errorTag = new StringBuilder("purchase_failed_5_")
                .append(t.getMessage())
                .toString();
        AnalyticsTracker tracker = AnalyticsTracker.getInstanceForScreen(14);
        tracker.logEvent(tracker.screenId, AnalyticsTracker.AnalyticsEvent.reportException, errorTag, 1);
        FaxEventListener listener = purchaseManager.purchaseListener;
        if (null != listener) {
            listener.onFaxEvent("purchase_failed");
        }
    }
}
