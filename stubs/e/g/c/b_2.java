// Stand-in for IronSource's EventData (obfuscated name): an analytics event.
package e.g.c;

import org.json.JSONObject;

public class b_2 {
    public final int id;
    public final JSONObject data;

    public b_2(int id, JSONObject data) {
        this.id = id;
        this.data = data;
    }
}
