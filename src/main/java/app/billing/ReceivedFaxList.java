/*
 * Holds received faxes newest first and adds a fax only when its uuid is non-empty and not yet
 * listed, then saves it in the background.
 */
package app.billing;

import android.os.AsyncTask;

import com.symeno.symeno.models.ReceivedFaxInfo;

import java.util.ArrayList;
import java.util.Iterator;

public class ReceivedFaxList {
    public ArrayList<ReceivedFaxInfo> receivedFaxes = new ArrayList();

    private boolean hasFaxId(String str) {
        Iterator<ReceivedFaxInfo> it = this.receivedFaxes.iterator();
        while (it.hasNext()) {
            if (it.next().uuid.equals(str)) {
                return true;
            }
        }
        return false;
    }

    // Faxes without an id or already in the list are not added
    public boolean addIfNew(ReceivedFaxInfo receivedFaxInfo) {
        String uuid = receivedFaxInfo.uuid;
        boolean isNew = uuid != null && !uuid.equals("") && !hasFaxId(uuid);
        if (isNew) {
            // Inserting at index 0 keeps the newest fax first: adding B to [A] gives [B, A] and
            // returns true, while adding B again returns false.
            this.receivedFaxes.add(0, receivedFaxInfo);
            AsyncTask.execute(new ReceivedFaxSaveTask(receivedFaxInfo, receivedFaxInfo));
        }
        return isNew;
    }
}
