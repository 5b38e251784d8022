/*
 * Runnable that passes one reward to the SDK's reward listener, reading the listener when it runs.
 * With no listener set, nothing is logged or delivered.
 */
package sdk.core;

import sdk.model.Reward;
import sdk.util.Logger2;

public class RewardNotifier implements Runnable {
    public final SdkInstance sdk;
    public final Reward reward;

    public RewardNotifier(SdkInstance sdk, Reward reward) {
        this.sdk = sdk;
        this.reward = reward;
    }

    @Override
    public void run() {
        if (sdk.rewardListener != null) {
            Logger2.debug("Reward Received - ", null);
            sdk.rewardListener.onDidReceiveReward(reward);
        }
    }
}
