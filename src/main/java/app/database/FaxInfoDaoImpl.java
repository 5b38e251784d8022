/*
 * Implements FaxInfoDao over Room for FaxInfoTable: writes run prepared insert, update and delete
 * statements inside a transaction, and reads run a SELECT and copy each cursor row into a FaxInfo.
 * Every FaxInfo passes through the private FaxInfoRow, which lines its fields up with the table's
 * columns. Its document list passes through SendFaxTableDocConverter, which stores it as a JSON
 * array of row ids in send_fax_table_docs_json. Because the converter saves each document while
 * binding, an insert or update also writes the documents. Statements and query objects are
 * acquired per call and released on every exit path.
 */
package app.database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.symeno.symeno.models.FaxInfo;
import com.symeno.symeno.models.SendFaxTableDoc;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Built once per RoomDatabase; the adapters created in the constructor keep their compiled SQL and
 * reuse it across calls.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FaxInfoDaoImpl implements FaxInfoDao {
    // Runs every statement and query here and supplies the transactions that wrap the writes.
    private final RoomDatabase __db;

    // Inserts a whole FaxInfo; its SQL and per-column binding are defined in the constructor.
    private final EntityInsertionAdapter<FaxInfo> __insertionAdapterOfFaxInfo;

    // Holds the one-argument DELETE keyed on fax_id; deleteByFaxId binds the id itself and must
    // release the statement after each use.
    private final SharedSQLiteStatement __deletionAdapterOfFaxInfo;

    // Rewrites every column of the row whose id equals the FaxInfo's rowId.
    private final EntityDeletionOrUpdateAdapter<FaxInfo> __updateAdapterOfFaxInfo;

    // One converter per DAO turns the document list into the JSON text of column 9 and back.
    private final SendFaxTableDocConverter __sendFaxTableDocConverter = new SendFaxTableDocConverter();

    // Only creates the adapters; no SQL runs until a DAO method is called.
    public FaxInfoDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfFaxInfo = new EntityInsertionAdapter<FaxInfo>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, which lets SQLite choose the key when
                // id is an integer primary key; any other id is stored as given. OR ABORT makes a
                // constraint clash, such as a duplicate id, throw and undo this statement.
                return "INSERT OR ABORT INTO `FaxInfoTable` (`id`,`sender_phone_number`,`sender_name`,`enabled_cover_page`,`cover_page_subject`,`cover_page_message`,`receiver_national_number`,`receiver_country_code`,`send_fax_table_docs_json`,`fax_id`,`fax_status`,`send_time`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, FaxInfo faxInfo) {
                // Binding reads the row view rather than the FaxInfo, so each field name below
                // matches the column bound at its index.
                FaxInfoRow value = new FaxInfoRow(faxInfo);
                // A primitive long, bound with no null check; a value of 0 is the case nullif
                // replaces.
                statement.bindLong(1, value.id);
                // Each nullable field is bound with bindNull when null, else bindString. The index
                // must match the field's place in the column list above.
                if (value.senderPhoneNumber == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.senderPhoneNumber);
                }
                if (value.senderName == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.senderName);
                }
                if (value.enabledCoverPage == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.enabledCoverPage);
                }
                if (value.coverPageSubject == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.coverPageSubject);
                }
                if (value.coverPageMessage == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.coverPageMessage);
                }
                if (value.receiverNationalNumber == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.receiverNationalNumber);
                }
                if (value.receiverCountryCode == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.receiverCountryCode);
                }
                final String _tmp;
                // Converting the list saves every document as a side step of binding, before the
                // fax row itself is inserted.
                _tmp = __sendFaxTableDocConverter.toJson(value.sendFaxTableDocs);
                // An empty list is stored as the text [] rather than NULL; documents with rowIds 3
                // and 7 are stored as [3,7].
                if (_tmp == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, _tmp);
                }
                if (value.faxId == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.faxId);
                }
                if (value.faxStatus == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, value.faxStatus);
                }
                if (value.sendTime == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, value.sendTime);
                }
            }
        };
        // A fax id shared by several rows deletes all of them, since equality is the only
        // condition.
        this.__deletionAdapterOfFaxInfo = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM FaxInfoTable WHERE fax_id = ?";
            }
        };
        // Shares its binding layout with the insert adapter and adds the WHERE argument at index
        // 13.
        this.__updateAdapterOfFaxInfo = new EntityDeletionOrUpdateAdapter<FaxInfo>(__db) {
            @Override
            public String createQuery() {
                // SET id and WHERE id receive the same value, so the id column is rewritten with
                // its current value and an update cannot move a row to another id. OR ABORT makes
                // a constraint clash throw and undo the statement.
                return "UPDATE OR ABORT `FaxInfoTable` SET `id` = ?,`sender_phone_number` = ?,`sender_name` = ?,`enabled_cover_page` = ?,`cover_page_subject` = ?,`cover_page_message` = ?,`receiver_national_number` = ?,`receiver_country_code` = ?,`send_fax_table_docs_json` = ?,`fax_id` = ?,`fax_status` = ?,`send_time` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, FaxInfo faxInfo) {
                // Builds the same row view as the insert, so indices 1 to 12 carry the same fields
                // in the same order.
                FaxInfoRow value = new FaxInfoRow(faxInfo);
                statement.bindLong(1, value.id);
                if (value.senderPhoneNumber == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.senderPhoneNumber);
                }
                if (value.senderName == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.senderName);
                }
                if (value.enabledCoverPage == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.enabledCoverPage);
                }
                if (value.coverPageSubject == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.coverPageSubject);
                }
                if (value.coverPageMessage == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.coverPageMessage);
                }
                if (value.receiverNationalNumber == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.receiverNationalNumber);
                }
                if (value.receiverCountryCode == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.receiverCountryCode);
                }
                final String _tmp;
                // As in the insert, converting the list saves each document first, so an update
                // also rewrites the documents.
                _tmp = __sendFaxTableDocConverter.toJson(value.sendFaxTableDocs);
                if (_tmp == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, _tmp);
                }
                if (value.faxId == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.faxId);
                }
                if (value.faxStatus == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, value.faxStatus);
                }
                if (value.sendTime == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, value.sendTime);
                }
                // The WHERE id = ? argument; a FaxInfo whose rowId matches no row updates nothing
                // and raises no error.
                statement.bindLong(13, value.id);
            }
        };
        new AtomicBoolean(false);
    }

    // Runs the insert in its own transaction and returns the row id that insertAndReturnId reports
    // for the new row.
    @Override
    public long insert(FaxInfo faxInfo) {
        // Throws if this blocking call is made from inside a Room suspending transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            long _result = this.__insertionAdapterOfFaxInfo.insertAndReturnId(faxInfo);
            // Marking success before endTransaction makes it commit; if the insert throws, this
            // line is skipped and endTransaction in finally rolls back.
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    // Deletes every row whose fax_id equals faxId inside one transaction, using the shared DELETE
    // statement.
    @Override
    public void deleteByFaxId(String faxId) {
        __db.assertNotSuspendingTransaction();
        // The shared statement taken here is released on both the error path and the normal path
        // below.
        SupportSQLiteStatement _stmt = __deletionAdapterOfFaxInfo.acquire();
        // A null faxId is bound as NULL, and fax_id = NULL is never true in SQL, so nothing is
        // deleted.
        if (faxId == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, faxId);
        }
        // Binding happens before the transaction begins; only the execution runs inside it.
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } catch (Throwable _error) {
            __db.endTransaction();
            __deletionAdapterOfFaxInfo.release(_stmt);
            throw _error;
        }
        // Reached only after setTransactionSuccessful, so this commits the delete.
        __db.endTransaction();
        // Release the shared statement so it can be reused.
        __deletionAdapterOfFaxInfo.release(_stmt);
    }

    // Writes the FaxInfo over the row with the same id in one transaction; the affected-row count
    // from handle is discarded and the method returns nothing either way.
    @Override
    public void update(FaxInfo faxInfo) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapterOfFaxInfo.handle(faxInfo);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // Reads the first row whose fax_id equals faxId and converts it through FaxInfoRow, or returns
    // null when none matches.
    @Override
    public FaxInfo findByFaxId(String faxId) {
        final String _sql = "SELECT * FROM FaxInfoTable WHERE fax_id = ?";
        // Takes a pooled query object sized for one argument; the release in finally hands it back
        // to the pool.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // Null binds NULL, and fax_id = NULL is never true in SQL, so a null faxId returns null.
        if (faxId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, faxId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up by name once before reading; a column missing from
            // the result throws, so the table must keep these names.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfSenderPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_phone_number");
            final int _cursorIndexOfSenderName = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_name");
            final int _cursorIndexOfEnabledCoverPage = CursorUtil.getColumnIndexOrThrow(_cursor, "enabled_cover_page");
            final int _cursorIndexOfCoverPageSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_page_subject");
            final int _cursorIndexOfCoverPageMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_page_message");
            final int _cursorIndexOfReceiverNationalNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "receiver_national_number");
            final int _cursorIndexOfReceiverCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "receiver_country_code");
            final int _cursorIndexOfSendFaxTableDocsJson = CursorUtil.getColumnIndexOrThrow(_cursor, "send_fax_table_docs_json");
            final int _cursorIndexOfFaxId = CursorUtil.getColumnIndexOrThrow(_cursor, "fax_id");
            final int _cursorIndexOfFaxStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "fax_status");
            final int _cursorIndexOfSendTime = CursorUtil.getColumnIndexOrThrow(_cursor, "send_time");
            final FaxInfoRow _result;
            // Only the first row is read; with no ORDER BY, SQLite decides which row comes first
            // when several share a fax id.
            if (_cursor.moveToFirst()) {
                _result = new FaxInfoRow();
                // id is a primitive and is read without a null check; each text column below maps
                // SQL NULL to Java null.
                _result.id = _cursor.getLong(_cursorIndexOfId);
                if (_cursor.isNull(_cursorIndexOfSenderPhoneNumber)) {
                    _result.senderPhoneNumber = null;
                } else {
                    _result.senderPhoneNumber = _cursor.getString(_cursorIndexOfSenderPhoneNumber);
                }
                if (_cursor.isNull(_cursorIndexOfSenderName)) {
                    _result.senderName = null;
                } else {
                    _result.senderName = _cursor.getString(_cursorIndexOfSenderName);
                }
                if (_cursor.isNull(_cursorIndexOfEnabledCoverPage)) {
                    _result.enabledCoverPage = null;
                } else {
                    _result.enabledCoverPage = _cursor.getString(_cursorIndexOfEnabledCoverPage);
                }
                if (_cursor.isNull(_cursorIndexOfCoverPageSubject)) {
                    _result.coverPageSubject = null;
                } else {
                    _result.coverPageSubject = _cursor.getString(_cursorIndexOfCoverPageSubject);
                }
                if (_cursor.isNull(_cursorIndexOfCoverPageMessage)) {
                    _result.coverPageMessage = null;
                } else {
                    _result.coverPageMessage = _cursor.getString(_cursorIndexOfCoverPageMessage);
                }
                if (_cursor.isNull(_cursorIndexOfReceiverNationalNumber)) {
                    _result.receiverNationalNumber = null;
                } else {
                    _result.receiverNationalNumber = _cursor.getString(_cursorIndexOfReceiverNationalNumber);
                }
                if (_cursor.isNull(_cursorIndexOfReceiverCountryCode)) {
                    _result.receiverCountryCode = null;
                } else {
                    _result.receiverCountryCode = _cursor.getString(_cursorIndexOfReceiverCountryCode);
                }
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfSendFaxTableDocsJson)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfSendFaxTableDocsJson);
                }
                // The JSON text becomes a fresh list of SendFaxTableDoc objects built from the
                // stored row ids; NULL or unparsable text gives an empty list, never null.
                _result.sendFaxTableDocs = __sendFaxTableDocConverter.fromJson(_tmp);
                if (_cursor.isNull(_cursorIndexOfFaxId)) {
                    _result.faxId = null;
                } else {
                    _result.faxId = _cursor.getString(_cursorIndexOfFaxId);
                }
                if (_cursor.isNull(_cursorIndexOfFaxStatus)) {
                    _result.faxStatus = null;
                } else {
                    _result.faxStatus = _cursor.getString(_cursorIndexOfFaxStatus);
                }
                if (_cursor.isNull(_cursorIndexOfSendTime)) {
                    _result.sendTime = null;
                } else {
                    _result.sendTime = _cursor.getString(_cursorIndexOfSendTime);
                }
            } else {
                _result = null;
            }
            // The row view is turned into a FaxInfo only after every column has been read.
            return _result == null ? null : _result.toFaxInfo();
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Returns every row whose fax_status differs from status, in no guaranteed order, converted to
    // FaxInfo; the list is empty, not null, when nothing matches.
    @Override
    public List<FaxInfo> findAllExcludingStatus(String status) {
        // fax_status != ? is never true when fax_status is NULL, so such rows are left out too:
        // with status "A", a row holding "B" is returned but a row holding NULL is not.
        final String _sql = "SELECT * FROM FaxInfoTable WHERE fax_status != ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindString(_argIndex, status);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfSenderPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_phone_number");
            final int _cursorIndexOfSenderName = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_name");
            final int _cursorIndexOfEnabledCoverPage = CursorUtil.getColumnIndexOrThrow(_cursor, "enabled_cover_page");
            final int _cursorIndexOfCoverPageSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_page_subject");
            final int _cursorIndexOfCoverPageMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_page_message");
            final int _cursorIndexOfReceiverNationalNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "receiver_national_number");
            final int _cursorIndexOfReceiverCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "receiver_country_code");
            final int _cursorIndexOfSendFaxTableDocsJson = CursorUtil.getColumnIndexOrThrow(_cursor, "send_fax_table_docs_json");
            final int _cursorIndexOfFaxId = CursorUtil.getColumnIndexOrThrow(_cursor, "fax_id");
            final int _cursorIndexOfFaxStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "fax_status");
            final int _cursorIndexOfSendTime = CursorUtil.getColumnIndexOrThrow(_cursor, "send_time");
            // Presized to the cursor's row count, so the loop fills it without growing.
            final List<FaxInfo> _result = new ArrayList<FaxInfo>(_cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits every row, the first
            // included, exactly once.
            while (_cursor.moveToNext()) {
                final FaxInfoRow _item;
                _item = new FaxInfoRow();
                _item.id = _cursor.getLong(_cursorIndexOfId);
                if (_cursor.isNull(_cursorIndexOfSenderPhoneNumber)) {
                    _item.senderPhoneNumber = null;
                } else {
                    _item.senderPhoneNumber = _cursor.getString(_cursorIndexOfSenderPhoneNumber);
                }
                if (_cursor.isNull(_cursorIndexOfSenderName)) {
                    _item.senderName = null;
                } else {
                    _item.senderName = _cursor.getString(_cursorIndexOfSenderName);
                }
                if (_cursor.isNull(_cursorIndexOfEnabledCoverPage)) {
                    _item.enabledCoverPage = null;
                } else {
                    _item.enabledCoverPage = _cursor.getString(_cursorIndexOfEnabledCoverPage);
                }
                if (_cursor.isNull(_cursorIndexOfCoverPageSubject)) {
                    _item.coverPageSubject = null;
                } else {
                    _item.coverPageSubject = _cursor.getString(_cursorIndexOfCoverPageSubject);
                }
                if (_cursor.isNull(_cursorIndexOfCoverPageMessage)) {
                    _item.coverPageMessage = null;
                } else {
                    _item.coverPageMessage = _cursor.getString(_cursorIndexOfCoverPageMessage);
                }
                if (_cursor.isNull(_cursorIndexOfReceiverNationalNumber)) {
                    _item.receiverNationalNumber = null;
                } else {
                    _item.receiverNationalNumber = _cursor.getString(_cursorIndexOfReceiverNationalNumber);
                }
                if (_cursor.isNull(_cursorIndexOfReceiverCountryCode)) {
                    _item.receiverCountryCode = null;
                } else {
                    _item.receiverCountryCode = _cursor.getString(_cursorIndexOfReceiverCountryCode);
                }
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfSendFaxTableDocsJson)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfSendFaxTableDocsJson);
                }
                // Each row gets its own list of documents rebuilt from its stored ids.
                _item.sendFaxTableDocs = __sendFaxTableDocConverter.fromJson(_tmp);
                if (_cursor.isNull(_cursorIndexOfFaxId)) {
                    _item.faxId = null;
                } else {
                    _item.faxId = _cursor.getString(_cursorIndexOfFaxId);
                }
                if (_cursor.isNull(_cursorIndexOfFaxStatus)) {
                    _item.faxStatus = null;
                } else {
                    _item.faxStatus = _cursor.getString(_cursorIndexOfFaxStatus);
                }
                if (_cursor.isNull(_cursorIndexOfSendTime)) {
                    _item.sendTime = null;
                } else {
                    _item.sendTime = _cursor.getString(_cursorIndexOfSendTime);
                }
                // Each row view is converted at once, so the list holds only FaxInfo objects.
                _result.add(_item.toFaxInfo());
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Looks a row up by id, the same column update matches on; returns null when no row has that
    // id.
    @Override
    public FaxInfo findById(long id) {
        final String _sql = "SELECT * FROM FaxInfoTable WHERE id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The id is a primitive long, so there is no null case to bind.
        _statement.bindLong(_argIndex, id);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfSenderPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_phone_number");
            final int _cursorIndexOfSenderName = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_name");
            final int _cursorIndexOfEnabledCoverPage = CursorUtil.getColumnIndexOrThrow(_cursor, "enabled_cover_page");
            final int _cursorIndexOfCoverPageSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_page_subject");
            final int _cursorIndexOfCoverPageMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_page_message");
            final int _cursorIndexOfReceiverNationalNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "receiver_national_number");
            final int _cursorIndexOfReceiverCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "receiver_country_code");
            final int _cursorIndexOfSendFaxTableDocsJson = CursorUtil.getColumnIndexOrThrow(_cursor, "send_fax_table_docs_json");
            final int _cursorIndexOfFaxId = CursorUtil.getColumnIndexOrThrow(_cursor, "fax_id");
            final int _cursorIndexOfFaxStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "fax_status");
            final int _cursorIndexOfSendTime = CursorUtil.getColumnIndexOrThrow(_cursor, "send_time");
            final FaxInfoRow _result;
            if (_cursor.moveToFirst()) {
                _result = new FaxInfoRow();
                _result.id = _cursor.getLong(_cursorIndexOfId);
                if (_cursor.isNull(_cursorIndexOfSenderPhoneNumber)) {
                    _result.senderPhoneNumber = null;
                } else {
                    _result.senderPhoneNumber = _cursor.getString(_cursorIndexOfSenderPhoneNumber);
                }
                if (_cursor.isNull(_cursorIndexOfSenderName)) {
                    _result.senderName = null;
                } else {
                    _result.senderName = _cursor.getString(_cursorIndexOfSenderName);
                }
                if (_cursor.isNull(_cursorIndexOfEnabledCoverPage)) {
                    _result.enabledCoverPage = null;
                } else {
                    _result.enabledCoverPage = _cursor.getString(_cursorIndexOfEnabledCoverPage);
                }
                if (_cursor.isNull(_cursorIndexOfCoverPageSubject)) {
                    _result.coverPageSubject = null;
                } else {
                    _result.coverPageSubject = _cursor.getString(_cursorIndexOfCoverPageSubject);
                }
                if (_cursor.isNull(_cursorIndexOfCoverPageMessage)) {
                    _result.coverPageMessage = null;
                } else {
                    _result.coverPageMessage = _cursor.getString(_cursorIndexOfCoverPageMessage);
                }
                if (_cursor.isNull(_cursorIndexOfReceiverNationalNumber)) {
                    _result.receiverNationalNumber = null;
                } else {
                    _result.receiverNationalNumber = _cursor.getString(_cursorIndexOfReceiverNationalNumber);
                }
                if (_cursor.isNull(_cursorIndexOfReceiverCountryCode)) {
                    _result.receiverCountryCode = null;
                } else {
                    _result.receiverCountryCode = _cursor.getString(_cursorIndexOfReceiverCountryCode);
                }
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfSendFaxTableDocsJson)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfSendFaxTableDocsJson);
                }
                _result.sendFaxTableDocs = __sendFaxTableDocConverter.fromJson(_tmp);
                if (_cursor.isNull(_cursorIndexOfFaxId)) {
                    _result.faxId = null;
                } else {
                    _result.faxId = _cursor.getString(_cursorIndexOfFaxId);
                }
                if (_cursor.isNull(_cursorIndexOfFaxStatus)) {
                    _result.faxStatus = null;
                } else {
                    _result.faxStatus = _cursor.getString(_cursorIndexOfFaxStatus);
                }
                if (_cursor.isNull(_cursorIndexOfSendTime)) {
                    _result.sendTime = null;
                } else {
                    _result.sendTime = _cursor.getString(_cursorIndexOfSendTime);
                }
            } else {
                _result = null;
            }
            // A miss returns null rather than an empty FaxInfo, so callers must check for it.
            return _result == null ? null : _result.toFaxInfo();
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Returns the limit-th newest row by id among those whose fax_status differs from status, or
    // the oldest such row when fewer than limit exist.
    @Override
    public FaxInfo findRecentExcludingStatus(String status, int limit) {
        // The inner query keeps the limit highest-id matching rows; the outer one sorts them by
        // ascending id and takes the first. With matching ids 2, 5, 8 and 9 and limit 3, the inner
        // set is 9, 8, 5 and row 5 is returned; with limit 10 row 2 is returned; with limit 0 the
        // inner set is empty and the result is null.
        final String _sql = "SELECT * FROM (SELECT * FROM FaxInfoTable WHERE fax_status != ? order by id desc limit ?) as topK order by id limit 1";
        // Two arguments, bound in the order their ? marks appear: the status at 1, the limit at 2.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindString(_argIndex, status);
        _argIndex = 2;
        // In SQLite a negative LIMIT means no limit, so a negative value returns the oldest
        // matching row.
        _statement.bindLong(_argIndex, limit);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfSenderPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_phone_number");
            final int _cursorIndexOfSenderName = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_name");
            final int _cursorIndexOfEnabledCoverPage = CursorUtil.getColumnIndexOrThrow(_cursor, "enabled_cover_page");
            final int _cursorIndexOfCoverPageSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_page_subject");
            final int _cursorIndexOfCoverPageMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_page_message");
            final int _cursorIndexOfReceiverNationalNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "receiver_national_number");
            final int _cursorIndexOfReceiverCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "receiver_country_code");
            final int _cursorIndexOfSendFaxTableDocsJson = CursorUtil.getColumnIndexOrThrow(_cursor, "send_fax_table_docs_json");
            final int _cursorIndexOfFaxId = CursorUtil.getColumnIndexOrThrow(_cursor, "fax_id");
            final int _cursorIndexOfFaxStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "fax_status");
            final int _cursorIndexOfSendTime = CursorUtil.getColumnIndexOrThrow(_cursor, "send_time");
            final FaxInfoRow _result;
            // The outer limit 1 makes this the only row the cursor can hold.
            if (_cursor.moveToFirst()) {
                _result = new FaxInfoRow();
                _result.id = _cursor.getLong(_cursorIndexOfId);
                if (_cursor.isNull(_cursorIndexOfSenderPhoneNumber)) {
                    _result.senderPhoneNumber = null;
                } else {
                    _result.senderPhoneNumber = _cursor.getString(_cursorIndexOfSenderPhoneNumber);
                }
                if (_cursor.isNull(_cursorIndexOfSenderName)) {
                    _result.senderName = null;
                } else {
                    _result.senderName = _cursor.getString(_cursorIndexOfSenderName);
                }
                if (_cursor.isNull(_cursorIndexOfEnabledCoverPage)) {
                    _result.enabledCoverPage = null;
                } else {
                    _result.enabledCoverPage = _cursor.getString(_cursorIndexOfEnabledCoverPage);
                }
                if (_cursor.isNull(_cursorIndexOfCoverPageSubject)) {
                    _result.coverPageSubject = null;
                } else {
                    _result.coverPageSubject = _cursor.getString(_cursorIndexOfCoverPageSubject);
                }
                if (_cursor.isNull(_cursorIndexOfCoverPageMessage)) {
                    _result.coverPageMessage = null;
                } else {
                    _result.coverPageMessage = _cursor.getString(_cursorIndexOfCoverPageMessage);
                }
                if (_cursor.isNull(_cursorIndexOfReceiverNationalNumber)) {
                    _result.receiverNationalNumber = null;
                } else {
                    _result.receiverNationalNumber = _cursor.getString(_cursorIndexOfReceiverNationalNumber);
                }
                if (_cursor.isNull(_cursorIndexOfReceiverCountryCode)) {
                    _result.receiverCountryCode = null;
                } else {
                    _result.receiverCountryCode = _cursor.getString(_cursorIndexOfReceiverCountryCode);
                }
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfSendFaxTableDocsJson)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfSendFaxTableDocsJson);
                }
                // Documents are rebuilt from the JSON text the same way as in the other lookups.
                _result.sendFaxTableDocs = __sendFaxTableDocConverter.fromJson(_tmp);
                if (_cursor.isNull(_cursorIndexOfFaxId)) {
                    _result.faxId = null;
                } else {
                    _result.faxId = _cursor.getString(_cursorIndexOfFaxId);
                }
                if (_cursor.isNull(_cursorIndexOfFaxStatus)) {
                    _result.faxStatus = null;
                } else {
                    _result.faxStatus = _cursor.getString(_cursorIndexOfFaxStatus);
                }
                if (_cursor.isNull(_cursorIndexOfSendTime)) {
                    _result.sendTime = null;
                } else {
                    _result.sendTime = _cursor.getString(_cursorIndexOfSendTime);
                }
            } else {
                _result = null;
            }
            // Null here means no row passed the status filter, or limit was 0.
            return _result == null ? null : _result.toFaxInfo();
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * One FaxInfoTable row under its column names. FaxInfo keeps the same values, column by
     * column, in rowId, toName, toFaxNumber, coverPage, senderName, note, memo, company,
     * documents, uuid, status and timestamp.
     */
    private static final class FaxInfoRow {
        /**
         * A primitive, so a row view made by the no-arg constructor holds 0 until the cursor value
         * is assigned.
         */
        long id;
        String senderPhoneNumber;
        String senderName;
        String enabledCoverPage;
        String coverPageSubject;
        String coverPageMessage;
        String receiverNationalNumber;
        String receiverCountryCode;
        /**
         * Holds the same list object as the FaxInfo it came from or goes to, not a copy.
         */
        ArrayList<SendFaxTableDoc> sendFaxTableDocs;
        String faxId;
        String faxStatus;
        String sendTime;

        /**
         * Used by the read paths, which assign every field from the cursor before calling
         * toFaxInfo.
         */
        FaxInfoRow() {
        }

        /**
         * Copies field references only; the documents list stays shared, so the saves done by
         * toJson act on the caller's own document objects.
         */
        FaxInfoRow(FaxInfo faxInfo) {
            id = faxInfo.rowId;
            senderPhoneNumber = faxInfo.toName;
            senderName = faxInfo.toFaxNumber;
            enabledCoverPage = faxInfo.coverPage;
            coverPageSubject = faxInfo.senderName;
            coverPageMessage = faxInfo.note;
            receiverNationalNumber = faxInfo.memo;
            receiverCountryCode = faxInfo.company;
            sendFaxTableDocs = faxInfo.documents;
            faxId = faxInfo.uuid;
            faxStatus = faxInfo.status;
            sendTime = faxInfo.timestamp;
        }

        /**
         * Builds a new FaxInfo on each call; changes to it leave this row view alone, though both
         * share the same documents list.
         */
        FaxInfo toFaxInfo() {
            FaxInfo faxInfo = new FaxInfo();
            faxInfo.rowId = id;
            faxInfo.toName = senderPhoneNumber;
            faxInfo.toFaxNumber = senderName;
            faxInfo.coverPage = enabledCoverPage;
            faxInfo.senderName = coverPageSubject;
            faxInfo.note = coverPageMessage;
            faxInfo.memo = receiverNationalNumber;
            faxInfo.company = receiverCountryCode;
            faxInfo.documents = sendFaxTableDocs;
            faxInfo.uuid = faxId;
            faxInfo.status = faxStatus;
            faxInfo.timestamp = sendTime;
            return faxInfo;
        }
    }
}
