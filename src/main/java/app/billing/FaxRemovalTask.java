/*
 * Runnable that, when run, deletes the fax's database rows by its uuid through faxInfoDao.
 */
package app.billing;

import com.symeno.symeno.models.FaxInfo;

import app.database.DatabaseHolder;

public class FaxRemovalTask implements Runnable {
    public final FaxInfo fax;

    public FaxRemovalTask(FaxInfo faxInfo) {
        this.fax = faxInfo;
    }

    @Override
    public void run() {
        DatabaseHolder.faxInfoDao.deleteByFaxId(fax.uuid);
    }
}
