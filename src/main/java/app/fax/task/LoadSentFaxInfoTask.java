/*
 * Fills the caller's faxInfo in place, through copyFrom, with the non-draft fax that
 * findRecentExcludingStatus returns for index + 1, while the inherited dialog is shown. If no fax
 * is found, the field is replaced with a new empty FaxInfo and the index is logged to analytics.
 * The caller's object is then left as it was.
 */
package app.fax.task;

import android.content.Context;

import app.database.DatabaseHolder;
import app.util2.AnalyticsTracker;

import com.symeno.symeno.models.FaxInfo;

import app.text.StringUtils;

public class LoadSentFaxInfoTask extends ProgressTask {
    public FaxInfo faxInfo;
    public int index;

    public LoadSentFaxInfoTask(Context context, FaxEventListener listener, FaxInfo faxInfo, int index) {
        super(context, listener);
        this.faxInfo = faxInfo;
        this.index = index;
    }

    @Override
    public String doInBackground(Void... voids) {
        String result = "load_sent_fax_info";

        int i = index;
        FaxInfo data = DatabaseHolder.faxInfoDao.findRecentExcludingStatus("draft", i + 1);
        if(data == null) {
            faxInfo = new FaxInfo();
            String error_message = StringUtils.newBuilder("getSentFaxInfo ").append(index).toString();
            AnalyticsTracker.getInstanceForScreen(16).logEvent2(37, AnalyticsTracker.AnalyticsEvent.reportException, error_message, 1);
        }
        else {
            faxInfo.copyFrom(data);
        }

        return result;
    }
}
