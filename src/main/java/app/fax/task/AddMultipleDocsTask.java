/*
 * Turns a list of content URIs into fax pages on a background thread while a non-cancelable
 * progress dialog is shown. The dialog is built in the constructor, shown in onPreExecute on the
 * UI thread, and dismissed in onPostExecute before the listener gets the result. Each URI that
 * loads as a bitmap is appended, in order, to faxInfo.documents, and that list is changed in
 * place.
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
import java.util.ArrayList;

public class AddMultipleDocsTask extends AsyncTask<Void, Void, String> {
    public WeakReference<Context> contextRef;
    public ProgressDialog dialog;
    public FaxEventListener listener;
    public ArrayList<Uri> uris;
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

    public AddMultipleDocsTask(Context context, FaxEventListener listener, ArrayList<Uri> uris, FaxInfo faxInfo) {
        this.contextRef = new WeakReference<>(context);
        this.dialog = new ProgressDialog(context);
        this.listener = listener;
        this.uris = uris;
        this.faxInfo = faxInfo;
    }

    @Override
    public String doInBackground(Void... voids) {
        String result = "";
        Context context = contextRef.get();

        for(Uri uri : uris) {
            Bitmap image = CommonUtils.loadBitmapFromUri(context, uri);
            if(image != null) {
                int numContainers = faxInfo.documents.size();
                // Numbering follows the list size at that moment: with 2 documents already
                // present, the next title is the doc string plus " 3". URIs that fail to load add
                // nothing and use up no number.
                String title = context.getString(R.string.doc) + " " + (numContainers + 1);
                SendFaxTableDoc sendFaxTableDoc = new SendFaxTableDoc(title, image);
                faxInfo.documents.add(sendFaxTableDoc);
            }
        }

        // Set whether or not any URI loaded, so the listener cannot tell from it how many pages
        // were added.
        result = "multiple_docs_added";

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
