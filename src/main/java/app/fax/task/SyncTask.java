/*
 * Saves the current UserProfile singleton to the database on a background thread, with no result
 * and no listener.
 */
package app.fax.task;

import android.os.AsyncTask;

import app.billing.UserProfile;

public class SyncTask extends AsyncTask<Void, Void, Void> {
    @Override
    public Void doInBackground(Void... voids) {
        UserProfile.getInstance().saveToDb();
        return null;
    }
}
