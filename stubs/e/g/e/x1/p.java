// Stand-in for IronSource's RewardedVideoListener (obfuscated name).
package e.g.e.x1;

import e.g.e.v1.c_2;
import e.g.e.w1.n_2;

public interface p {
    /** onRewardedVideoAdClosed */
    void b();

    /** onRewardedVideoAdOpened */
    void c();

    /** onRewardedVideoAvailabilityChanged */
    void d(boolean available);

    /** onRewardedVideoAdShowFailed */
    void e(c_2 error);

    /** onRewardedVideoAdRewarded */
    void f(n_2 placement);

    /** onRewardedVideoAdClicked */
    void g(n_2 placement);
}
