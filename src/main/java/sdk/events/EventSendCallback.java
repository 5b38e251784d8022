/*
 * Counts failed event sends and resets the count on success. A success also clears the cached
 * events stored under the events cache key.
 */
package sdk.events;

import sdk.request.EventRequest;
import sdk.request.Request;
import sdk.transport.EventSendListener;
import sdk.util.Storage;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Event callback. After three failed sends a "fail_send_event" event is sent.
 */
public class EventSendCallback implements EventSendListener {

    public int failureCount;

    public EventSendCallback() {
        failureCount = 0;
    }

    @Override
    public void onEventSendFailed(Request request, Throwable e) {
        failureCount++;
        // The check is for equality, so the report is built only when the count reaches exactly 3.
        // Failures 4 and later send nothing until a success resets the count.
        if (failureCount == 3) {
            Event failureEvent = new EventBuilder("fail_send_event",
                    sdk.core.SdkInstance.instance.context).build();
            ArrayList<Event> events = new ArrayList<>();
            events.add(failureEvent);
            EventRequest request1 = new EventRequest(
                    "Events",
                    events,
                    this);
            // The report request reuses this callback, so if the report itself fails it adds to
            // the same count.
            sdk.core.SdkInstance.instance.services.eventComponents.eventTransport.send(request1);
        }
    }

    @Override
    public void onEventSent(Request request, JSONObject payload) {
        Storage.put("events_cache_key", null);
        failureCount = 0;
    }
}
