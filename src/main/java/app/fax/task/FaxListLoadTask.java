/*
 * Reloads the received-fax list into target on a background thread, then reports
 * "load_received_fax_info_list" to the listener on the UI thread. The target's list is replaced
 * with a new one rather than cleared. It is filled in the reverse of findAll's order, so the last
 * row returned comes first.
 */
package app.fax.task;

import android.os.AsyncTask;

import app.billing.ReceivedFaxList;
import app.database.DatabaseHolder;

import com.symeno.symeno.models.ReceivedFaxInfo;

import java.util.ArrayList;
import java.util.List;

public class FaxListLoadTask extends AsyncTask<Void, Void, String> {
    public ReceivedFaxList target;
    public FaxEventListener listener = null;

    public FaxListLoadTask(FaxEventListener listener, ReceivedFaxList target) {
        this.listener = listener;
        this.target = target;
    }

    @Override
    public String doInBackground(Void... unusedParams) {
        ReceivedFaxList handler = this.target;

        handler.receivedFaxes = new ArrayList<>();
        List<ReceivedFaxInfo> array = DatabaseHolder.receivedFaxInfoDao.findAll();
        for (int i = array.size(); --i >= 0; ) {
            ReceivedFaxInfo info = array.get(i);
            handler.receivedFaxes.add(info);
        }

        return "load_received_fax_info_list";
    }

    @Override
    public void onPostExecute(String result) {
        if(listener != null) {
            listener.onFaxEvent(result);
        }
    }
}
