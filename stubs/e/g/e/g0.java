// Stand-in for IronSource's IronSourceObject (obfuscated name), with the fields the code's inlined
// IronSource calls read. No ad server is reachable: nothing is ever available, and no reward arrives
// unless a test calls sendReward.
package e.g.e;

import org.json.JSONException;
import org.json.JSONObject;

import e.g.e.w1.m_2;
import e.g.e.x1.n_2;
import e.g.e.x1.p;

public class g0 {
    /** The singleton holder. */
    public static class c_2 {
        public static final g0 a = new g0();
    }

    /** The consent given. */
    public Boolean C;
    /** The offerwall adapter; none is loaded. */
    public b_2 c_4;
    public final e.g.e.v1.e_2 h = e.g.e.v1.e_2.c();
    public final ListenersWrapper i = new ListenersWrapper();
    /** The offerwall manager. */
    public final r0 f = new r0();
    /** Whether rewarded video runs programmatically, through D. */
    public boolean H;
    public t D;
    public int K;
    public final RewardedVideoManager d = new RewardedVideoManager();
    public final ServerResponseWrapper m = new ServerResponseWrapper();

    /** For tests: the rewarded video listener is told that the user earned the placement's reward. */
    public static void sendReward(String placementName) {
        c_2.a.i.a.f(new e.g.e.w1.n_2(placementName));
    }

    /** setUserId: the id goes to IronSource's server, which cannot be reached. */
    public void x(String userId, boolean fromUser) {
    }

    /** Whether the offerwall is initialised; its configuration comes from the server, so never. */
    public boolean r() {
        return false;
    }

    /** Adds the key/value pairs to the event data. */
    public void b(JSONObject data, Object[][] pairs) {
        try {
            for (Object[] pair : pairs) {
                data.put(pair[0].toString(), pair[1]);
            }
        } catch (JSONException ignored) {
        }
    }

    /** The listeners the app set. */
    public static class ListenersWrapper {
        public p a;
        public n_2 b;

        /** onOfferwallShowFailed */
        public void l(e.g.e.v1.c_2 error) {
            if (b != null) {
                b.l(error);
            }
        }
    }

    public static class RewardedVideoManager {
        /** isRewardedVideoAvailable */
        public boolean p() {
            return false;
        }
    }

    /** The configuration the server sent; there is none. */
    public static class ServerResponseWrapper {
        public final Configurations c = new Configurations();
    }

    public static class Configurations {
        public final OfferwallConfigurations c = new OfferwallConfigurations();
    }

    public static class OfferwallConfigurations {
        /** getOfferwallPlacement */
        public m_2 d(String placementName) {
            return null;
        }

        /** getDefaultOfferwallPlacement */
        public m_2 b() {
            return null;
        }
    }
}
