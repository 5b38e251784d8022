/*
 * Keeps a push payload's msg and content in static fields. When the payload has a non-empty id, it
 * starts an UpdateFaxInfoTask with that id, status and time, but only while
 * History.nextRefreshTime is empty.
 */
package app.util2;

import app.fax.task.UpdateFaxInfoTask;

import com.symeno.symeno.views.History;

import java.util.Map;

/**
 * PushMessage Handler
 */
public class PushMessageHandler {
    public static String message = "", content = "";

    public static void handlePushData(Map<String, String> data) {

        message = data.get("msg");
        content = data.get("content");
        String mode = data.get("mode");
        String faxId = data.get("id");
        String sent = data.get("time");
        String status = data.get("status");
        if ((faxId != null) && !faxId.equals("")) {
            if (History.nextRefreshTime.equals("")) {
                new UpdateFaxInfoTask(faxId, status, sent).execute();
            }
        }
    }

}
