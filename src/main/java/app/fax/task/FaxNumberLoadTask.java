/*
 * Starts a request for available US fax numbers for an area code and passes the response to a
 * GetFaxNumberCallback that holds the fragment and the listener. The network call is enqueued, so
 * doInBackground returns before any answer arrives. No onPostExecute is defined, so the returned
 * result string reaches no one; the listener hears only from the callback or from the catch block.
 */
package app.fax.task;

import android.os.AsyncTask;

import app.api.AccountApi;
import app.api.GetFaxNumberCallback;
import app.billing.UserProfile;
import app.helpers.GetFaxNumberFragment;

import java.lang.ref.WeakReference;

public class FaxNumberLoadTask extends AsyncTask<Void, Void, String > {
    public WeakReference<GetFaxNumberFragment> viewRef;
    public FaxEventListener listener;
    public String faxNumber = "";

    /**
     * The faxNumber argument is sent as the area code of the request.
     */
    public FaxNumberLoadTask(FaxEventListener listener, String faxNumber, GetFaxNumberFragment view) {
        this.viewRef = new WeakReference<>(view);
        this.faxNumber = faxNumber;
        this.listener = listener;
    }

    @Override
    public String doInBackground(Void... voids) {
        GetFaxNumberFragment view = viewRef.get();
        String areaCode = faxNumber;
        FaxEventListener finalListener = listener;

        try {
            // request an available fax number
            String advertising_id = UserProfile.getInstance().getAdvertisingId();
            AccountApi.api.getFaxNumbers("API_KEY_PLACEHOLDER", "android", advertising_id, areaCode, "US",
                    "", 0, "true").enqueue(new GetFaxNumberCallback(areaCode, view, finalListener));
        } catch(Exception e) {
            // empty fax number
            if(finalListener != null) {
                // Any exception while building or enqueuing the request is reported as
                // "get_fax_number_failed", and this call runs on the background thread.
                finalListener.onFaxEvent("get_fax_number_failed");
            }
        }

        String result = "get_candidate_fax_number";
        return result;
    }
}
