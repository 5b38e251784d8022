/*
 * Copies the stored received fax with id index + 1 into the caller's faxInfo object behind the
 * inherited progress dialog, so position 0 maps to id 1. When no row exists, the field is pointed
 * at a fresh empty ReceivedFaxInfo and the miss is logged to analytics. The object the caller
 * passed in then stays unchanged.
 */
package app.fax.task;

import android.content.Context;
import android.util.Log;

import app.database.DatabaseHolder;
import app.util2.AnalyticsTracker;

import com.symeno.symeno.models.ReceivedFaxInfo;

import app.text.StringUtils;

public class LoadReceivedFaxInfoTask extends ProgressTask {
    public ReceivedFaxInfo faxInfo;
    public int index;

    public LoadReceivedFaxInfoTask(Context context, FaxEventListener listener, ReceivedFaxInfo faxInfo, int index) {
        super(context, listener);
        this.faxInfo = faxInfo;
        this.index = index;
    }

    @Override
    public String doInBackground(Void... voids) {
        String result = "load_received_fax_info";

        int i = index;
        ReceivedFaxInfo data = DatabaseHolder.receivedFaxInfoDao.findById(i + 1);

        if(data == null) {
            faxInfo = new ReceivedFaxInfo();
            String error_message = StringUtils.newBuilder("getReceivedFaxInfo ").append(index).toString();
            AnalyticsTracker.getInstanceForScreen(16).logEvent2(37, AnalyticsTracker.AnalyticsEvent.reportException, error_message, 1);
        }
        else {
            Log.d("jjj", StringUtils.newBuilder("load received fax ").append(data.sentAt).append(" ").append(data.documents.size()).toString());
            // Fields are copied one by one onto the existing object, so any holder of that
            // reference sees the loaded values. The documents list is shared with data rather than
            // copied.
            ReceivedFaxInfo target = faxInfo;
            target.rowId = data.rowId;
            target.uuid = data.uuid;
            target.sender = data.sender;
            target.sentAt = data.sentAt;
            target.recipient = data.recipient;
            target.pageCount = data.pageCount;
            target.documents = data.documents;
        }

        return result;
    }
}
