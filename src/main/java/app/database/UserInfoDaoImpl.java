/*
 * Reads and writes UserProfile rows in UserInfoTable, over a Room database. The constructor builds
 * an insertion adapter and an update adapter keyed by id. insert() runs the update adapter and
 * update() runs the insertion adapter, each over all the given profiles inside one transaction.
 * getUserInfo() reads only the row with id 0, so a profile written under any other dbId is never
 * returned by it. Several fields are stored under column names that differ from the field names,
 * and every binder and reader keeps the same pairing.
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

import app.billing.UserProfile;

import java.util.concurrent.atomic.AtomicBoolean;

@SuppressWarnings("unchecked")
public final class UserInfoDaoImpl implements UserInfoDao {
    /**
     * Database that every write transaction and the read query run on.
     */
    public final RoomDatabase __db;
    /**
     * Runs the INSERT statement; update() is its only caller.
     */
    public final EntityInsertionAdapter<UserProfile> __insertionAdapterOfUserProfile;

    /**
     * Runs the UPDATE statement; insert() is its only caller.
     */
    public final EntityDeletionOrUpdateAdapter<UserProfile> __updateAdapterOfUserProfile;

    public UserInfoDaoImpl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfUserProfile = new EntityInsertionAdapter<UserProfile>(database) {
            @Override
            public String createQuery() {
                // Unlike the other inserts in this package, id has no nullif here, so a dbId of 0
                // is stored as 0, which is the id getUserInfo() reads.
                return "INSERT OR ABORT INTO `UserInfoTable` (`id`,`device_id`,`sender_email`,`sender_phone_number`,`sender_name`,`credits`,`device_token`,`subject`,`message`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement supportSQLiteStatement, final UserProfile userProfile) {
                supportSQLiteStatement.bindLong(1, userProfile.dbId);
                // Column pairing used by both binders and the reader: advertisingId to device_id,
                // userEmail to sender_email, phone to sender_phone_number, name to sender_name,
                // faxNumber to device_token, countryCode to subject and areaCode to message.
                if (userProfile.advertisingId == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, userProfile.advertisingId);
                }
                if (userProfile.userEmail == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, userProfile.userEmail);
                }
                if (userProfile.phone == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, userProfile.phone);
                }
                if (userProfile.name == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, userProfile.name);
                }
                // credits is bound with bindDouble and no null check, so the column gets a number,
                // never NULL.
                supportSQLiteStatement.bindDouble(6, userProfile.credits);
                if (userProfile.faxNumber == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, userProfile.faxNumber);
                }
                if (userProfile.countryCode == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindString(8, userProfile.countryCode);
                }
                if (userProfile.areaCode == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindString(9, userProfile.areaCode);
                }
            }
        };
        this.__updateAdapterOfUserProfile = new EntityDeletionOrUpdateAdapter<UserProfile>(database) {
            @Override
            public String createQuery() {
                // Parameters 1 and 10 both carry dbId, so the id column keeps its value. A dbId
                // with no row makes the update change nothing, without error.
                return "UPDATE OR ABORT `UserInfoTable` SET `id` = ?,`device_id` = ?,`sender_email` = ?,`sender_phone_number` = ?,`sender_name` = ?,`credits` = ?,`device_token` = ?,`subject` = ?,`message` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, UserProfile userProfile) {
                supportSQLiteStatement.bindLong(1, userProfile.dbId);
                if (userProfile.advertisingId == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, userProfile.advertisingId);
                }
                if (userProfile.userEmail == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, userProfile.userEmail);
                }
                if (userProfile.phone == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, userProfile.phone);
                }
                if (userProfile.name == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, userProfile.name);
                }
                supportSQLiteStatement.bindDouble(6, userProfile.credits);
                if (userProfile.faxNumber == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, userProfile.faxNumber);
                }
                if (userProfile.countryCode == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindString(8, userProfile.countryCode);
                }
                if (userProfile.areaCode == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindString(9, userProfile.areaCode);
                }
                // Parameter 10 fills the WHERE clause and picks the row to overwrite.
                supportSQLiteStatement.bindLong(10, userProfile.dbId);
            }
        };
        new AtomicBoolean(false);
    }

    /**
     * One statement from acquire() serves every profile. Each pass binds all ten parameters, so no value
     * carries over from the previous profile.
     */
    @Override
    public void insert(UserProfile... userProfiles) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // An empty argument list executes no statement but still goes through the calls
            // around the loop. The statement is released on every path. When a profile throws, the
            // remaining profiles and setTransactionSuccessful() are skipped.
            this.__updateAdapterOfUserProfile.handleMultiple(userProfiles);
            // Reached only after every profile's update ran without throwing, so either all
            // updates are kept or none.
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Returns the profile stored under id 0, or null when that row does not exist; rows with other
     * ids are never read here. The lowercase table name reaches the same table because SQLite
     * matches table names without regard to case.
     */
    @Override
    public UserProfile getUserInfo() {
        UserProfile userProfile;
        // The id is part of the SQL text, so the query takes no arguments.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM userinfotable WHERE id = 0", 0);

        this.__db.assertNotSuspendingTransaction();

        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            // All nine column indexes are resolved by name before the row is read; a missing
            // column throws.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int deviceIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "device_id");
            int senderEmailIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sender_email");
            int senderPhoneNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sender_phone_number");
            int senderNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sender_name");
            int creditsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "credits");
            int deviceTokenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "device_token");
            int subjectIndex = CursorUtil.getColumnIndexOrThrow(cursor, "subject");
            int messageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "message");
            if (cursor.moveToFirst()) {
                userProfile = new UserProfile();
                userProfile.dbId = cursor.getInt(idIndex);
                if (cursor.isNull(deviceIdIndex)) {
                    userProfile.advertisingId = null;
                } else {
                    userProfile.advertisingId = cursor.getString(deviceIdIndex);
                }
                if (cursor.isNull(senderEmailIndex)) {
                    userProfile.userEmail = null;
                } else {
                    userProfile.userEmail = cursor.getString(senderEmailIndex);
                }
                if (cursor.isNull(senderPhoneNumberIndex)) {
                    userProfile.phone = null;
                } else {
                    userProfile.phone = cursor.getString(senderPhoneNumberIndex);
                }
                if (cursor.isNull(senderNameIndex)) {
                    userProfile.name = null;
                } else {
                    userProfile.name = cursor.getString(senderNameIndex);
                }
                // credits has no isNull check, matching the binders, which never store NULL there.
                userProfile.credits = cursor.getDouble(creditsIndex);
                // device_token is read into faxNumber, subject into countryCode and message into
                // areaCode, the same pairing the binders use.
                if (cursor.isNull(deviceTokenIndex)) {
                    userProfile.faxNumber = null;
                } else {
                    userProfile.faxNumber = cursor.getString(deviceTokenIndex);
                }
                if (cursor.isNull(subjectIndex)) {
                    userProfile.countryCode = null;
                } else {
                    userProfile.countryCode = cursor.getString(subjectIndex);
                }
                if (cursor.isNull(messageIndex)) {
                    userProfile.areaCode = null;
                } else {
                    userProfile.areaCode = cursor.getString(messageIndex);
                }
            } else {
                userProfile = null;
            }
            return userProfile;
        } finally {
            // Cursor and query are released even when reading the row throws.
            cursor.close();
            query.release();
        }
    }

    /**
     * Adds one row per profile in a single transaction. An empty argument list adds nothing and
     * still commits.
     */
    @Override
    public void update(UserProfile... userProfiles) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Under OR ABORT, a profile whose id already exists throws, which skips the
            // remaining profiles and setTransactionSuccessful().
            this.__insertionAdapterOfUserProfile.insert(userProfiles);
            // Reached only when every insert succeeded, so either all profiles are added or none.
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }
}
