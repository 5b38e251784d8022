/*
 * Sells fax credits and fax-number subscriptions through one shared billing client, and falls back
 * to a payment web view when a store purchase cannot start. startConnection builds the client and
 * connects it. When setup succeeds, n queries the credit SKUs, and that query's callback then
 * queries the subscription SKUs; both fill skuDetailsMap, which getPrice and getSkuDetails read.
 * launchBillingFlow starts a purchase for cached SkuDetails and keeps purchaseListener and
 * pendingTag only when the launch succeeds. Purchases delivered to p go to processPurchase for
 * server verification, while acknowledgePurchase and consumePurchase report their outcomes through
 * m and o.
 */
package app.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.symeno.symeno.views.MobilePaymentWebView;

import app.api.AccountApi;
import app.api.PurchaseCallback;
import app.fax.task.FaxEventListener;
import app.text.StringUtils;
import app.util.CommonUtils;
import app.util2.AnalyticsTracker;
import app.util2.AppConfig;

import e.a.a.a.a_2;
import e.a.a.a.c_2;
import e.a.a.a.d_2;
import e.a.a.a.e0;
import e.a.a.a.f0;
import e.a.a.a.f_2;
import e.a.a.a.g0;
import e.a.a.a.g_2;
import e.a.a.a.h0;
import e.a.a.a.h_2;
import e.a.a.a.i0;
import e.a.a.a.l_2;
import e.a.a.a.m_2;
import e.a.a.a.n_2;
import e.a.a.a.o;
import e.a.a.a.x;
import e.a.a.a.z;
import e.e.b.b.j.k.i_2;
import e.e.b.b.j.k.s;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Each billing call below casts billingClient to d_2 and reads that object's flags, so none of
 * them works until startConnection has run.
 */
public class BillingManager implements e.a.a.a.k_2, e.a.a.a.b_2, e.a.a.a.e_2, e.a.a.a.i_2 {
    /**
     * Set on the first getInstance call; later calls return this same object, so all screens share
     * its cache, listener and tag.
     */
    public static BillingManager instance;

    /**
     * Null until startConnection assigns it. Calling any billing method before then fails on the
     * null field.
     */
    public c_2 billingClient;
    /**
     * Queried with type "inapp" by querySkuDetails(false). These SKUs never go through the
     * subscription-support check in launchBillingFlow.
     */
    public final String[] creditsSkus = {
            "fax_two_credits",
            "fax_ten_credits",
            "fax_twenty_credits",
            "fax_fifty_credits",
            "fax_hundred_credits",
            "fax_promo_credits"
    };

    /**
     * Queried with type "subs". Membership here decides the subscription-support check in
     * launchBillingFlow and the result of isFaxNumberPurchase. It includes the fax_credits_
     * subscriptions, which isCreditsPurchase separates out.
     */
    public final String[] subscriptionSkus = {
            "fax_number_premium",
            "fax_number_quarter",
            "fax_number_annual",
            "fax_number_standard",
            "fax_number_advanced",
            "fax_number_month",
            "fax_number_weekly",
            "fax_credits_promotion",
            "fax_number_promotion",
            "fax_credits_week",
            "fax_credits_month",
            "fax_credits_annual",
            "fax_credits_trial"
    };

    /**
     * Assigned only after a successful launch in launchBillingFlow and cleared when a launch
     * fails. processPurchase notifies it with "purchase_failed" when sending the verification
     * throws.
     */
    public FaxEventListener purchaseListener;

    /**
     * Keyed by SkuDetails.a() from query results; an entry stays until a later query returns the
     * same id and replaces it.
     */
    public HashMap<String, SkuDetails> skuDetailsMap = new HashMap<>();

    /**
     * Counts reconnect attempts made by retryConnection; nothing shown resets it, so the limit
     * covers the whole life of the singleton.
     */
    public int retryCount = 0;
    /**
     * Extra data from the last successful launchBillingFlow, sent as the tag with each server
     * verification; reset to "" when a launch fails.
     */
    public String pendingTag = "";

    public static BillingManager getInstance(){
        if(instance == null){
            instance = new BillingManager();
        }
        return instance;
    }

