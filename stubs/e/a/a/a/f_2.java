// Stand-in for Play Billing's BillingFlowParams (obfuscated name) with the fields its builder fills.
package e.a.a.a;

import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;

public class f_2 {
    /** Whether the product names a package. */
    public boolean a;
    /** obfuscatedAccountId */
    public String b;
    /** obfuscatedProfileId */
    public String c;
    public b_2 d;
    /** ProductDetailsParams list */
    public e.e.b.b.j.k.s e;
    public ArrayList<SkuDetails> f;
    /** isOfferPersonalized */
    public boolean g;

    /** Stand-in for BillingFlowParams.ProductDetailsParams. */
    public static class a_2 {
    }

    /** Stand-in for BillingFlowParams.SubscriptionUpdateParams. */
    public static class b_2 {
        /** The old purchase token. */
        public String a;
        /** The proration mode. */
        public int b;
    }
}
