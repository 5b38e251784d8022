/*
 * Loads the drafts into the given FaxListManager behind the inherited progress dialog, then
 * reports "load_fax_info_list". The manager is filled in place, for the caller to read afterwards.
 */
package app.fax.task;

import android.content.Context;

import app.billing.FaxListManager;

public class LoadFaxListTask extends ProgressTask {
    public FaxListManager faxList;

    public LoadFaxListTask(Context context, FaxEventListener listener, FaxListManager faxList) {
        super(context, listener);

        this.faxList = faxList;
    }

    @Override
    public String doInBackground(Void... voids) {
        String result = "load_fax_info_list";
        faxList.loadDrafts();

        return result;
    }
}
