package sdk.request;

import sdk.events.Event;
import sdk.transport.EventSendListener;

import java.util.ArrayList;

/**
 * A request sending events; its listener hears whether they were sent.
 */
public class EventRequest extends Request {
    public final ArrayList<Event> events;
    public final EventSendListener listener;

    public EventRequest(String name, ArrayList<Event> events, EventSendListener listener) {
        super(name);
        this.events = events;
        this.listener = listener;
    }
}
