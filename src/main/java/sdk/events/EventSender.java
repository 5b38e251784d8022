/*
 * Wraps one event in an "Events" request with its own new EventSendCallback and hands it to the
 * transport. The sendWithLimit method checks the stored request list first.
 */
package sdk.events;

import sdk.request.EventRequest;
import sdk.transport.EventTransport;
import sdk.util.Storage;

import java.util.ArrayList;
import java.util.List;

public class EventSender {

    public final EventTransport transport;

    public EventSender(EventTransport transport) {
        this.transport = transport;
    }

    public void sendWithLimit(Event event) {
        List requests = (ArrayList) Storage.get("TR Event Requests Key", ArrayList.class);
        // too many stored requests: clear them and report a clean_cache event instead
        if (requests != null && requests.size() > 20) {
            Storage.put("TR Event Requests Key", null);
            event = new EventBuilder("clean_cache", sdk.core.SdkInstance.instance.context).build();
        }
        send(event);
    }

    public void send(Event event) {
        ArrayList<Event> events = new ArrayList<>();
        // A null event sends nothing. Each request gets a fresh callback, so each request counts
        // its own failures.
        if (event != null) {
            // the message is built but not used
            new StringBuilder("sending events ").append(event.name).append(" ").append(event.message);
            events.add(event);
            EventRequest request = new EventRequest("Events", events, new EventSendCallback());
            transport.send(request);
        }
    }


}
