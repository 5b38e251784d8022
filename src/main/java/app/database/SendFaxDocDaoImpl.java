package app.database;

import android.database.Cursor;

import com.symeno.symeno.models.SendFaxTableDoc;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Maps SendFaxTableDoc objects to SendFaxTableDocTable rows: fileName goes to photo_file_path,
 * thumbnailName to thumbnail_file_path and remoteId to photo_file_url. The binders and getById
 * must keep these pairs.
 */
@SuppressWarnings("unchecked")
public final class SendFaxDocDaoImpl implements SendFaxDocDao {
    public final c.v.j_2 __db;
    public final c.v.f_2<SendFaxTableDoc> __insertionAdapterOfSendFaxTableDoc;

    public final c.v.e_2<SendFaxTableDoc> __deletionAdapterOfSendFaxTableDoc;
    public final c.v.e_2<SendFaxTableDoc> __updateAdapterOfSendFaxTableDoc;

    public SendFaxDocDaoImpl(c.v.j_2 database) {
        this.__db = database;
        this.__insertionAdapterOfSendFaxTableDoc = new c.v.f_2<SendFaxTableDoc>(database) {
            @Override
            public String c() {
                // nullif binds a rowId of 0 as NULL, so an unsaved document with the default id 0
                // does not store id 0 itself.
                return "INSERT OR ABORT INTO `SendFaxTableDocTable` (`id`,`name`,`photo_file_path`,`thumbnail_file_path`,`photo_file_url`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void e(c.x.a.f_2 supportSQLiteStatement, SendFaxTableDoc sendFaxTableDoc) {
                supportSQLiteStatement.p(1, sendFaxTableDoc.rowId);
                if (sendFaxTableDoc.name == null) {
                    supportSQLiteStatement.m(2);
                } else {
                    supportSQLiteStatement.b(2, sendFaxTableDoc.name);
                }
                if (sendFaxTableDoc.fileName == null) {
                    supportSQLiteStatement.m(3);
                } else {
                    supportSQLiteStatement.b(3, sendFaxTableDoc.fileName);
                }
                if (sendFaxTableDoc.thumbnailName == null) {
                    supportSQLiteStatement.m(4);
                } else {
                    supportSQLiteStatement.b(4, sendFaxTableDoc.thumbnailName);
                }
                if (sendFaxTableDoc.remoteId == null) {
                    supportSQLiteStatement.m(5);
                } else {
                    supportSQLiteStatement.b(5, sendFaxTableDoc.remoteId);
                }
            }
        };
        this.__deletionAdapterOfSendFaxTableDoc = new c.v.e_2<SendFaxTableDoc>(database) {
            @Override
            public String c() {
                // Rows are matched by id alone, and the other fields of the passed document are
                // ignored.
                return "DELETE FROM `SendFaxTableDocTable` WHERE `id` = ?";
            }

            @Override
            public void e(c.x.a.f_2 supportSQLiteStatement, SendFaxTableDoc sendFaxTableDoc) {
                supportSQLiteStatement.p(1, sendFaxTableDoc.rowId);
            }
        };
        this.__updateAdapterOfSendFaxTableDoc = new c.v.e_2<SendFaxTableDoc>(database) {
            @Override
            public String c() {
                // rowId fills both the id column and the WHERE key, so the row keeps its id. A
                // rowId with no row updates nothing.
                return "UPDATE OR ABORT `SendFaxTableDocTable` SET `id` = ?,`name` = ?,`photo_file_path` = ?,`thumbnail_file_path` = ?,`photo_file_url` = ? WHERE `id` = ?";
            }

            @Override
            public void e(c.x.a.f_2 supportSQLiteStatement, SendFaxTableDoc sendFaxTableDoc) {
                supportSQLiteStatement.p(1, sendFaxTableDoc.rowId);
                if (sendFaxTableDoc.name == null) {
                    supportSQLiteStatement.m(2);
                } else {
                    supportSQLiteStatement.b(2, sendFaxTableDoc.name);
                }
                if (sendFaxTableDoc.fileName == null) {
                    supportSQLiteStatement.m(3);
                } else {
                    supportSQLiteStatement.b(3, sendFaxTableDoc.fileName);
                }
                if (sendFaxTableDoc.thumbnailName == null) {
                    supportSQLiteStatement.m(4);
                } else {
                    supportSQLiteStatement.b(4, sendFaxTableDoc.thumbnailName);
                }
                if (sendFaxTableDoc.remoteId == null) {
                    supportSQLiteStatement.m(5);
                } else {
                    supportSQLiteStatement.b(5, sendFaxTableDoc.remoteId);
                }
                supportSQLiteStatement.p(6, sendFaxTableDoc.rowId);
            }
        };
        new AtomicBoolean(false);
    }

    @Override
    public void delete(SendFaxTableDoc sendFaxTableDoc) {
        this.__db.b();
        this.__db.c();
        // A throw from the delete skips p() while f() in finally still runs.
        try {
            this.__deletionAdapterOfSendFaxTableDoc.f(sendFaxTableDoc);
            this.__db.p();
        } finally {
            this.__db.f();
        }
    }

    @Override
    public long insert(SendFaxTableDoc sendFaxTableDoc) {
        this.__db.b();
        this.__db.c();
        try {
            long g = this.__insertionAdapterOfSendFaxTableDoc.g(sendFaxTableDoc);
            this.__db.p();
            return g;
        } finally {
            this.__db.f();
        }
    }

    /**
     * Returns null when no row has this id.
     */
    @Override
    public SendFaxTableDoc getById(long id) {
        SendFaxTableDoc sendFaxTableDoc;
        c.v.l_2 query = c.v.l_2.a("SELECT * FROM SendFaxTableDocTable WHERE id = ?", 1);
        query.p(1, id);
        this.__db.b();
        Cursor cursor = c.v.p.b_2.b(this.__db, query, false, null);
        try {
            int idIndex = c.o.a_2.t(cursor, "id");
            int nameIndex = c.o.a_2.t(cursor, "name");
            int photoFilePathIndex = c.o.a_2.t(cursor, "photo_file_path");
            int thumbnailFilePathIndex = c.o.a_2.t(cursor, "thumbnail_file_path");
            int photoFileUrlIndex = c.o.a_2.t(cursor, "photo_file_url");
            if (cursor.moveToFirst()) {
                String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                String photoFilePath = cursor.isNull(photoFilePathIndex) ? null : cursor.getString(photoFilePathIndex);
                String thumbnailFilePath = cursor.isNull(thumbnailFilePathIndex) ? null : cursor.getString(thumbnailFilePathIndex);
                // The constructor takes only name, path and thumbnail. rowId and remoteId are set
                // after it, so whatever the constructor put in them is replaced.
                SendFaxTableDoc loadedDoc = new SendFaxTableDoc(name, photoFilePath, thumbnailFilePath);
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
            // Runs on every path, including a throw while reading.
            cursor.close();
            query.e();
        }
    }

    @Override
    public void update(SendFaxTableDoc sendFaxTableDoc) {
        this.__db.b();
        this.__db.c();
        try {
            this.__updateAdapterOfSendFaxTableDoc.f(sendFaxTableDoc);
            this.__db.p();
        } finally {
            this.__db.f();
        }
    }
}
