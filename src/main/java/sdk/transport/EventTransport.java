// Stand-in for the TapResearch SDK's event transport, which posts the events to the TapResearch
// server. That server can't be reached here: every send is reported failed through the listener.
package sdk.transport;

import sdk.request.EventRequest;

import java.io.IOException;

public class EventTransport {

    public void send(EventRequest request) {
        request.listener.onEventSendFailed(request, new IOException("TapResearch server unreachable"));
    }
}
