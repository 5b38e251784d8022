/*
 * Base class for tasks that show a non-cancelable progress dialog while they work and then pass
 * their result to the listener. The dialog and its default loading_data message are set up in the
 * constructor. The dialog is shown in onPreExecute and dismissed in onPostExecute before the
 * listener runs, so subclasses supply only doInBackground.
 */
package app.fax.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.symeno.symeno.R;

import app.util.CommonUtils;

public class ProgressTask extends AsyncTask<Void, Void, String> {
    public ProgressDialog dialog;
    public FaxEventListener listener;
    /**
     * Can be replaced after construction and before execute to change the dialog text.
     */
    public String message = "";

    @Override
    public void onPreExecute() {
        super.onPreExecute();

        dialog.setMessage(message); // loading_data
        dialog.setIndeterminate(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    public ProgressTask(Context context, FaxEventListener listener) {
        this.dialog = new ProgressDialog(context);
        this.listener = listener;
        this.message = context.getString(R.string.loading_data);
    }

    // subclasses provide the background work
    @Override
    protected String doInBackground(Void... voids) {
        // Reached only by a subclass that does not override this method.
        throw new AbstractMethodError();
    }

    @Override
    public void onPostExecute(String result) {
        CommonUtils.dismissDialogSafely(dialog);

        if(listener != null) {
            listener.onFaxEvent(result);
        }
    }
}
