package app.database;

import android.database.Cursor;

import app.billing.UserProfile;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Maps UserProfile objects to UserInfoTable rows. Columns and fields differ in name: advertisingId
 * is device_id, faxNumber is device_token, countryCode is subject and areaCode is message. Both
 * binders and getUserInfo must keep the same pairs.
 */
@SuppressWarnings("unchecked")
public final class UserInfoDaoImpl implements UserInfoDao {
    public final c.v.j_2 __db;
    public final c.v.f_2<UserProfile> __insertionAdapterOfUserProfile;

    public final c.v.e_2<UserProfile> __updateAdapterOfUserProfile;

    public UserInfoDaoImpl(c.v.j_2 database) {
        this.__db = database;
        this.__insertionAdapterOfUserProfile = new c.v.f_2<UserProfile>(database) {
            @Override
            public String c() {
                // Unlike the other tables, id is bound as given with no nullif, so a dbId of 0 is
                // stored as id 0.
                return "INSERT OR ABORT INTO `UserInfoTable` (`id`,`device_id`,`sender_email`,`sender_phone_number`,`sender_name`,`credits`,`device_token`,`subject`,`message`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void e(final c.x.a.f_2 supportSQLiteStatement, final UserProfile userProfile) {
                supportSQLiteStatement.p(1, userProfile.dbId);
                if (userProfile.advertisingId == null) {
                    supportSQLiteStatement.m(2);
                } else {
                    supportSQLiteStatement.b(2, userProfile.advertisingId);
                }
                if (userProfile.userEmail == null) {
                    supportSQLiteStatement.m(3);
                } else {
                    supportSQLiteStatement.b(3, userProfile.userEmail);
                }
                if (userProfile.phone == null) {
                    supportSQLiteStatement.m(4);
                } else {
                    supportSQLiteStatement.b(4, userProfile.phone);
                }
                if (userProfile.name == null) {
                    supportSQLiteStatement.m(5);
                } else {
                    supportSQLiteStatement.b(5, userProfile.name);
                }
                // credits is bound without a null check and read back with getDouble.
                supportSQLiteStatement.n(6, userProfile.credits);
                if (userProfile.faxNumber == null) {
                    supportSQLiteStatement.m(7);
                } else {
                    supportSQLiteStatement.b(7, userProfile.faxNumber);
                }
                if (userProfile.countryCode == null) {
                    supportSQLiteStatement.m(8);
                } else {
                    supportSQLiteStatement.b(8, userProfile.countryCode);
                }
                if (userProfile.areaCode == null) {
                    supportSQLiteStatement.m(9);
                } else {
                    supportSQLiteStatement.b(9, userProfile.areaCode);
                }
            }
        };
        this.__updateAdapterOfUserProfile = new c.v.e_2<UserProfile>(database) {
            @Override
            public String c() {
                // Parameter 10 is the WHERE key, so a profile whose dbId matches no row writes
                // nothing.
                return "UPDATE OR ABORT `UserInfoTable` SET `id` = ?,`device_id` = ?,`sender_email` = ?,`sender_phone_number` = ?,`sender_name` = ?,`credits` = ?,`device_token` = ?,`subject` = ?,`message` = ? WHERE `id` = ?";
            }

            @Override
            public void e(c.x.a.f_2 supportSQLiteStatement, UserProfile userProfile) {
                supportSQLiteStatement.p(1, userProfile.dbId);
                if (userProfile.advertisingId == null) {
                    supportSQLiteStatement.m(2);
                } else {
                    supportSQLiteStatement.b(2, userProfile.advertisingId);
                }
                if (userProfile.userEmail == null) {
                    supportSQLiteStatement.m(3);
                } else {
                    supportSQLiteStatement.b(3, userProfile.userEmail);
                }
                if (userProfile.phone == null) {
                    supportSQLiteStatement.m(4);
                } else {
                    supportSQLiteStatement.b(4, userProfile.phone);
                }
                if (userProfile.name == null) {
                    supportSQLiteStatement.m(5);
                } else {
                    supportSQLiteStatement.b(5, userProfile.name);
                }
                supportSQLiteStatement.n(6, userProfile.credits);
                if (userProfile.faxNumber == null) {
                    supportSQLiteStatement.m(7);
                } else {
                    supportSQLiteStatement.b(7, userProfile.faxNumber);
                }
                if (userProfile.countryCode == null) {
                    supportSQLiteStatement.m(8);
                } else {
                    supportSQLiteStatement.b(8, userProfile.countryCode);
                }
                if (userProfile.areaCode == null) {
                    supportSQLiteStatement.m(9);
                } else {
                    supportSQLiteStatement.b(9, userProfile.areaCode);
                }
                supportSQLiteStatement.p(10, userProfile.dbId);
            }
        };
        new AtomicBoolean(false);
    }

