/*
 * Declares the Room database's four DAO accessors and the hand-written migration from version 1 to
 * 2, which copies UserInfoTable into a newly declared table and swaps it into place.
 * AppDatabase_Impl supplies the accessor bodies and the version-2 schema that this migration has
 * to match.
 */
package com.symeno.symeno.db;

import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.database.ReceivedFaxInfoDao;
import app.database.SendFaxDocDao;
import app.database.UserInfoDao;
import app.database.FaxInfoDao;

public abstract class AppDatabase extends RoomDatabase {

    //DAOs
    public abstract UserInfoDao getUserInfoDao();
    public abstract FaxInfoDao getFaxInfoDao();
    public abstract SendFaxDocDao getSendFaxTableDocDao();
    public abstract ReceivedFaxInfoDao getReceivedFaxInfoDao();

    // Rebuilds UserInfoTable through a backup copy that carries the same data
    public static final Migration MIGRATION_1_2 = new Migration(1,2){
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // INSERT ... SELECT * copies by column position, so the old UserInfoTable must have
            // exactly these nine columns in this order, or the copy fails.
            database.execSQL("CREATE TABLE IF NOT EXISTS `UserInfoTableBackUp` (`id` INTEGER NOT NULL, `device_id` TEXT, `sender_email` TEXT, `sender_phone_number` TEXT, `sender_name` TEXT, `credits` REAL NOT NULL, `device_token` TEXT, `subject` TEXT, `message` TEXT, PRIMARY KEY(`id`))");
            database.execSQL("INSERT INTO UserInfoTableBackUp SELECT * FROM UserInfoTable");
            // The old table is dropped before the rename because the rename fails while a table
            // with the target name still exists.
            database.execSQL("DROP TABLE IF EXISTS UserInfoTable");
            database.execSQL("ALTER TABLE UserInfoTableBackUp RENAME TO UserInfoTable");
        }
    };

}
