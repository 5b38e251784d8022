// Stand-in for the TapResearch SDK's RewardCollectionListener.
package com.tapr.sdk;

import java.util.List;

public interface RewardCollectionListener {
    void onDidReceiveReward(List<?> rewards);
}
