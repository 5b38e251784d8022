/*
 * Stores and loads SendFaxTableDoc rows in SendFaxTableDocTable, over a Room database. The
 * constructor builds three statement adapters: an insert, a delete by id and an update by id. Each
 * write method runs one adapter inside a transaction of its own. getById reads one row through a
 * pooled query, rebuilds the document with its three-argument constructor, and then sets rowId and
 * remoteId, which that constructor does not take. Column names differ from field names: fileName
 * goes to photo_file_path, thumbnailName to thumbnail_file_path and remoteId to photo_file_url.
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

import com.symeno.symeno.models.SendFaxTableDoc;

import java.util.concurrent.atomic.AtomicBoolean;

@SuppressWarnings("unchecked")
public final class SendFaxDocDaoImpl implements SendFaxDocDao {
    /**
     * Database that every adapter and query runs on, and whose transactions the write methods open
     * and close.
     */
    public final RoomDatabase __db;
    public final EntityInsertionAdapter<SendFaxTableDoc> __insertionAdapterOfSendFaxTableDoc;

    /**
     * Deletes by id only; no other field of the document takes part.
     */
    public final EntityDeletionOrUpdateAdapter<SendFaxTableDoc> __deletionAdapterOfSendFaxTableDoc;
    public final EntityDeletionOrUpdateAdapter<SendFaxTableDoc> __updateAdapterOfSendFaxTableDoc;

    public SendFaxDocDaoImpl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfSendFaxTableDoc = new EntityInsertionAdapter<SendFaxTableDoc>(database) {
            @Override
            public String createQuery() {
                // nullif turns a rowId of 0 into NULL before it reaches the id column; other
                // values are stored as given.
                return "INSERT OR ABORT INTO `SendFaxTableDocTable` (`id`,`name`,`photo_file_path`,`thumbnail_file_path`,`photo_file_url`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, SendFaxTableDoc sendFaxTableDoc) {
                supportSQLiteStatement.bindLong(1, sendFaxTableDoc.rowId);
                if (sendFaxTableDoc.name == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, sendFaxTableDoc.name);
                }
                if (sendFaxTableDoc.fileName == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, sendFaxTableDoc.fileName);
                }
                if (sendFaxTableDoc.thumbnailName == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, sendFaxTableDoc.thumbnailName);
                }
                // remoteId is written to photo_file_url, and getById reads that column back into
                // remoteId.
                if (sendFaxTableDoc.remoteId == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, sendFaxTableDoc.remoteId);
                }
            }
        };
        this.__deletionAdapterOfSendFaxTableDoc = new EntityDeletionOrUpdateAdapter<SendFaxTableDoc>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `SendFaxTableDocTable` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, SendFaxTableDoc sendFaxTableDoc) {
                // Only rowId is bound, so two documents with the same rowId delete the same row.
                supportSQLiteStatement.bindLong(1, sendFaxTableDoc.rowId);
            }
        };
        this.__updateAdapterOfSendFaxTableDoc = new EntityDeletionOrUpdateAdapter<SendFaxTableDoc>(database) {
            @Override
            public String createQuery() {
                // id is set to the same rowId that the WHERE clause matches (parameters 1 and 6),
                // so an update never moves a row to another id.
                return "UPDATE OR ABORT `SendFaxTableDocTable` SET `id` = ?,`name` = ?,`photo_file_path` = ?,`thumbnail_file_path` = ?,`photo_file_url` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, SendFaxTableDoc sendFaxTableDoc) {
                supportSQLiteStatement.bindLong(1, sendFaxTableDoc.rowId);
                if (sendFaxTableDoc.name == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, sendFaxTableDoc.name);
                }
                if (sendFaxTableDoc.fileName == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, sendFaxTableDoc.fileName);
                }
                if (sendFaxTableDoc.thumbnailName == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, sendFaxTableDoc.thumbnailName);
                }
                if (sendFaxTableDoc.remoteId == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, sendFaxTableDoc.remoteId);
                }
                // Parameter 6 fills the WHERE clause and picks the row to overwrite.
                supportSQLiteStatement.bindLong(6, sendFaxTableDoc.rowId);
            }
        };
        new AtomicBoolean(false);
    }

    /**
     * Deletes the row whose id equals the document's rowId. With no such row, nothing changes and
     * no error is raised.
     */
    @Override
    public void delete(SendFaxTableDoc sendFaxTableDoc) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        // A throw from the delete skips setTransactionSuccessful() while endTransaction() in finally still runs.
        try {
            this.__deletionAdapterOfSendFaxTableDoc.handle(sendFaxTableDoc);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Returns the rowid that the insert reports for the new row. The insert runs in its own
     * transaction, which is rolled back if it throws.
     */
    @Override
    public long insert(SendFaxTableDoc sendFaxTableDoc) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            long g = this.__insertionAdapterOfSendFaxTableDoc.insertAndReturnId(sendFaxTableDoc);
            this.__db.setTransactionSuccessful();
            return g;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Returns the row with this id, or null when there is none. Only the first row of the result
     * is read.
     */
    @Override
    public SendFaxTableDoc getById(long id) {
        SendFaxTableDoc sendFaxTableDoc;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM SendFaxTableDocTable WHERE id = ?", 1);
        query.bindLong(1, id);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int photoFilePathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "photo_file_path");
            int thumbnailFilePathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "thumbnail_file_path");
            int photoFileUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "photo_file_url");
            if (cursor.moveToFirst()) {
                // The name, path and thumbnail columns are read first because the constructor
                // needs them; a NULL column is passed to it as null.
                String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                String photoFilePath = cursor.isNull(photoFilePathIndex) ? null : cursor.getString(photoFilePathIndex);
                String thumbnailFilePath = cursor.isNull(thumbnailFilePathIndex) ? null : cursor.getString(thumbnailFilePathIndex);
                SendFaxTableDoc loadedDoc = new SendFaxTableDoc(name, photoFilePath, thumbnailFilePath);
                // rowId and remoteId are set after construction, since the constructor takes
                // neither.
                loadedDoc.rowId = cursor.getLong(idIndex);
                if (cursor.isNull(photoFileUrlIndex)) {
                    loadedDoc.remoteId = null;
                } else {
                    loadedDoc.remoteId = cursor.getString(photoFileUrlIndex);
                }
                sendFaxTableDoc = loadedDoc;
            } else {
                sendFaxTableDoc = null;
            }
            return sendFaxTableDoc;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Overwrites every column of the row matched by rowId. With no matching row, nothing changes,
     * and the changed-row count from handle() is dropped.
     */
    @Override
    public void update(SendFaxTableDoc sendFaxTableDoc) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__updateAdapterOfSendFaxTableDoc.handle(sendFaxTableDoc);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }
}
