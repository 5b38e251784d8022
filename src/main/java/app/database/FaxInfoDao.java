/*
 * Declares the storage operations for fax records: insert returning a row id, update, delete by
 * fax id, and lookups by fax id, row id or status.
 */
package app.database;

import com.symeno.symeno.models.FaxInfo;

import java.util.List;

public interface FaxInfoDao {
    long insert(FaxInfo faxInfo);

    void update(FaxInfo faxInfo);

    void deleteByFaxId(String faxId);

    FaxInfo findByFaxId(String faxId);

    List<FaxInfo> findAllExcludingStatus(String status);

    FaxInfo findById(long id);

    FaxInfo findRecentExcludingStatus(String status, int limit);
}