    /**
     * Does nothing unless the purchase JSON has "acknowledged" set to false; because the default
     * is true, a missing key also skips the whole method. The analytics event uses the fixed price
     * from getSkuPrice rather than the store price, and it is logged before the token is checked.
     * Each outcome that does not dispatch work reports a preset result straight to m.
     */
    public void acknowledgePurchase(Purchase purchase){
        String sku = purchase.b().get(0);
        String purchaseToken = purchase.a();

        if(!purchase.c.optBoolean("acknowledged", true)) {

            Double price = getSkuPrice(sku);

            // Example: "fax_number_month" is in subscriptionSkus and lacks "fax_credits_", so it
            // logs buyFaxNumber. "fax_credits_month" is a subscription that isCreditsPurchase
            // accepts, and "fax_ten_credits" is not a subscription, so both log buyCredits.
            if (isFaxNumberPurchase(purchase) && !isCreditsPurchase(purchase)) {
                AnalyticsTracker.getInstanceForScreen(34).logPurchase(AnalyticsTracker.AnalyticsEvent.buyFaxNumber, sku, price, false);
            } else {
                AnalyticsTracker.getInstanceForScreen(34).logPurchase(AnalyticsTracker.AnalyticsEvent.buyCredits, sku, price, false);
            }

            if(purchaseToken == null){
                throw new IllegalArgumentException("Purchase token must be set");
            }
            a_2 params = new a_2();
            params.a = purchaseToken;

            // The checks run in order: bc.c(), then an empty token, then bc.m. Only when all pass
            // is the h0 task dispatched through bc.h with 30000L and an i0 object. A null return
            // from bc.h sends bc.f() to m.
            d_2 bc = (d_2)billingClient;
            if (!bc.c()) {
                m(x.l);
            } else if (TextUtils.isEmpty(params.a)) {
                i_2.f("BillingClient", "Please provide a valid purchase token.");
                m(x.i);
            } else if (!bc.m) {
                m(x.b);
            } else if (bc.h(new h0(bc, params, this), 30000L, new i0(this), bc.d()) == null) {
                m(bc.f());
            }
        }
    }

