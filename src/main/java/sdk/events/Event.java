package sdk.events;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A basic event used by SDKs
 */
public abstract class Event implements Serializable {
    /**
     * Event type derived from the event name: 0 for "crash", 5 for "web_failed_load", 1 otherwise.
     */
    public int eventType;
    public final String name;
    public String message;

    /**
     * Constructor used by subclasses to create an event of a certain name.
     *
     * @param eventName The name of this event
     */
    public Event(String eventName) {
        this.name = eventName;
        computeEventType();
    }

    /**
     * Writes the event type, name and, if present, the message into a Map with {@link String} keys.
     *
     * @param map The map in which to write the Object attributes; a new one is created if null
     * @return The Map containing this Object data
     */
    public Map<String, Object> toMap(Map<String, Object> map) {
        if (map == null) map = new HashMap<>();
        map.put("event_type", this.eventType);
        map.put("event_name", this.name);
        if (message != null && message.length() > 0) {
            map.put("message", this.message);
        }
        return map;
    }

    /**
     * Converts this event to a Map with {@link String} keys.
     *
     * @return The Map containing this Object data
     */
    public Map<String, Object> toMap() {
        return toMap(null);
    }

    /**
     * Computes the event type based on the event name.
     */
    public void computeEventType() {
        switch (name) {
            case "crash":
                this.eventType = 0;
                break;
            case "web_failed_load":
                this.eventType = 5;
                break;
            default:
                this.eventType = 1;
                break;
        }
    }

    /**
     * Compares the event type, name and message of this event with another event of the same class.
     *
     * @param obj Any Object to be compared with this Event instance
     * @return True if both have the same class, event type, name and message
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        Event event = (Event) obj;

        if (eventType != event.eventType) return false;
        if (name != null ? !name.equals(event.name) : event.name != null) return false;
        return message != null ? message.equals(event.message) : event.message == null;
    }

    /**
     * Computes a hash code from the event type, name and message.
     *
     * @return The hash code
     */
    @Override
    public int hashCode() {
        int result = eventType;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (message != null ? message.hashCode() : 0);
        return result;
    }
}
