/*
 * A send reports back here, either with the failure's cause or with the server's JSON payload.
 */
package sdk.transport;

import org.json.JSONObject;

import sdk.request.Request;

public interface EventSendListener {
    void onEventSendFailed(Request request, Throwable e);

    void onEventSent(Request request, JSONObject payload);
}
