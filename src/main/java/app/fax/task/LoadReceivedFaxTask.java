package app.fax.task;

import android.content.Context;

import com.symeno.symeno.models.ReceivedFaxInfo;

/**
 * The received-fax viewer's name for {@link LoadReceivedFaxInfoTask}.
 */
public class LoadReceivedFaxTask extends LoadReceivedFaxInfoTask {
    public LoadReceivedFaxTask(Context context, FaxEventListener listener, ReceivedFaxInfo faxInfo, int index) {
        super(context, listener, faxInfo, index);
    }
}
