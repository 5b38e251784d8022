/*
 * Runnable that, when run, gives its stored reward list to the SDK's reward collection listener.
 * The listener is read at run time, and nothing happens if none is set.
 */
package sdk.core;

import com.tapr.sdk.RewardCollectionListener;

import java.util.List;

public class RewardListNotifier implements Runnable {
    public final SdkInstance sdk;
    public final List rewards;

    public RewardListNotifier(SdkInstance sdk, List rewards) {
        this.sdk = sdk;
        this.rewards = rewards;
    }

    @Override
    public void run() {
        RewardCollectionListener listener = sdk.rewardCollectionListener;
        if (listener != null) {
            listener.onDidReceiveReward(rewards);
        }
    }
}
