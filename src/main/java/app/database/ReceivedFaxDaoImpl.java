/*
 * Maps ReceivedFaxInfo objects to rows of ReceivedFaxInfoTable and back, over a Room database.
 * Writes go through two statement adapters built once in the constructor: an insert, and an update
 * keyed by id. Each write runs inside its own transaction. Reads acquire a pooled query, resolve
 * column indexes by name, copy each row into a new ReceivedFaxInfo, and release the cursor and
 * query in finally. The documents list travels as a JSON string in docs_json, encoded and decoded
 * by one shared converter, and rows are looked up by fax_sid, by position counted from the newest
 * id, or all together in id order.
 */
package app.database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.symeno.symeno.models.ReceivedFaxInfo;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class ReceivedFaxDaoImpl implements ReceivedFaxInfoDao {
    /**
     * Database that every statement and query runs on; each write method opens and ends its
     * transaction here.
     */
    public final RoomDatabase __db;
    /**
     * Created once in the constructor and used only by insert().
     */
    public final EntityInsertionAdapter<ReceivedFaxInfo> __insertionAdapterOfReceivedFaxInfo;
    /**
     * One converter serves both binders and all three readers, turning the documents list into the
     * docs_json string and back.
     */
    public final SendFaxTableDocConverter converter = new SendFaxTableDocConverter();
    /**
     * Used only by save(); it finds the row to overwrite by its id.
     */
    public final EntityDeletionOrUpdateAdapter<ReceivedFaxInfo> __updateAdapterOfReceivedFaxInfo;

    /**
     * Only stores the database and builds the adapters; no SQL runs until a method is called.
     */
    public ReceivedFaxDaoImpl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfReceivedFaxInfo = new EntityInsertionAdapter<ReceivedFaxInfo>(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns a rowId of 0 into NULL for the id column, while any other
                // rowId is written as given. OR ABORT makes a constraint conflict throw and undo
                // this statement.
                return "INSERT OR ABORT INTO `ReceivedFaxInfoTable` (`id`,`fax_sid`,`phone_number`,`receive_time`,`status`,`pages`,`docs_json`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, ReceivedFaxInfo receivedFaxInfo) {
                // Bind positions follow the column list in createQuery(), from 1 for id to 7 for docs_json.
                supportSQLiteStatement.bindLong(1, receivedFaxInfo.rowId);
                // Each nullable field is bound as SQL NULL when it is null, so the column stores
                // NULL rather than text.
                if (receivedFaxInfo.uuid == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, receivedFaxInfo.uuid);
                }
                if (receivedFaxInfo.sender == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, receivedFaxInfo.sender);
                }
                if (receivedFaxInfo.sentAt == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, receivedFaxInfo.sentAt);
                }
                // The recipient field is written to the status column, and every reader here loads
                // status back into recipient. The pairing must change in each binder and reader
                // together.
                if (receivedFaxInfo.recipient == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, receivedFaxInfo.recipient);
                }
                // pageCount is unboxed with intValue() and stored as an integer; a null Integer is
                // written as NULL instead of being unboxed.
                if (receivedFaxInfo.pageCount == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindLong(6, receivedFaxInfo.pageCount.intValue());
                }
                // The documents list is encoded to JSON here; a null result from the converter
                // becomes NULL in docs_json.
                String docsJson = ReceivedFaxDaoImpl.this.converter.toJson(receivedFaxInfo.documents);
                if (docsJson == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, docsJson);
                }
            }
        };
        this.__updateAdapterOfReceivedFaxInfo = new EntityDeletionOrUpdateAdapter<ReceivedFaxInfo>(database) {
            @Override
            public String createQuery() {
                // SET id and WHERE id take the same rowId (parameters 1 and 8), so the row keeps
                // its id. If no row has that id, the update changes nothing and raises no error.
                return "UPDATE OR ABORT `ReceivedFaxInfoTable` SET `id` = ?,`fax_sid` = ?,`phone_number` = ?,`receive_time` = ?,`status` = ?,`pages` = ?,`docs_json` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, ReceivedFaxInfo receivedFaxInfo) {
                // Parameters 1 to 7 are bound exactly as in the insert binder, so both statements
                // store each field the same way.
                supportSQLiteStatement.bindLong(1, receivedFaxInfo.rowId);
                if (receivedFaxInfo.uuid == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, receivedFaxInfo.uuid);
                }
                if (receivedFaxInfo.sender == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, receivedFaxInfo.sender);
                }
                if (receivedFaxInfo.sentAt == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, receivedFaxInfo.sentAt);
                }
                if (receivedFaxInfo.recipient == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, receivedFaxInfo.recipient);
                }
                if (receivedFaxInfo.pageCount == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindLong(6, receivedFaxInfo.pageCount.intValue());
                }
                String docsJson = ReceivedFaxDaoImpl.this.converter.toJson(receivedFaxInfo.documents);
                if (docsJson == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, docsJson);
                }
                // Parameter 8 fills the WHERE clause and selects the row to overwrite.
                supportSQLiteStatement.bindLong(8, receivedFaxInfo.rowId);
            }
        };
    }

    /**
     * Returns the first row whose fax_sid equals faxSid, or null when none does. A null faxSid is
     * bound as NULL, and because fax_sid = NULL is never true in SQL, the result is then always
     * null. When several rows match, only the first one returned is read, and the query sets no
     * order.
     */
    @Override
    public ReceivedFaxInfo findByFaxId(String faxSid) {
        ReceivedFaxInfo receivedFaxInfo;
        // acquire takes a query object from Room's pool with room for one argument; the finally
        // block releases it.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM ReceivedFaxInfoTable WHERE fax_sid = ?", 1);
        if (faxSid == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, faxSid);
        }
        // Room's check that this blocking read is not made from inside a suspending transaction;
        // it runs before the cursor opens.
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            // Column indexes are looked up by name once, before any row is read; a missing column
            // throws instead of reading a wrong one.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int faxSidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fax_sid");
            int phoneNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "phone_number");
            int receiveTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "receive_time");
            int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
            int pagesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pages");
            int docsJsonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "docs_json");
            // moveToFirst() is false on an empty result, which leads to the null return.
            if (cursor.moveToFirst()) {
                receivedFaxInfo = new ReceivedFaxInfo();
                receivedFaxInfo.rowId = cursor.getLong(idIndex);
                if (cursor.isNull(faxSidIndex)) {
                    receivedFaxInfo.uuid = null;
                } else {
                    receivedFaxInfo.uuid = cursor.getString(faxSidIndex);
                }
                if (cursor.isNull(phoneNumberIndex)) {
                    receivedFaxInfo.sender = null;
                } else {
                    receivedFaxInfo.sender = cursor.getString(phoneNumberIndex);
                }
                if (cursor.isNull(receiveTimeIndex)) {
                    receivedFaxInfo.sentAt = null;
                } else {
                    receivedFaxInfo.sentAt = cursor.getString(receiveTimeIndex);
                }
                if (cursor.isNull(statusIndex)) {
                    receivedFaxInfo.recipient = null;
                } else {
                    receivedFaxInfo.recipient = cursor.getString(statusIndex);
                }
                if (cursor.isNull(pagesIndex)) {
                    receivedFaxInfo.pageCount = null;
                } else {
                    // The int is boxed into the Integer field; the isNull check above keeps a NULL
                    // column as null.
                    receivedFaxInfo.pageCount = cursor.getInt(pagesIndex);
                }
                // The converter receives null when docs_json is NULL, and whatever it returns then
                // becomes documents.
                receivedFaxInfo.documents = this.converter.fromJson(cursor.isNull(docsJsonIndex) ? null : cursor.getString(docsJsonIndex));
            } else {
                receivedFaxInfo = null;
            }
            return receivedFaxInfo;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Inserts one row in its own transaction and returns the row id that the insert reports.
     */
    @Override
    public long insert(ReceivedFaxInfo receivedFaxInfo) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        // If the insert throws, setTransactionSuccessful() is skipped while endTransaction() in finally still runs.
        try {
            // insertAndReturnId binds the entity through the insertion adapter, runs the statement
            // and returns the rowid of the new row.
            long g = this.__insertionAdapterOfReceivedFaxInfo.insertAndReturnId(receivedFaxInfo);
            this.__db.setTransactionSuccessful();
            return g;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Returns every row in ascending id order; an empty table yields an empty list, not null.
     */
    @Override
    public List<ReceivedFaxInfo> findAll() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM ReceivedFaxInfoTable order by id", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int faxSidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fax_sid");
            int phoneNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "phone_number");
            int receiveTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "receive_time");
            int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
            int pagesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pages");
            int docsJsonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "docs_json");
            // Presized to the row count, so adding rows does not grow the list.
            ArrayList<ReceivedFaxInfo> arrayList = new ArrayList<>(cursor.getCount());
            // A fresh cursor sits before the first row, so moveToNext() visits each row exactly
            // once, the first included.
            while (cursor.moveToNext()) {
                ReceivedFaxInfo receivedFaxInfo = new ReceivedFaxInfo();
                receivedFaxInfo.rowId = cursor.getLong(idIndex);
                if (cursor.isNull(faxSidIndex)) {
                    receivedFaxInfo.uuid = null;
                } else {
                    receivedFaxInfo.uuid = cursor.getString(faxSidIndex);
                }
                if (cursor.isNull(phoneNumberIndex)) {
                    receivedFaxInfo.sender = null;
                } else {
                    receivedFaxInfo.sender = cursor.getString(phoneNumberIndex);
                }
                if (cursor.isNull(receiveTimeIndex)) {
                    receivedFaxInfo.sentAt = null;
                } else {
                    receivedFaxInfo.sentAt = cursor.getString(receiveTimeIndex);
                }
                if (cursor.isNull(statusIndex)) {
                    receivedFaxInfo.recipient = null;
                } else {
                    receivedFaxInfo.recipient = cursor.getString(statusIndex);
                }
                if (cursor.isNull(pagesIndex)) {
                    receivedFaxInfo.pageCount = null;
                } else {
                    receivedFaxInfo.pageCount = cursor.getInt(pagesIndex);
                }
                receivedFaxInfo.documents = this.converter.fromJson(cursor.isNull(docsJsonIndex) ? null : cursor.getString(docsJsonIndex));
                arrayList.add(receivedFaxInfo);
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Writes the given entry back to the table through the update statement.
     */
    @Override
    public void save(ReceivedFaxInfo receivedFaxInfo) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // handle() binds the entity to the update statement and runs it. The count of changed
            // rows it returns is dropped, so saving an id that has no row does nothing and reports
            // nothing.
            this.__updateAdapterOfReceivedFaxInfo.handle(receivedFaxInfo);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Loads the entry at the given position counted from the newest one.
     */
    @Override
    public ReceivedFaxInfo findById(int position) {
        ReceivedFaxInfo receivedFaxInfo;
        // The inner query keeps the newest position rows by id, and the outer one takes the oldest
        // of those. With ids 1 to 10 and position 3, the inner query keeps 10, 9 and 8, and the
        // result is id 8. Position 1 gives the newest row. A position beyond the row count gives
        // the row with the lowest id, and so does a negative one, since SQLite treats a negative
        // LIMIT as no bound.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM (SELECT * FROM ReceivedFaxInfoTable order by id desc limit ?) as topK order by id limit 1", 1);
        // position becomes the LIMIT argument; the int widens to long for bindLong.
        query.bindLong(1, position);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int faxSidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fax_sid");
            int phoneNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "phone_number");
            int receiveTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "receive_time");
            int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
            int pagesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pages");
            int docsJsonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "docs_json");
            // An empty inner result, from position 0 or an empty table, makes moveToFirst() false
            // and the method return null.
            if (cursor.moveToFirst()) {
                receivedFaxInfo = new ReceivedFaxInfo();
                receivedFaxInfo.rowId = cursor.getLong(idIndex);
                if (cursor.isNull(faxSidIndex)) {
                    receivedFaxInfo.uuid = null;
                } else {
                    receivedFaxInfo.uuid = cursor.getString(faxSidIndex);
                }
                if (cursor.isNull(phoneNumberIndex)) {
                    receivedFaxInfo.sender = null;
                } else {
                    receivedFaxInfo.sender = cursor.getString(phoneNumberIndex);
                }
                if (cursor.isNull(receiveTimeIndex)) {
                    receivedFaxInfo.sentAt = null;
                } else {
                    receivedFaxInfo.sentAt = cursor.getString(receiveTimeIndex);
                }
                if (cursor.isNull(statusIndex)) {
                    receivedFaxInfo.recipient = null;
                } else {
                    receivedFaxInfo.recipient = cursor.getString(statusIndex);
                }
                if (cursor.isNull(pagesIndex)) {
                    receivedFaxInfo.pageCount = null;
                } else {
                    receivedFaxInfo.pageCount = cursor.getInt(pagesIndex);
                }
                receivedFaxInfo.documents = this.converter.fromJson(cursor.isNull(docsJsonIndex) ? null : cursor.getString(docsJsonIndex));
            } else {
                receivedFaxInfo = null;
            }
            return receivedFaxInfo;
        } finally {
            cursor.close();
            query.release();
        }
    }
}
