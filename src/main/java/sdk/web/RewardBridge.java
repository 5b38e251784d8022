/*
 * Receives reward JSON from web page script through a JavaScript interface. It adds the parsed
 * reward to the SDK's reward list and stores the merged list.
 */
package sdk.web;

import sdk.core.SdkInstance;
import sdk.model.Reward;
import sdk.util.Logger2;
import sdk.util.Storage;

import android.webkit.JavascriptInterface;

import com.tapr.helpers.JsonHelper;

import java.util.HashSet;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardBridge {

    @JavascriptInterface
    public void onRewardReceived(String rewardJson) {
        // Null or empty input is ignored. Malformed JSON is logged, and the list and storage stay
        // unchanged.
        if (rewardJson != null && !rewardJson.isEmpty()) {
            try {
                JSONObject jsonObject = new JSONObject(rewardJson);
                JsonHelper helper = new JsonHelper();
                Reward reward = helper.fromJson(jsonObject, Reward.class);
                SdkInstance sdk = SdkInstance.instance;
                // A null parse result is skipped, but the merge and store below still run.
                if (reward != null) {
                    sdk.rewardList.add(reward);
                }
                // merge with the rewards already stored, then store the result
                HashSet hashSet = (HashSet) Storage.get("TR Rewards Key", sdk.rewardList.getClass());
                // The stored collection is read using the list's own class and merged in. The
                // whole list is then written back, so rewards stored earlier are kept.
                if (hashSet != null)
                    sdk.rewardList.addAll(hashSet);
                Storage.put("TR Rewards Key", sdk.rewardList);
            } catch (JSONException e) {
                Logger2.error("onRewardReceived web callback: ", e);
            }
        }
    }

}