    /**
     * One statement from a() serves every profile. Each pass binds all ten parameters, so no value
     * carries over from the previous profile.
     */
    @Override
    public void insert(UserProfile... userProfiles) {
        this.__db.b();
        this.__db.c();
        try {
            c.v.e_2<UserProfile> updateAdapter = this.__updateAdapterOfUserProfile;
            c.x.a.f_2 statement = updateAdapter.a();
            try {
                // An empty argument list executes no statement but still goes through the calls
                // around the loop.
                for (UserProfile userProfile : userProfiles) {
                    updateAdapter.e(statement, userProfile);
                    statement.Q();
                }
            } finally {
                // The statement is passed to d() on every path. When a profile throws, the
                // remaining profiles and p() are skipped.
                updateAdapter.d(statement);
            }
            this.__db.p();
        } finally {
            this.__db.f();
        }
    }

    @Override
    public UserProfile getUserInfo() {
        UserProfile userProfile;
        // Only the row with id 0 is read, so a profile is found here only if it was stored with
        // dbId 0, and any other row is ignored.
        c.v.l_2 query = c.v.l_2.a("SELECT * FROM userinfotable WHERE id = 0", 0);

        this.__db.b();

        Cursor cursor = c.v.p.b_2.b(this.__db, query, false, null);
        try {
            int idIndex = c.o.a_2.t(cursor, "id");
            int deviceIdIndex = c.o.a_2.t(cursor, "device_id");
            int senderEmailIndex = c.o.a_2.t(cursor, "sender_email");
            int senderPhoneNumberIndex = c.o.a_2.t(cursor, "sender_phone_number");
            int senderNameIndex = c.o.a_2.t(cursor, "sender_name");
            int creditsIndex = c.o.a_2.t(cursor, "credits");
            int deviceTokenIndex = c.o.a_2.t(cursor, "device_token");
            int subjectIndex = c.o.a_2.t(cursor, "subject");
            int messageIndex = c.o.a_2.t(cursor, "message");
            // Returns null when no row has id 0.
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
                userProfile.credits = cursor.getDouble(creditsIndex);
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
            cursor.close();
            query.e();
        }
    }

    /**
     * Follows the same pattern as insert but uses the insert statement, rebinding all nine
     * parameters for each profile before executing.
     */
    @Override
    public void update(UserProfile... userProfiles) {
        this.__db.b();
        this.__db.c();
        try {
            c.v.f_2<UserProfile> insertionAdapter = this.__insertionAdapterOfUserProfile;
            c.x.a.f_2 statement = insertionAdapter.a();
            try {
                for (UserProfile userProfile : userProfiles) {
                    // Under OR ABORT, a profile whose id already exists throws, which skips the
                    // remaining profiles and p().
                    insertionAdapter.e(statement, userProfile);
                    statement.s0();
                }
            } finally {
                insertionAdapter.d(statement);
            }
            this.__db.p();
        } finally {
            this.__db.f();
        }
    }
}
