package sdk.events;

import java.util.HashMap;
import java.util.Map;

/**
 * An event carrying player, device and log level data.
 */
@SuppressWarnings("unused")
public class DeviceEvent extends Event {

    public String playerSupplierId;
    public String deviceId;
    public int deviceLogLevel;
    public int messageLogLevel;

    /**
     * Creates an event with the provided name and data.
     *
     * @param eventName        The name for this event
     * @param playerSupplierId The player supplier identifier
     * @param deviceId         The device identifier
     * @param deviceLogLevel   The device log level
     * @param messageLogLevel  The message log level
     */
    public DeviceEvent(String eventName, String playerSupplierId, String deviceId, int deviceLogLevel, int messageLogLevel) {
        super(eventName);
        this.playerSupplierId = playerSupplierId;
        this.deviceId = deviceId;
        this.deviceLogLevel = deviceLogLevel;
        this.messageLogLevel = messageLogLevel;
    }

    @Override
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        toMap(map);
        map.put("player_supplier_identifier", playerSupplierId);
        map.put("device_identifier", deviceId);
        map.put("device_log_level", deviceLogLevel);
        map.put("message_log_level", messageLogLevel);
        return map;
    }
}
