// Stand-in for Play Billing's table of fixed results (zzbc, obfuscated name).
package e.a.a.a;

/**
 * Holds fixed pairs of a response code and a debug message as shared constants, each built by
 * result when the class loads.
 */
public final class x {
    public static final g_2 b = result(-2, "Client does not support the feature (API version is less than 9).");
    public static final g_2 c = result(3, "Billing service unavailable on device.");
    public static final g_2 f = result(5, "SKU type can't be empty.");
    public static final g_2 h = result(-2, "Client does not support extra params.");
    public static final g_2 i = result(5, "Invalid purchase token.");
    public static final g_2 k = result(0, "");
    public static final g_2 l = result(-1, "Service connection is disconnected.");
    public static final g_2 m = result(-3, "Timeout communicating with service.");
    public static final g_2 n = result(-2, "Client does not support subscriptions.");
    public static final g_2 r = result(-2, "Client does not support multi-item purchases.");
    public static final g_2 s = result(-2, "Client does not support offer_id_token.");
    public static final g_2 t = result(-2, "Client does not support ProductDetails.");

    static g_2 result(int code, String message) {
        g_2 result = new g_2();
        result.a = code;
        result.b = message;
        return result;
    }
}
