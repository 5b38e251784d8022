package app.fax.task;

import android.content.Context;
import android.net.Uri;

import com.symeno.symeno.models.FaxInfo;

import java.util.ArrayList;

/**
 * The name SendFaxTab starts AddMultipleDocsTask by.
 */
public class convertImagesToFaxDocs extends AddMultipleDocsTask {
    public convertImagesToFaxDocs(Context context, FaxEventListener listener, ArrayList<Uri> uris, FaxInfo faxInfo) {
        super(context, listener, uris, faxInfo);
    }
}
