// Stand-in for Play Billing's per-product entry of a SkuDetails query (obfuscated name).
package e.a.a.a;

public class z {
    public final String a;

    public z(String sku) {
        this.a = sku;
    }
}
