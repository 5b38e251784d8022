// Stand-in for Play Billing's Purchase: a purchase as the store's JSON describes it.
package com.android.billingclient.api;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    /** The parsed purchase JSON. */
    public final JSONObject c;

    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        this.c = new JSONObject(jsonPurchaseInfo);
    }

    /** The purchase token. */
    public String a() {
        return c.optString("token", c.optString("purchaseToken"));
    }

    /** The product ids bought. */
    public ArrayList<String> b() {
        ArrayList<String> skus = new ArrayList<>();
        JSONArray ids = c.optJSONArray("productIds");
        if (ids != null) {
            for (int i = 0; i < ids.length(); i++) {
                skus.add(ids.optString(i));
            }
        } else if (c.has("productId")) {
            skus.add(c.optString("productId"));
        }
        return skus;
    }
}
