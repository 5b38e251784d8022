/*
 * Decides in the background whether a new fax may be sent by loading the drafts and looking only
 * at the first one. The answer is "okay_to_send_no" only when that draft is still processing and
 * began at most 1200 seconds (20 minutes) ago. Otherwise, including when the manager is idle or
 * has no drafts, it is "okay_to_send_yes".
 */
package app.fax.task;

import android.content.Context;

import app.billing.FaxListManager;

import com.symeno.symeno.models.FaxInfo;

import java.util.Iterator;

public class CheckFaxSendableTask extends ProgressTask {
    public CheckFaxSendableTask(Context context, FaxEventListener listener) {
        super(context, listener);
    }

    @Override
    public String doInBackground(Void... voids) {
        boolean processing_draft = false;

        FaxListManager faxList = new FaxListManager();
        faxList.loadDrafts();

        if(!faxList.isIdle()) {
            Iterator<FaxInfo> iterator = faxList.faxes.iterator();
            // only the first draft is checked
            if (iterator.hasNext()) {
                FaxInfo faxInfo = iterator.next();
                if(faxInfo.isProcessing()) {
                    long elapsedSeconds = faxInfo.getElapsedSeconds();
                    // Example: a draft processing for 900 seconds blocks sending, while one at
                    // 1500 seconds no longer does.
                    if(elapsedSeconds <= 1200) {
                        processing_draft = true;
                    }
                }
            }
        }

        return processing_draft ? "okay_to_send_no" : "okay_to_send_yes";
    }
}
