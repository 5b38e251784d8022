/*
 * Upserts a received fax by uuid: if a row already exists, the fax takes its rowId and is saved
 * over it; otherwise the fax is inserted, takes the returned row id and is then saved.
 */
package app.billing;

import com.symeno.symeno.models.ReceivedFaxInfo;

import app.database.DatabaseHolder;
import app.database.ReceivedFaxInfoDao;

public class ReceivedFaxSaveTask implements Runnable {
    public final ReceivedFaxInfo fax;

    /**
     * Only the second argument is kept; ReceivedFaxList passes the same fax twice.
     */
    public ReceivedFaxSaveTask(ReceivedFaxInfo receivedFaxInfo, ReceivedFaxInfo receivedFaxInfo2) {
        this.fax = receivedFaxInfo2;
    }

    @Override
    public void run() {
        ReceivedFaxInfoDao receivedFaxInfoDao = DatabaseHolder.receivedFaxInfoDao;
        ReceivedFaxInfo findByFaxId = receivedFaxInfoDao.findByFaxId(this.fax.uuid);
        if (findByFaxId != null) {
            this.fax.rowId = findByFaxId.rowId;
            receivedFaxInfoDao.save(this.fax);
            return;
        }
        this.fax.rowId = receivedFaxInfoDao.insert(this.fax);
        receivedFaxInfoDao.save(this.fax);
    }
}
