/*
 * Keeps an in-memory list of faxes loaded from the database and reports on it: how many are
 * delivered, the highest progress among active faxes, and whether the list is idle.
 * mergeServerStatuses applies a server status array by matching each entry to a listed fax, first
 * by server id and then by client id, and reports whether it saved anything. The merge assigns new
 * values to copies, not to the objects in faxes, so loadDrafts has to run again before the list
 * shows them.
 */
package app.billing;

import android.util.Log;

import com.symeno.symeno.models.FaxInfo;

import app.database.DatabaseHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FaxListManager {
    public ArrayList<FaxInfo> faxes = new ArrayList();
    /**
     * Fax count seen by the last isIdle call; isIdle updates it.
     */
    public int lastCount = 0;

    public int countDelivered() {
        Iterator it = this.faxes.iterator();
        int i = 0;
        while (it.hasNext()) {
            if (((FaxInfo) it.next()).status.equals("delivered")) {
                i++;
            }
        }
        return i;
    }

    public FaxInfo getFirstFax() {
        if (this.faxes.size() == 0) {
            return null;
        }
        return this.faxes.get(0);
    }

    public int getMaxProgress() {
        Iterator it = this.faxes.iterator();
        boolean z = false;
        int i = 0;
        while (it.hasNext()) {
            FaxInfo faxInfo = (FaxInfo) it.next();
            if (faxInfo.isProcessing() || faxInfo.isUploading()) {
                int progressPercent = faxInfo.getProgressPercent();
                if (progressPercent > i) {
                    i = progressPercent;
                }
                z = true;
            }
        }
        // With no processing or uploading fax the result is 100; otherwise it is the highest
        // percent among those faxes, so uploads at 30 and 70 give 70.
        return !z ? 100 : i;
    }

    // Idle when no fax is in an active state and the list size has not changed since the last call
    public boolean isIdle() {
        Iterator it = this.faxes.iterator();
        boolean z = false;
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            FaxInfo faxInfo = (FaxInfo) it.next();
            String[] strArr = {"processing", "sent", "queued", "sending", "receiving", "uploading"};
            for (int i = 0; i < 6; i++) {
                if (faxInfo.status.equals(strArr[i])) {
                    z = true;
                }
            }
        }
        // A size change counts as activity once: with lastCount 0 and three delivered faxes, the
        // first call stores 3 and returns false, and the next call returns true.
        if (this.faxes.size() != this.lastCount) {
            this.lastCount = this.faxes.size();
            z = true;
        }
        return !z;
    }

    public void loadDrafts() {
        this.faxes = new ArrayList();
        // The list is reversed while copying, so the DAO's last row comes first in faxes.
        List findByStatus = DatabaseHolder.faxInfoDao.findAllExcludingStatus("draft");
        for (int i = 0; i < findByStatus.size(); i++) {
            this.faxes.add((FaxInfo) findByStatus.get((findByStatus.size() - 1) - i));
        }
    }

    public boolean mergeServerStatuses(JSONArray jSONArray) {
        HashMap hashMap;
        String str;
        boolean z = false;
        try {
            // Indexes listed faxes by uuid; for a duplicate uuid, the first listed fax is kept.
            hashMap = new HashMap();
            Iterator it = this.faxes.iterator();
            while (it.hasNext()) {
                FaxInfo faxInfo2 = (FaxInfo) it.next();
                if (!hashMap.containsKey(faxInfo2.uuid)) {
                    hashMap.put(faxInfo2.uuid, faxInfo2);
                }
            }
            for (int i = 0; i < jSONArray.length(); i++) {
                JSONObject jSONObject = jSONArray.getJSONObject(i);
                str = jSONObject.getString("fax_id");
                String string = jSONObject.getString("fax_status");
                String string2 = jSONObject.getString("send_time");
                String string3 = jSONObject.getString("client_fax_id");
                // A server fax_id that matches a listed uuid takes precedence over a client_fax_id
                // match.
                if (hashMap.containsKey(str)) {
                    FaxInfo faxInfo3 = (FaxInfo) hashMap.get(str);
                    if (faxInfo3 == null) {
                        continue;
                    } else {
                        // Only a changed status or send time leads to a save, so an unchanged
                        // entry leaves the result false.
                        boolean z2 = !faxInfo3.status.equals(string) || !faxInfo3.timestamp.equals(string2);
                        if (z2) {
                            z = true;
                            FaxInfo faxInfo4 = new FaxInfo();
                            faxInfo4.copyFrom(faxInfo3);
                            faxInfo4.status = string;
                            faxInfo4.timestamp = string2;
                            faxInfo4.save();
                        }
                    }
                } else if (hashMap.containsKey(string3)) {
                    // A local fax matched by its client id receives the server-assigned id
                    FaxInfo faxInfo5 = (FaxInfo) hashMap.get(string3);
                    if (faxInfo5 == null) {
                        continue;
                    }
                    z = true;
                    FaxInfo faxInfo6 = new FaxInfo();
                    faxInfo6.copyFrom(faxInfo5);
                    // A local fax found under its client id gets the server's fax_id as uuid on
                    // the saved copy, so later merges can match it by fax_id once the list holds
                    // that copy.
                    faxInfo6.uuid = str;
                    faxInfo6.status = string;
                    faxInfo6.timestamp = string2;
                    faxInfo6.save();
                    z = true;
                }
            }
            return z;
        } catch (Exception e2) {
            Log.d("jjj", e2.getMessage());
            return z;
        }
    }
}
