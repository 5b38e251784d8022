// Stand-in for IronSource's AD_UNIT (obfuscated name).
package e.g.e;

public enum c0 {
    REWARDED_VIDEO,
    OFFERWALL
}
