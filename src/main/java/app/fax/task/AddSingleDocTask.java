/*
 * Loads a single content URI as a bitmap in the background and appends it to faxInfo.documents. A
 * non-cancelable progress dialog is created with the task, shown from onPreExecute and dismissed
 * in onPostExecute just before the listener is called.
 */
package app.fax.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;

import com.symeno.symeno.R;
import com.symeno.symeno.models.FaxInfo;
import com.symeno.symeno.models.SendFaxTableDoc;

import app.util.CommonUtils;

import java.lang.ref.WeakReference;

public class AddSingleDocTask extends AsyncTask<Void, Void, String> {
    public WeakReference<Context> contextRef;
    public ProgressDialog dialog;
    public FaxEventListener listener;
    public Uri uri;
    public FaxInfo faxInfo;

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        Context context = contextRef.get();
        dialog.setMessage(context.getString(R.string.adding_file));
        dialog.setIndeterminate(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    public AddSingleDocTask(Context context, FaxEventListener listener, Uri uri, FaxInfo faxInfo) {
        this.dialog = new ProgressDialog(context);
        this.contextRef = new WeakReference<>(context);
        this.listener = listener;
        this.uri = uri;
        this.faxInfo = faxInfo;
    }

    @Override
    public String doInBackground(Void... voids) {
        // Stays empty when the bitmap cannot be loaded, so the listener receives an empty string
        // instead of "one doc added" and nothing is appended.
        String result = "";
        Context context = contextRef.get();

        Bitmap image = CommonUtils.loadBitmapFromUri(context, uri);
        if(image != null) {
            int numContainers = faxInfo.documents.size();
            // With no documents yet, the title is the doc string followed by " 1".
            String title = context.getString(R.string.doc) + " " + (numContainers + 1);
            SendFaxTableDoc sendFaxTableDoc = new SendFaxTableDoc(title, image);
            faxInfo.documents.add(sendFaxTableDoc);
            result = "one doc added";
        }

        return result;
    }

    @Override
    public void onPostExecute(String result) {
        CommonUtils.dismissDialogSafely(dialog);

        if(listener != null) {
            listener.onFaxEvent(result);
        }
    }
}
