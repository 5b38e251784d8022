/*
 * Builds one Room database on the first successful init and exposes it, with four DAOs taken from
 * it, through static fields that stay null until init has run with a non-null context.
 */
package app.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.symeno.symeno.db.AppDatabase;

public class DatabaseHolder {
    public static UserInfoDao tableDao;
    public static SendFaxDocDao sendFaxTableDocDao;
    public static FaxInfoDao faxInfoDao;
    public static ReceivedFaxInfoDao receivedFaxInfoDao;

    public static AppDatabase database;

    public static void init(Context context) {
        // Later calls and calls without a context return at once, so the database and DAOs from
        // the first successful call are kept.
        if (database != null || context == null) {
            return;
        }

        RoomDatabase.Builder<AppDatabase> builder = Room.databaseBuilder(context, AppDatabase.class, "symeno_client_db_2");
        // Registers the step from schema version 1 to 2 so an existing version 1 file can be
        // opened.
        builder.addMigrations(AppDatabase.MIGRATION_1_2);


        database = builder.build();

        tableDao = database.getUserInfoDao();
        sendFaxTableDocDao = database.getSendFaxTableDocDao();
        faxInfoDao = database.getFaxInfoDao();
        receivedFaxInfoDao = database.getReceivedFaxInfoDao();
    }
}
