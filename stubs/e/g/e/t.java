// Stand-in for IronSource's ProgRvManager (obfuscated name). No video is ever available.
package e.g.e;

public class t {
    /** isRewardedVideoAvailable */
    public boolean h() {
        return false;
    }
}
