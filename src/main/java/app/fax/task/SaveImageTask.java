/*
 * Replaces the image of one document of a fax with an adjusted bitmap in the background, then
 * saves the fax and reports "Update Adjusted Image". prepareAndUpload receives the bitmap together
 * with true, and faxInfo.save runs right after it.
 */
package app.fax.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.symeno.symeno.models.FaxInfo;
import com.symeno.symeno.models.SendFaxTableDoc;

import java.lang.ref.WeakReference;

public class SaveImageTask extends AsyncTask<Void, Void, String> {
    public WeakReference<Context> contextRef;
    public FaxEventListener listener;
    public FaxInfo faxInfo;
    public Bitmap bitmap;
    public int index;

    public SaveImageTask(Context context, FaxEventListener listener, FaxInfo faxInfo, Bitmap bitmap, int index) {
        this.contextRef = new WeakReference<>(context);
        this.listener = listener;
        this.faxInfo = faxInfo;
        this.bitmap = bitmap;
        this.index = index;
    }

    @Override
    public String doInBackground(Void... voids) {
        String result = "Update Adjusted Image";
        Context context = contextRef.get();

        // An index at or beyond the document count skips both steps, yet the same result string is
        // still reported.
        if(index < faxInfo.documents.size()) {
            SendFaxTableDoc data = faxInfo.documents.get(index);
            data.prepareAndUpload(bitmap, true);
            faxInfo.save();
        }

        return result;
    }

    @Override
    public void onPostExecute(String result) {
        if(listener != null) {
            listener.onFaxEvent(result);
        }
    }
}
