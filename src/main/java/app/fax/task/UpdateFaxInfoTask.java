package app.fax.task;

import android.os.AsyncTask;

import app.database.DatabaseHolder;

import com.symeno.symeno.models.FaxInfo;

/**
 * Applies a pushed status and time to the stored fax with the given fax id. A fax id that is not
 * stored is ignored, and nothing is reported on completion.
 */
public class UpdateFaxInfoTask extends AsyncTask<Void, Void, Void> {
    public String faxId;
    public String status;
    public String time;

    public UpdateFaxInfoTask(String faxId, String status, String time) {
        this.faxId = faxId;
        this.status = status;
        this.time = time;
    }

    @Override
    public Void doInBackground(Void... voids) {
        FaxInfo faxInfo = DatabaseHolder.faxInfoDao.findByFaxId(faxId);
        if (faxInfo != null) {
            faxInfo.update(status, time, faxId);
        }
        return null;
    }
}
