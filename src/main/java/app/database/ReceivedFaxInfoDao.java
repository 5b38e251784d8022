/*
 * Declares storage operations for received fax records: insert returning a row id, save, lookups
 * by fax id or id, and listing all.
 */
package app.database;

import com.symeno.symeno.models.ReceivedFaxInfo;

import java.util.List;

public interface ReceivedFaxInfoDao {
    long insert(ReceivedFaxInfo receivedFaxInfo);

    void save(ReceivedFaxInfo receivedFaxInfo);

    ReceivedFaxInfo findByFaxId(String faxId);

    ReceivedFaxInfo findById(int id);

    List<ReceivedFaxInfo> findAll();
}
