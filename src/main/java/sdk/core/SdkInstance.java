package sdk.core;

import android.content.Context;

import com.tapr.sdk.RewardCollectionListener;

import sdk.events.EventSender;
import sdk.model.Reward;
import sdk.transport.EventTransport;
import sdk.util.Logger2;

import java.util.HashMap;
import java.util.HashSet;

/**
 * The SDK singleton: its context, the player and device identifiers, the event services, the
 * received rewards and the listeners they are reported to.
 */
public class SdkInstance {
    public static SdkInstance instance;

    public final Context context;
    public final String deviceId;
    public final String userIdentifier;
    /**
     * Attributes attached to every crash event.
     */
    public final HashMap<String, String> crashConfig = new HashMap<>();
    public final Services services = new Services();
    public final HashSet<Reward> rewardList = new HashSet<>();
    public RewardCollectionListener rewardCollectionListener;
    public RewardListener rewardListener;

    /**
     * Creates the SDK instance and makes it the singleton {@link #instance}.
     *
     * @param context        The application context
     * @param deviceId       The device identifier
     * @param userIdentifier The player's identifier
     */
    public SdkInstance(Context context, String deviceId, String userIdentifier) {
        this.context = context;
        this.deviceId = deviceId;
        this.userIdentifier = userIdentifier;
        instance = this;
    }

    public String playerId() {
        return userIdentifier;
    }

    public void handleError(Exception e) {
        Logger2.error("SDK error: ", e);
    }

    /**
     * Receives each reward as it arrives.
     */
    public interface RewardListener {
        void onDidReceiveReward(Reward reward);
    }

    public static class Services {
        public final EventComponents eventComponents = new EventComponents();
    }

    public static class EventComponents {
        public final EventTransport eventTransport = new EventTransport();
        public final EventSender eventSender = new EventSender(eventTransport);
    }
}