    /**
     * Ends in one of four ways. Null details open the web view. A subscription SKU on a client
     * that fails the support check opens the web view. A launch that yields a non-zero result
     * clears the listener and tag and opens the web view. A successful launch stores listener and
     * extraData for the purchase that follows. The caller's thread blocks while the buy bundle is
     * fetched.
     */
    public void launchBillingFlow(Activity activity, String skuId, SkuDetails details, FaxEventListener listener, String extraData) {
        if(details != null){
            String sku = details.a();
            List<String> subs = Arrays.asList(subscriptionSkus);

            //Devices that can't handle subscriptions
            //fall back to the mobile payment webview
            if(subs.contains(sku)){
                // Uses the same flags as the "subs" check further down. When bc.c() is false the
                // result is x.l, when bc.h is true it is x.k, and otherwise it is x.n. A non-zero
                // a on that result redirects to the web view before any purchase parameters are
                // built.
                final d_2 bc = (d_2) billingClient;

                g_2 subscriptionSupport;
                if (!bc.c()) {
                    subscriptionSupport = x.l;
                }else if(bc.h){
                    subscriptionSupport = x.k;
                }else{
                    subscriptionSupport = x.n;
                }

                if(subscriptionSupport.a != 0){
                    AnalyticsTracker tracker = AnalyticsTracker.getInstanceForScreen(34);
                    tracker.logEvent2(tracker.analytics, AnalyticsTracker.AnalyticsEvent.view, "device_not_support_subscription", 1);
                    openPaymentWebView(activity, skuId);
                    return;
                }
            }

            ArrayList product = new ArrayList<>();
            product.add(details);

            boolean fromSubs;
            g_2 responseCode;

            fromSubs = !product.isEmpty();
            if (!fromSubs) {
                throw new IllegalArgumentException("Details of the products must be provided.");
            }
            if (!fromSubs) {
                throw null;
            }
            if (product.contains(null)) {
                throw new IllegalArgumentException("SKU cannot be null.");
            }
            if (product.size() > 1) {
                SkuDetails skuDetails = (SkuDetails) product.get(0);
                String productType = skuDetails.b();
                final int prodSize = product.size();
                for (int i = 0; i < prodSize; ++i) {
                    SkuDetails productDetailsCur = (SkuDetails) product.get(i);
                    if (!productType.equals("play_pass_subs")
                            && !productDetailsCur.b().equals("play_pass_subs")
                            && !productType.equals(productDetailsCur.b())) {
                        throw new IllegalArgumentException("SKUs should have the same type.");
                    }
                }
                String packageName = skuDetails.c();
                for (int i = 0; i < prodSize; ++i) {
                    SkuDetails productDetailsCur = (SkuDetails) product.get(i);
                    if (!productType.equals("play_pass_subs")
                            && !productDetailsCur.b().equals("play_pass_subs")
                            && !packageName.equals(productDetailsCur.c())) {
                        throw new IllegalArgumentException("All SKUs must have the same package name.");
                    }
                }
            }

            final f_2 params = new f_2();
            // params.a is true whenever the SKU's c() string is non-empty. Because b, c, d.b and g
            // are left at null, 0 and false, that field alone decides
            // enableExtraParamsForBuyIntent below.
            params.a = fromSubs && !((SkuDetails) product.get(0)).c().isEmpty();
            params.b = null;
            params.c = null;
            boolean hasOldSkuInfo = !(TextUtils.isEmpty(null) && TextUtils.isEmpty(null));
            final boolean hasExternalTransId = !TextUtils.isEmpty(null);
            if (hasOldSkuInfo && hasExternalTransId) {
                throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
            }
            f_2.b_2 updateParams = new f_2.b_2();
            updateParams.a = null;
            updateParams.b = 0;
            params.d = updateParams;
            params.f = new ArrayList<>(product);
            params.g = false;
            params.e = e.e.b.b.j.k.b_2.c;

            final d_2 bc = (d_2) billingClient;

            // Every failure stores a result in responseCode, passes it to bc.e and leaves the
            // block. The only path that finishes the block normally assigns x.k after the buy
            // activity starts, so responseCode is always set when the check after the block reads
            // it.
            billingFlow: {
                if (!bc.c()) {
                    responseCode = x.l;
                    bc.e(responseCode);
                } else {
                    ArrayList<SkuDetails> skuDetailsList = new ArrayList<>();
                    skuDetailsList.addAll(params.f);
                    s productDetailsList = params.e;
                    Iterator<SkuDetails> skuIterator = skuDetailsList.iterator();
                    // Only the first SkuDetails drives the product id, type and package name.
                    // Further entries matter only through the additionalSkus lists.
                    SkuDetails skuDetails = skuIterator.hasNext() ? skuIterator.next() : null;
                    e.e.b.b.j.k.q productIterator = (e.e.b.b.j.k.q) productDetailsList.iterator();
                    f_2.a_2 productParams = (f_2.a_2) (productIterator.hasNext() ? productIterator.next() : null);
                    if (skuDetails == null) {
                        Objects.requireNonNull(productParams);
                        throw null;
                    }
                    String productId = skuDetails.a();
                    String skuType = skuDetails.b();
                    // A "subs" SKU needs bc.h, the same flag tested in the early subscription
                    // check, so this branch reports x.n for a subscription that got past that
                    // check.
                    if (skuType.equals("subs") && !bc.h) {
                        i_2.f("BillingClient", "Current client doesn't support subscriptions.");
                        responseCode = x.n;
                        bc.e(responseCode);
                    } else {
                        boolean enableExtraParamsForBuyIntent = false;
                        if (params.b == null && params.c == null && params.d.b == 0 && !params.a && !params.g) {
                            enableExtraParamsForBuyIntent = false;
                        } else {
                            enableExtraParamsForBuyIntent = true;
                        }

                        // With params.a set from a non-empty package name, a client whose bc.k is
                        // false stops here with x.h.
                        if (enableExtraParamsForBuyIntent && !bc.k) {
                            i_2.f("BillingClient", "Current client doesn't support extra params for buy intent.");
                            responseCode = x.h;
                            bc.e(responseCode);
                        } else {
                            if (skuDetailsList.size() > 1 && !bc.r) {
                                i_2.f("BillingClient", "Current client doesn't support multi-item purchases.");
                                responseCode = x.r;
                                bc.e(responseCode);
                            } else if (!productDetailsList.isEmpty() && !bc.s_2) {
                                i_2.f("BillingClient", "Current client doesn't support purchases with ProductDetails.");
                                responseCode = x.t;
                                bc.e(responseCode);
                            } else {
                                Future future;
                                // When bc.k is true, a full bundle is built and sent with the n_2
                                // task. Otherwise the o task gets only the product id and type.
                                if (bc.k) {
                                    boolean enablePendingPurchases = bc.m;
                                    boolean pendingPurchasesEnabled = bc.t;
                                    boolean enableAlternativeBilling = bc.u;
                                    String billingLibraryVersion = bc.b;
                                    // Only playBillingLibraryVersion is always present; each later
                                    // key is added only when its value is non-empty or true, so an
                                    // absent key differs from an empty one.
                                    Bundle bundle = new Bundle();
                                    bundle.putString("playBillingLibraryVersion", billingLibraryVersion);
                                    int prorationMode = params.d.b;
                                    if (prorationMode != 0) {
                                        bundle.putInt("prorationMode", prorationMode);
                                    }
                                    if (!TextUtils.isEmpty(params.b)) {
                                        bundle.putString("accountId", params.b);
                                    }
                                    if (!TextUtils.isEmpty(params.c)) {
                                        bundle.putString("obfuscatedProfileId", params.c);
                                    }
                                    if (params.g) {
                                        bundle.putBoolean("isOfferPersonalizedByDeveloper", true);
                                    }
                                    if (!TextUtils.isEmpty(null)) {
                                        bundle.putStringArrayList("skusToReplace",
                                                new ArrayList<>(Arrays.asList(new String[]{null})));
                                    }
                                    if (!TextUtils.isEmpty(params.d.a)) {
                                        bundle.putString("oldSkuPurchaseToken", params.d.a);
                                    }
                                    if (!TextUtils.isEmpty(null)) {
                                        bundle.putString("oldSkuPurchaseId", null);
                                    }
                                    if (!TextUtils.isEmpty(null)) {
                                        bundle.putString("originalExternalTransactionId", null);
                                    }
                                    if (!TextUtils.isEmpty(null)) {
                                        bundle.putString("paymentsPurchaseParams", null);
                                    }
                                    // Both bc.m and bc.t must be true for enablePendingPurchases
                                    // to be sent.
                                    if (enablePendingPurchases && pendingPurchasesEnabled) {
                                        bundle.putBoolean("enablePendingPurchases", true);
                                    }
                                    if (enableAlternativeBilling) {
                                        bundle.putBoolean("enableAlternativeBilling", true);
                                    }
                                    boolean hasPackageName;
                                    if (!skuDetailsList.isEmpty()) {
                                        ArrayList<String> skuDetailsTokens = new ArrayList<>();
                                        ArrayList<String> offerIdTokens = new ArrayList<>();
                                        ArrayList<String> offerIds = new ArrayList<>();
                                        ArrayList<Integer> offerTypes = new ArrayList<>();
                                        ArrayList<String> serializedDocids = new ArrayList<>();
                                        boolean hasOfferIdTokens = false;
                                        boolean hasOfferIds = false;
                                        boolean hasOfferTypes = false;
                                        boolean hasSerializedDocids = false;
                                        // Reads each SKU's JSON from item.b. offerIdToken falls
                                        // back to the "offer_id_token" key. The offer lists stay
                                        // positional, with one entry per SKU even when that entry
                                        // is empty, while skuDetailsTokens keeps only non-empty
                                        // tokens.
                                        for (SkuDetails item : skuDetailsList) {
                                            if (!item.b.optString("skuDetailsToken").isEmpty()) {
                                                skuDetailsTokens.add(item.b.optString("skuDetailsToken"));
                                            }
                                            String offerIdToken = item.b.optString("offerIdToken");
                                            if (offerIdToken.isEmpty()) {
                                                offerIdToken = item.b.optString("offer_id_token");
                                            }
                                            String offerId = item.b.optString("offer_id");
                                            int offerType = item.b.optInt("offer_type");
                                            String serializedDocid = item.b.optString("serializedDocid");
                                            offerIdTokens.add(offerIdToken);
                                            hasOfferIdTokens |= !TextUtils.isEmpty(offerIdToken);
                                            offerIds.add(offerId);
                                            hasOfferIds |= !TextUtils.isEmpty(offerId);
                                            offerTypes.add(Integer.valueOf(offerType));
                                            hasOfferTypes |= offerType != 0;
                                            hasSerializedDocids |= !TextUtils.isEmpty(serializedDocid);
                                            serializedDocids.add(serializedDocid);
                                        }
                                        // A list is attached only if at least one entry is
                                        // non-empty, or the type is non-zero. Example: one SKU
                                        // with offer_id "x" and no tokens yields only
                                        // SKU_OFFER_ID_LIST = ["x"].
                                        if (!skuDetailsTokens.isEmpty()) {
                                            bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                                        }
                                        if (hasOfferIdTokens) {
                                            bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                                        }
                                        if (hasOfferIds) {
                                            bundle.putStringArrayList("SKU_OFFER_ID_LIST", offerIds);
                                        }
                                        if (hasOfferTypes) {
                                            bundle.putIntegerArrayList("SKU_OFFER_TYPE_LIST", offerTypes);
                                        }
                                        if (hasSerializedDocids) {
                                            bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocids);
                                        }
                                        hasPackageName = true;
                                        // Entry 0 is sent as the main product id, so only entries
                                        // from index 1 go into additionalSkus and
                                        // additionalSkuTypes, in matching order.
                                        if (skuDetailsList.size() > 1) {
                                            ArrayList<String> additionalSkus = new ArrayList<>(skuDetailsList.size() - 1);
                                            ArrayList<String> additionalSkuTypes = new ArrayList<>(skuDetailsList.size() - 1);
                                            for (int i = 1; i < skuDetailsList.size(); i++) {
                                                additionalSkus.add(skuDetailsList.get(i).a());
                                                additionalSkuTypes.add(skuDetailsList.get(i).b());
                                            }
                                            bundle.putStringArrayList("additionalSkus", additionalSkus);
                                            bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                        }
                                    } else {
                                        hasPackageName = true;
                                        ArrayList<String> additionalSkus = new ArrayList<>(productDetailsList.size() - 1);
                                        ArrayList<String> additionalSkuTypes = new ArrayList<>(productDetailsList.size() - 1);
                                        ArrayList<String> skuDetailsTokens = new ArrayList<>();
                                        ArrayList<String> offerIdTokens = new ArrayList<>();
                                        if (productDetailsList.size() > 0) {
                                            Objects.requireNonNull((f_2.a_2) productDetailsList.get(0));
                                            throw null;
                                        }
                                        bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                                        if (!skuDetailsTokens.isEmpty()) {
                                            bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                                        }
                                        if (!additionalSkus.isEmpty()) {
                                            bundle.putStringArrayList("additionalSkus", additionalSkus);
                                            bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                        }
                                    }
                                    // A bundle carrying offer id tokens needs bc.p; without it the
                                    // launch stops with x.s before any task is sent.
                                    if (bundle.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !bc.p) {
                                        responseCode = x.s;
                                        bc.e(responseCode);
                                        break billingFlow;
                                    }
                                    // An empty package name clears hasPackageName, which keeps the
                                    // apiVersion choice below from picking 15.
                                    if (!TextUtils.isEmpty(skuDetails.c())) {
                                        bundle.putString("skuPackageName", skuDetails.c());
                                    } else {
                                        if (productParams != null) {
                                            throw null;
                                        }
                                        hasPackageName = false;
                                    }
                                    if (!TextUtils.isEmpty(null)) {
                                        bundle.putString("accountName", null);
                                    }
                                    // A PROXY_PACKAGE extra on the launching activity's intent is
                                    // forwarded along with that package's versionName. When the
                                    // package manager cannot find the package, the fixed text
                                    // "package not found" is sent instead.
                                    Intent intent = activity.getIntent();
                                    if (intent == null) {
                                        i_2.f("BillingClient", "Activity's intent is null.");
                                    } else if (!TextUtils.isEmpty(intent.getStringExtra("PROXY_PACKAGE"))) {
                                        String proxyPackage = intent.getStringExtra("PROXY_PACKAGE");
                                        bundle.putString("proxyPackage", proxyPackage);
                                        try {
                                            bundle.putString("proxyPackageVersion",
                                                    bc.e_4.getPackageManager().getPackageInfo(proxyPackage, 0).versionName);
                                        } catch (PackageManager.NameNotFoundException e) {
                                            bundle.putString("proxyPackageVersion", "package not found");
                                        }
                                    }
                                    // Worked cases: bc.s_2 true with product details gives 17.
                                    // Otherwise bc.q true with a package name gives 15. Failing
                                    // that, bc.m true gives 9, and everything else gives 6.
                                    int apiVersion = bc.s_2 && !productDetailsList.isEmpty() ? 17
                                            : bc.q && hasPackageName ? 15
                                            : bc.m ? 9 : 6;
                                    future = bc.h(new n_2(bc, apiVersion, productId, skuType, params, bundle), 5000L, null, bc.c);
                                } else {
                                    future = bc.h(new o(bc, productId, skuType), 5000L, null, bc.c);
                                }
                                try {
                                    // Waits up to 5000 ms on the caller's thread. i_2.a and i_2.d
                                    // pull the code and message out of the bundle, and a non-zero
                                    // code becomes a new g_2 carrying both.
                                    Bundle buyIntentBundle = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                                    int responseCode_1 = i_2.a(buyIntentBundle, "BillingClient");
                                    String debugMessage = i_2.d(buyIntentBundle, "BillingClient");
                                    if (responseCode_1 != 0) {
                                        i_2.f(
                                                "BillingClient",
                                                "Unable to buy item, Error response code: " + responseCode_1);
                                        responseCode = new g_2();
                                        responseCode.a = responseCode_1;
                                        responseCode.b = debugMessage;
                                        bc.e(responseCode);
                                        break billingFlow;
                                    }

                                    // Hands the BUY_INTENT pending intent to ProxyBillingActivity.
                                    // The purchase outcome is not returned here; launchBillingFlow
                                    // only learns whether the flow started.
                                    Intent intent = new Intent(activity, ProxyBillingActivity.class);
                                    intent.putExtra("BUY_INTENT", (PendingIntent) buyIntentBundle.getParcelable("BUY_INTENT"));
                                    activity.startActivity(intent);
                                } catch (TimeoutException | CancellationException e) {
                                    i_2.g("BillingClient", "Time out while launching billing flow. Try to reconnect", e);
                                    responseCode = x.m;
                                    bc.e(responseCode);
                                    break billingFlow;
                                } catch (Exception e) {
                                    i_2.g("BillingClient", "Exception while launching billing flow. Try to reconnect", e);
                                    responseCode = x.l;
                                    bc.e(responseCode);
                                    break billingFlow;
                                }
                                responseCode = x.k;
                            }
                        }
                    }
                }
            }

            // Example: a failed launch of "fax_number_month" logs
            // "cannot_start_billing_flow_fax_number_month" and opens the web view with skuId.
            // Clearing the listener and tag stops an earlier launch's listener and tag from being
            // used for this product.
            if(responseCode.a != 0){
                purchaseListener = null;
                pendingTag = "";
                AnalyticsTracker tracker = AnalyticsTracker.getInstanceForScreen(34);
                tracker.logEvent2(tracker.analytics, AnalyticsTracker.AnalyticsEvent.view, "cannot_start_billing_flow_" + details.a(), 1);
                openPaymentWebView(activity, skuId);
            }else{
                purchaseListener = listener;
                pendingTag = extraData;
            }

        }else{
            // Null details mean the SKU was not cached, for example before the queries finish. The
            // event name is built from skuId because details.a() is unavailable.
            AnalyticsTracker tracker = AnalyticsTracker.getInstanceForScreen(34);
            tracker.logEvent2(tracker.analytics, AnalyticsTracker.AnalyticsEvent.view, "enable_webview_" + skuId, 1);
            openPaymentWebView(activity, skuId);
        }
    }

    /**
     * Reuses the stored advertisingId as the device id. Only when it is the empty string is a
     * random UUID created, saved and synced, so later calls send the same id. The web view is
     * started for a result with request code 119, so the outcome arrives in the activity's
     * onActivityResult.
     */
    public final void openPaymentWebView(Activity activity, String productId){

        UserProfile userProfile = UserProfile.getInstance();
        String androidId;
        if(userProfile.advertisingId.equals("")){
            androidId = UUID.randomUUID().toString();
            userProfile.advertisingId = androidId;
            userProfile.syncData();
        }else{
            androidId = userProfile.advertisingId;
        }

        Intent intent = new Intent(activity, MobilePaymentWebView.class);
        intent.putExtra("deviceId", androidId);
        intent.putExtra("productId", productId);
        activity.startActivityForResult(intent, 119);
    }

    /**
     * This manager is passed to the new d_2 and again to b. retryConnection repeats the same b
     * call on this client rather than building a new one.
     */
    public void startConnection(Context context){
        billingClient = new d_2(true, context, this);
        billingClient.b(this);
    }

    /**
     * Example: code 0 with a null list fails the first test and is not 1, so it logs
     * "purchase_failed_0". Each purchase in a code-0 list goes to processPurchase in list order.
     */
    @Override
    public void p(g_2 result, List<Purchase> purchases) {
        int responseCode = result.a;
        if (responseCode == 0 && purchases != null) {
            for (Purchase purchase : purchases) {
                processPurchase(purchase);
            }
        }else if (responseCode == 1) {
            AnalyticsTracker tracker = AnalyticsTracker.getInstanceForScreen(34);
            tracker.logEvent2(tracker.analytics, AnalyticsTracker.AnalyticsEvent.view, "purchase_canceled", 1);
        } else {
            AnalyticsTracker tracker = AnalyticsTracker.getInstanceForScreen(34);
            tracker.logEvent2(tracker.analytics, AnalyticsTracker.AnalyticsEvent.view, "purchase_failed_" + responseCode, 1);
        }
    }

    /**
     * Unlike acknowledgePurchase, this method has no state check and no analytics price. Its
     * outcome reaches o either directly, with x.l or bc.f(), or through the dispatched f0 task
     * with a g0 object that holds the params.
     */
    public void consumePurchase(Purchase purchase){

        String purchaseToken = purchase.a();
        if(purchaseToken == null){
            throw new IllegalArgumentException("Purchase token must be set");
        }
        h_2 params = new h_2();
        params.a = purchaseToken;

        d_2 bc = (d_2)billingClient;
        if (!bc.c()) {
            o(x.l, params.a);
        } else if (bc.h(new f0(bc, params, this), 30000L, new g0(this, params), bc.d()) == null) {
            o(bc.f(), params.a);
        }

    }

    /**
     * On success, the credit query starts, and its callback starts the subscription query. Then
     * billingClient.a runs once for "inapp" and once for "subs", each with a listener object that
     * holds this manager. Any other code logs its number and schedules a reconnect.
     */
    @Override
    public void n(g_2 result) {
        if (result.a == 0) {
            AnalyticsTracker tracker = AnalyticsTracker.getInstanceForScreen(34);
            tracker.logEvent2(tracker.analytics, AnalyticsTracker.AnalyticsEvent.view, "billing_setup_success", 1);
            querySkuDetails(false);
            billingClient.a("inapp", new PurchaseUpdateListener(this));
            billingClient.a("subs", new PurchaseRestoreListener(this));

        } else {
            AnalyticsTracker tracker = AnalyticsTracker.getInstanceForScreen(34);
            tracker.logEvent2(tracker.analytics, AnalyticsTracker.AnalyticsEvent.view, "iap_product_setup_failed_" + result.a, 1);
            retryConnection();
        }
    }

    /**
     * The result code is not read; each call logs the consumeProduct event with the purchase token
     * as its value.
     */
    @Override
    public void o(g_2 result, String purchaseToken) {
        AnalyticsTracker tracker = AnalyticsTracker.getInstanceForScreen(34);
        tracker.logEvent2(tracker.analytics, AnalyticsTracker.AnalyticsEvent.consumeProduct, purchaseToken, 1);
    }

    /**
     * Returns the "price" string from the cached SkuDetails JSON. It is null when the id has not
     * been cached yet or maps to null.
     */
    public String getPrice(String productId){
        if(skuDetailsMap.containsKey(productId)){
            SkuDetails skuDetails = skuDetailsMap.get(productId);

            if(skuDetails != null){
                return skuDetails.b.optString("price");
            }else{
                return null;
            }
        }else{
            return null;
        }
    }

    /**
     * Logs acknowledgePurchase with an empty value, whatever result arrives.
     */
    @Override
    public void m(g_2 result) {
        AnalyticsTracker tracker = AnalyticsTracker.getInstanceForScreen(34);
        tracker.logEvent2(tracker.analytics, AnalyticsTracker.AnalyticsEvent.acknowledgePurchase, "", 1);
    }

    /**
     * Fixed prices used only as analytics values, not store prices. An id missing from the table,
     * including "fax_number_promotion", returns 0.0 rather than null.
     */
    public Double getSkuPrice(String productId){
        switch (productId){
            //credits
            case "fax_two_credits" : return 1.0;
            case "fax_ten_credits" : return 4.0;
            case "fax_twenty_credits" : return 8.0;
            case "fax_fifty_credits" : return 14.0;
            case "fax_hundred_credits" : return 16.0;

            case "fax_number_hour" : return 1.0;
            case "fax_number_day" : return 6.0;
            case "fax_number_week" : return 10.0;
            case "fax_number_weekly" : return 15.0;
            case "fax_number_month" : return 20.0;

            case "fax_number_annual" : return 96.0;
            case "fax_number_quarter" : return 30.0;

            case "fax_number_premium" : return 15.0;
            case "fax_number_premium_promo" : return 10.0;
            case "fax_number_standard" : return 8.0;
            case "fax_number_advanced" : return 10.0;

            case "fax_credits_week" : return 5.0;
            case "fax_credits_month" : return 15.0;
            case "fax_credits_promotion" : return 0.0;
            case "fax_credits_trial" : return 0.0;
            case "fax_promo_credits" : return 5.0;
            case "fax_credits_annual" : return 50.0;

            default:
                return 0.0;
        }
    }

    /**
     * Null until a query callback has cached the id; passed to launchBillingFlow, a null sends the
     * user to the web view.
     */
    public SkuDetails getSkuDetails(String productId){
        if(skuDetailsMap.containsKey(productId)){
            return skuDetailsMap.get(productId);
        }else{
            return null;
        }
    }

    /**
     * purchaseState 4 only logs handlePendingPurchase. Any other value, including a missing key
     * that defaults to 1, is sent for verification. pendingTag is read when this method runs, so
     * the tag from the latest successful launch goes with whichever purchase is processed. The
     * request is enqueued, so only exceptions thrown while building or enqueueing it reach the
     * catch block.
     */
    public final void processPurchase(Purchase purchase) {
        int purchaseState = purchase.c.optInt("purchaseState", 1);
        int state = purchaseState != 4 ? 1 : 2;
        if(state == 1){
            String tag = pendingTag;
            //synchronised to server
            try {
                String deviceId = UserProfile.getInstance().getAdvertisingId();
                String userEmail = CommonUtils.getUserEmail();
                String purchaseToken = purchase.a();
                String sku = purchase.b().get(0);
                AccountApi.api.verifyGooglePlayPurchase("YOUR_API_SECRET", "android", deviceId, sku, purchaseToken, userEmail, tag)
                        .enqueue(new PurchaseCallback(purchaseToken, this, purchase));
            } catch (Exception e) {
                // The message starts with "purchase_failed_6_" followed by the exception text from
                // StringUtils.appendException, so these failures can be told apart in
                // reportException.
                String message = StringUtils.appendException(e, new StringBuilder("purchase_failed_6_"));
                AnalyticsTracker tracker = AnalyticsTracker.getInstanceForScreen(14);
                tracker.logEvent2(tracker.analytics, AnalyticsTracker.AnalyticsEvent.reportException, message, 1);
                FaxEventListener listener = purchaseListener;
                if (listener != null) {
                    listener.onFaxEvent("purchase_failed");
                }
            }
        }else{
            if(purchase.c.optInt("purchaseState", 1) == 4){
                AnalyticsTracker tracker = AnalyticsTracker.getInstanceForScreen(34);
                tracker.logEvent2(tracker.analytics, AnalyticsTracker.AnalyticsEvent.handlePendingPurchase, "", 1);
            }
        }
    }

    /**
     * True only for subscription SKUs whose id contains "fax_credits_". Example:
     * "fax_credits_week" is true, but "fax_ten_credits" is false because it is not in
     * subscriptionSkus.
     */
    public boolean isCreditsPurchase(Purchase purchase){
        String sku = purchase.b().get(0);
        return isFaxNumberPurchase(purchase) && sku.contains("fax_credits_");
    }

    /**
     * Like isCreditsPurchase, this reads only the first SKU of the purchase.
     */
    public final boolean isFaxNumberPurchase(Purchase purchase){
        String sku = purchase.b().get(0);
        List<String> subs = Arrays.asList(subscriptionSkus);
        return subs.contains(sku);
    }

    /**
     * isSubs chooses both the SKU array and the type string ("subs" or "inapp"). The callback
     * closes over isSubs, so a successful credit query with at least one item starts the
     * subscription query. Subscriptions are therefore fetched only after the credit query returns.
     */
    public final void querySkuDetails(boolean isSubs) {
        ArrayList skuList = new ArrayList<>();
        List subList;
        String pt;

        if(isSubs) {
            skuList.addAll(Arrays.asList(subscriptionSkus));
            subList = new ArrayList<>(skuList);
            pt = "subs";
        }else{
            skuList.addAll(Arrays.asList(creditsSkus));
            subList = new ArrayList<>(skuList);
            pt = "inapp";
        }

        l_2 listener =
                new l_2() {
                    @Override
                    public void a(g_2 g_, List<SkuDetails> skuDetailsList) {
                        int responseCode = g_.a;
                        if (responseCode == 0 && skuDetailsList != null) {
                            StringBuilder productIds = new StringBuilder();
                            for(SkuDetails skuDetails: skuDetailsList){
                                String productId = skuDetails.a();
                                // Removing before putting replaces any older details for the same
                                // id with the latest query result.
                                skuDetailsMap.remove(productId);
                                skuDetailsMap.put(productId, skuDetails);

                                // Example: results for "fax_two_credits" and "fax_ten_credits" log
                                // "fax_two_credits_fax_ten_credits_", with the trailing underscore
                                // kept.
                                productIds.append(productId).append("_");

                                if(!isSubs){
                                    querySkuDetails(true);
                                }
                            }

                            String productId = productIds.toString();

                            AnalyticsTracker tracker = AnalyticsTracker.getInstanceForScreen(34);
                            tracker.logEvent2(tracker.analytics, AnalyticsTracker.AnalyticsEvent.queryIAPProduct, productId, 1);
                            Log.d("jjj", "iap set up success " + productId);
                        } else {
                            AnalyticsTracker tracker = AnalyticsTracker.getInstanceForScreen(34);
                            tracker.logEvent2(tracker.analytics, AnalyticsTracker.AnalyticsEvent.queryIAPProduct, "iap_product_query_failed", 1);
                            Log.d("jjj", "iap set up not found");
                        }
                    }
                };

        final d_2 bc = (d_2)billingClient;

        // A client for which bc.c() is false calls the callback directly with x.l and a null list,
        // which takes the callback's else branch and logs "iap_product_query_failed".
        if (!bc.c()) {
            listener.a(x.l, null);
            return;
        }

        if (TextUtils.isEmpty(pt)) {
            i_2.f("BillingClient", "Please fix the input params. SKU type can't be empty.");
            listener.a(x.f, null);
            return;
        }

        // Each SKU is wrapped in a z object, and an empty id throws before anything is sent, so
        // one bad entry stops the whole query.
        ArrayList<z> skuParams = new ArrayList();
        Iterator<String> it = subList.iterator();
        while (it.hasNext()) {
            String sku = it.next();
            if (TextUtils.isEmpty(sku)) {
                throw new IllegalArgumentException("SKU must be set.");
            }
            skuParams.add(new z(sku));
        }

        // Dispatches the e0 task with the type, the wrapped SKUs and the callback, passing 30000L
        // and an m_2 object built on the same callback. A null return from bc.h reports bc.f() to
        // the callback with no list.
        if (bc.h(
                new e0(
                        bc, pt, skuParams, listener),
                30000L,
                new m_2(listener),
                bc.d())
                == null) {
            listener.a(bc.f(), null);
        }

    }

    /**
     * With AppConfig.maxRowCount = N, calls run while retryCount is 0 through N, so at most N+1
     * reconnects are scheduled; each one waits AppConfig.listPageSize milliseconds. new Handler()
     * binds to the calling thread's Looper, so this must run on a thread that has one.
     */
    public final void retryConnection(){
        if(retryCount > AppConfig.maxRowCount){
            return;
        }else{
            retryCount += 1;
        }

        BillingManager manager = this;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                billingClient.b(manager);
            }
        }, AppConfig.listPageSize);
    }

}
