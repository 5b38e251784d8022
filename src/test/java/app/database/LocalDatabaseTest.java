/*
 * Each test opens the database through DatabaseHolder.init, writes through the app's own classes
 * (FaxInfo.update, ReceivedFaxList, UserProfile.saveToDb, FaxRemovalTask) and reads back through
 * the DAOs or load tasks on one worker thread. closeDatabase runs both before and after every
 * test, clearing the static database and UserProfile so that no test sees another's state. The
 * migration test rewrites the stored schema version to check a reopen keeps the user row.
 */
package app.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import app.billing.FaxRemovalTask;
import app.billing.ReceivedFaxList;
import app.billing.UserProfile;
import app.fax.task.FaxListLoadTask;
import app.fax.task.LoadReceivedFaxInfoTask;

import com.symeno.symeno.models.FaxInfo;
import com.symeno.symeno.models.ReceivedFaxInfo;
import com.symeno.symeno.models.SendFaxTableDoc;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The local database as the app opens it, through DatabaseHolder.init. Room refuses queries on
 * the main thread, which runs the tests, so the database work goes to a worker thread. The plain
 * Application keeps the app's start-up tasks away from the database during a test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocalDatabaseTest {
    /**
     * A single thread runs the submitted work in order, so a read submitted after a write sees
     * that write.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private Application context;

    @Before
    public void openDatabase() {
        context = RuntimeEnvironment.getApplication();
        // Running the cleanup first closes any database still held in DatabaseHolder, so init
        // opens a fresh handle.
        closeDatabase();
        DatabaseHolder.init(context);
    }

    @After
    public void closeDatabase() {
        if (DatabaseHolder.database != null) {
            DatabaseHolder.database.close();
        }
        DatabaseHolder.database = null;
        // With the profile singleton cleared, the next getInstance builds a new profile instead of
        // reusing one from an earlier test.
        UserProfile.instance = null;
    }

    @Test
    public void faxWithTwoPagesIsReadBackWithEveryColumn() throws Exception {
        FaxInfo fax = new FaxInfo();
        fax.toName = "2025550100";
        fax.toFaxNumber = "Ann Lee";
        fax.coverPage = "no";
        fax.senderName = "Invoice";
        fax.note = "Due in May";
        fax.memo = "3125550123";
        fax.company = "+1";
        fax.documents.add(new SendFaxTableDoc("Page 1", "DocPhoto_1", "DocThumbnail_1"));
        fax.documents.add(new SendFaxTableDoc("Page 2", "DocPhoto_2", "DocThumbnail_2"));
        // update is what stores the fax, and awaitAsyncTasks lets any AsyncTask work it queued
        // finish before the read below.
        fax.update("delivered", "2024-05-01 10:00:00", "fax-1");
        awaitAsyncTasks();

        FaxInfo loaded = fromBackground(() -> DatabaseHolder.faxInfoDao.findByFaxId("fax-1"));
        assertEquals(fax.rowId, loaded.rowId);
        assertEquals("2025550100", loaded.toName);
        assertEquals("Ann Lee", loaded.toFaxNumber);
        assertEquals("no", loaded.coverPage);
        assertEquals("Invoice", loaded.senderName);
        assertEquals("Due in May", loaded.note);
        assertEquals("3125550123", loaded.memo);
        assertEquals("+1", loaded.company);
        assertEquals("fax-1", loaded.uuid);
        assertEquals("delivered", loaded.status);
        assertEquals("2024-05-01 10:00:00", loaded.timestamp);
        // Two documents were added, so the reloaded fax is expected to count 2 pages, with their
        // order kept.
        assertEquals(2, (int) loaded.getPageCount());
        SendFaxTableDoc page2 = loaded.documents.get(1);
        assertEquals("Page 2", page2.name);
        assertEquals("DocPhoto_2", page2.fileName);
        assertEquals("DocThumbnail_2", page2.thumbnailName);
    }

    @Test
    public void receivedFaxIsSavedFoundAndListed() throws Exception {
        ReceivedFaxInfo fax = new ReceivedFaxInfo();
        fax.uuid = "FX100";
        fax.sender = "+13125550123";
        fax.sentAt = "2024-05-01 10:00:00";
        fax.recipient = "received";
        fax.pageCount = 3;
        new ReceivedFaxList().addIfNew(fax);
        awaitAsyncTasks();

        ReceivedFaxInfo found = new ReceivedFaxInfo();
        // doInBackground is called directly on the worker instead of execute, so its result is
        // ready in found once inBackground returns.
        LoadReceivedFaxInfoTask load = new LoadReceivedFaxInfoTask(context, null, found, 0);
        inBackground(load::doInBackground);
        assertEquals(fax.rowId, found.rowId);
        assertEquals("FX100", found.uuid);
        assertEquals("+13125550123", found.sender);
        assertEquals("2024-05-01 10:00:00", found.sentAt);
        assertEquals("received", found.recipient);
        assertEquals(3, (int) found.pageCount);

        ReceivedFaxList stored = new ReceivedFaxList();
        FaxListLoadTask list = new FaxListLoadTask(null, stored);
        inBackground(list::doInBackground);
        // Only the fax added above is stored, so the list holds exactly one entry.
        assertEquals(1, stored.receivedFaxes.size());
        assertEquals("FX100", stored.receivedFaxes.get(0).uuid);
    }

    @Test
    public void userProfileIsSavedAndReloaded() throws Exception {
        UserProfile profile = UserProfile.getInstance();
        profile.advertisingId = "device-1";
        profile.userEmail = "ann@example.com";
        profile.phone = "2025550100";
        profile.name = "Ann Lee";
        profile.credits = 5.0;
        profile.faxNumber = "push-token";
        profile.countryCode = "+1";
        profile.areaCode = "202";
        inBackground(profile::saveToDb);
        // The second save finds the stored row and writes over it.
        profile.credits = 4.0;
        inBackground(profile::saveToDb);

        // Clearing the singleton makes getInstance return a new, empty profile, so every value
        // asserted below has to come from loadFromDb.
        UserProfile.instance = null;
        UserProfile reloaded = UserProfile.getInstance();
        inBackground(reloaded::loadFromDb);
        assertEquals("device-1", reloaded.advertisingId);
        assertEquals("ann@example.com", reloaded.userEmail);
        assertEquals("2025550100", reloaded.phone);
        assertEquals("Ann Lee", reloaded.name);
        // 4.0 rather than 5.0 shows the second save overwrote the stored row.
        assertEquals(4.0, reloaded.credits, 0);
        assertEquals("push-token", reloaded.faxNumber);
        assertEquals("+1", reloaded.countryCode);
        assertEquals("202", reloaded.areaCode);
    }

    @Test
    public void faxIsDeletedByItsFaxId() throws Exception {
        FaxInfo kept = new FaxInfo();
        FaxInfo deleted = new FaxInfo();
        inBackground(() -> {
            DatabaseHolder.faxInfoDao.insert(kept);
            DatabaseHolder.faxInfoDao.insert(deleted);
        });

        // FaxRemovalTask is used here as a plain Runnable and runs on the worker thread.
        inBackground(new FaxRemovalTask(deleted));

        // findByFaxId returns null once the row is gone, while the other fax stays findable.
        assertNull(fromBackground(() -> DatabaseHolder.faxInfoDao.findByFaxId(deleted.uuid)));
        assertEquals(kept.uuid, fromBackground(() -> DatabaseHolder.faxInfoDao.findByFaxId(kept.uuid)).uuid);
    }

    @Test
    public void migrationFromVersion1KeepsTheUserRow() throws Exception {
        UserProfile profile = UserProfile.getInstance();
        profile.advertisingId = "device-1";
        inBackground(profile::saveToDb);
        // The database is closed so that its file can be opened directly with SQLiteDatabase.
        closeDatabase();
        // The file as an install from before the migration left it
        SQLiteDatabase file = SQLiteDatabase.openDatabase(context.getDatabasePath("symeno_client_db_2").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // Setting the file's stored version to 1 makes the next open through Room see an old
        // schema and run the migration from version 1.
        file.setVersion(1);
        file.close();

        DatabaseHolder.init(context);

        UserProfile row = fromBackground(() -> DatabaseHolder.tableDao.getUserInfo());
        assertEquals("device-1", row.advertisingId);
    }

    private void inBackground(Runnable work) throws Exception {
        // get rethrows any exception from the work, which fails the test, and stops waiting after
        // 10 seconds.
        worker.submit(work).get(10, TimeUnit.SECONDS);
    }

    private <T> T fromBackground(Callable<T> work) throws Exception {
        return worker.submit(work).get(10, TimeUnit.SECONDS);
    }

    // AsyncTask.execute runs its runnables one after another, so this returns once the earlier
    // ones have finished.
    private static void awaitAsyncTasks() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.execute(done::countDown);
        done.await(10, TimeUnit.SECONDS);
    }
}
