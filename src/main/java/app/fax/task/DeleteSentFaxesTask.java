/*
 * Deletes one sent fax, chosen by its position, together with the image files that only it uses.
 * The non-draft faxes are read from the database in reverse order and every file and thumbnail
 * name across them is counted. The fax at index then has its unshared files deleted and its
 * removal queued. A non-cancelable dialog covers the work from onPreExecute to onPostExecute.
 */
package app.fax.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import app.billing.FaxRemovalTask;
import app.billing.SendFaxTableDocTask;
import app.database.DatabaseHolder;

import com.symeno.symeno.R;
import com.symeno.symeno.models.FaxInfo;
import com.symeno.symeno.models.SendFaxTableDoc;

import app.util.CommonUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class DeleteSentFaxesTask extends AsyncTask<Void, Void, String > {
    public WeakReference<Context> contextRef;
    public ProgressDialog dialog;
    public FaxEventListener listener;
    public int index;

    public DeleteSentFaxesTask(Context context, int index, FaxEventListener listener) {
        this.contextRef = new WeakReference<>(context);
        this.dialog = new ProgressDialog(context);
        this.index = index;
        this.listener = listener;
    }

    @Override
    public String doInBackground(Void... voids) {
        // read old list from storage
        ArrayList<FaxInfo> faxes = new ArrayList<>();
        List<FaxInfo> array = DatabaseHolder.faxInfoDao.findAllExcludingStatus("draft");
        faxes = new ArrayList<>();
        // Reversing the DAO order makes index count from the last row returned, so index 0 is the
        // final element of findAllExcludingStatus.
        for(int i = array.size(); --i >= 0;) {
            FaxInfo fax = array.get(i);
            faxes.add(fax);
        }

        int j = index;
        // Counts every reference to a name across all sent faxes, the target included, so a name
        // used once anywhere has count 1. File names and thumbnail names share this one map.
        HashMap<String, Integer> fileRefCounter = new HashMap<>();
        for(FaxInfo faxInfo : faxes) {
            for(SendFaxTableDoc doc : faxInfo.documents) {
                // Empty names mark a document without that file; they are never counted or
                // deleted.
                if(!doc.fileName.equals("")) {
                    Integer newCount = fileRefCounter.containsKey(doc.fileName) ? fileRefCounter.get(doc.fileName) : 0;
                    fileRefCounter.remove(doc.fileName);
                    newCount += 1;
                    fileRefCounter.put(doc.fileName, newCount);
                }
                if(!doc.thumbnailName.equals("")) {
                    Integer newCount = fileRefCounter.containsKey(doc.thumbnailName) ? fileRefCounter.get(doc.thumbnailName) : 0;
                    fileRefCounter.remove(doc.thumbnailName);
                    newCount += 1;
                    fileRefCounter.put(doc.thumbnailName, newCount);
                }
            }
        }

        int i = 0;
        // An index outside the list matches no position, so nothing is deleted but the same result
        // string is still returned.
        for(FaxInfo faxInfo : faxes) {
            if(i == j) {
                for(SendFaxTableDoc doc : faxInfo.documents) {
                    boolean allowDelete = false;
                    if(!doc.fileName.equals("")) {
                        if(fileRefCounter.containsKey(doc.fileName)) {
                            Integer count = fileRefCounter.get(doc.fileName);
                            // A count of 1 means only this document points at the file, so
                            // deleting it affects no other fax. A file shared by two faxes has
                            // count 2 and is kept.
                            if(count <= 1) {
                                CommonUtils.deleteImageFile(doc.fileName);
                                allowDelete = true;
                            }
                        }
                    }
                    if(!doc.thumbnailName.equals("")) {
                        if(fileRefCounter.containsKey(doc.thumbnailName)) {
                            Integer count = fileRefCounter.get(doc.thumbnailName);
                            if(count <= 1) {
                                CommonUtils.deleteImageFile(doc.thumbnailName);
                                allowDelete = true;
                            }
                        }
                    }

                    // The document record task is queued only when at least one of its files was
                    // deleted. Like the removal below, it goes to AsyncTask's default executor and
                    // is not awaited.
                    if(allowDelete) {
                        AsyncTask.execute(new SendFaxTableDocTask(doc, doc));
                    }
                }

                // Removal of the fax itself is queued for the matched fax even when none of its
                // files were deleted.
                AsyncTask.execute(new FaxRemovalTask(faxInfo));

                // find this fax and delete from the list
                for(Iterator<FaxInfo> iter = faxes.iterator(); iter.hasNext();) {
                    FaxInfo f = iter.next();
                    if(f.uuid.equals(faxInfo.uuid)) {
                        iter.remove();
                    }
                }

                break;
            }
            ++i;
        }

        return "Delete selected sent faxes";
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        Context context = contextRef.get();
        dialog.setMessage(context.getString(R.string.deleting_file));
        dialog.setIndeterminate(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void onPostExecute(String result) {
        CommonUtils.dismissDialogSafely(dialog);

        if(listener != null) {
            listener.onFaxEvent(result);
        }
    }
}
