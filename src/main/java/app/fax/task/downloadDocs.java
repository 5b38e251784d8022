package app.fax.task;

import android.content.Context;
import android.net.Uri;

import com.symeno.symeno.models.FaxInfo;

/**
 * The name SendFaxTab starts AddSingleDocTask by.
 */
public class downloadDocs extends AddSingleDocTask {
    public downloadDocs(Context context, FaxEventListener listener, Uri uri, FaxInfo faxInfo) {
        super(context, listener, uri, faxInfo);
    }
}
