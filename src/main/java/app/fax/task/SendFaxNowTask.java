package app.fax.task;

import android.content.Context;

/**
 * The name PreviewAndSend starts CheckFaxSendableTask by.
 */
public class SendFaxNowTask extends CheckFaxSendableTask {
    public SendFaxNowTask(Context context, FaxEventListener listener) {
        super(context, listener);
    }
}
