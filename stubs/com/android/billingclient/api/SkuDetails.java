// Stand-in for Play Billing's SkuDetails: a product as the store's JSON describes it.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
    /** The parsed product JSON. */
    public final JSONObject b;

    public SkuDetails(String jsonSkuDetails) throws JSONException {
        this.b = new JSONObject(jsonSkuDetails);
    }

    /** The product id. */
    public String a() {
        return b.optString("productId");
    }

    /** The product type, "inapp" or "subs". */
    public String b() {
        return b.optString("type");
    }

    /** The package name the product belongs to. */
    public String c() {
        return b.optString("packageName");
    }
}
