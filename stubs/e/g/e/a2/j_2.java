// Stand-in for IronSource's IronSourceUtils (obfuscated name).
package e.g.e.a2;

import org.json.JSONException;
import org.json.JSONObject;

public class j_2 {
    /** getMediationAdditionalData: the data every event carries. */
    public static JSONObject u(boolean isDemandOnly) {
        JSONObject data = new JSONObject();
        try {
            data.put("provider", "Mediation");
            if (isDemandOnly) {
                data.put("isDemandOnly", 1);
            }
        } catch (JSONException ignored) {
        }
        return data;
    }
}
