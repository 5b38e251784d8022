package app.fax.core.task;

import android.content.Context;

import app.fax.task.FaxEventListener;
import app.fax.task.LoadSentFaxInfoTask;

import com.symeno.symeno.models.FaxInfo;

/**
 * The name SentFaxViewer starts LoadSentFaxInfoTask by, with the listener first.
 */
public class LoadFaxInfoTask extends LoadSentFaxInfoTask {
    public LoadFaxInfoTask(FaxEventListener listener, Context context, FaxInfo faxInfo, int index) {
        super(context, listener, faxInfo, index);
    }
}
