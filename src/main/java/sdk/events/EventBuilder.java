package sdk.events;

import android.content.Context;

import sdk.util.Logger2;

/**
 * Allows building an {@link Event}. This class is used to create various basic events, with enough
 * data to attach.
 */
@SuppressWarnings("unused")
public class EventBuilder {

    public final String name;
    public String message;
    public final Context context;

    /**
     * Builds an event of the provided name. The event will be built with the current SDK's context.
     *
     * @param eventName The name of the event to build
     */
    public EventBuilder(String eventName) {
        this.name = eventName;
        this.context = sdk.core.SdkInstance.instance.context;
    }

    /**
     * Builds an event of the provided name.
     *
     * @param eventName The name of the event to build
     * @param context   The context in which this event is built
     */
    public EventBuilder(String eventName, Context context) {
        this.name = eventName;
        this.context = context;
    }

    /**
     * Performs the actual request of building the provided type of event with the available data.
     *
     * @return The built event instance, or null for unknown names and "web_failed_load"
     */
    @SuppressWarnings("ConstantConditions")
    public Event build() {
        Event event = null;
        switch (name) {
            case "log":
            case "clean_cache":
            case "fail_send_event":
                event = new DeviceEvent(name, sdk.core.SdkInstance.instance.playerId(), sdk.core.SdkInstance.instance.deviceId, 0, 0);
                break;
            case "crash":
                event = new CrashEvent(name, sdk.core.SdkInstance.instance.crashConfig, context);
                break;
            case "web_failed_load":
                break;
            default:
                Logger2.warning("Unknown event type!");
                break;
        }

        if (event != null) {
            if (message != null && message.length() > 0) {
                event.message = message;
            }
        }
        return event;
    }
}
