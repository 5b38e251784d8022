/*
 * Sends a fax of no pages through SendFaxCallback in two ways, to a port nothing listens on and to
 * the app's own server. Both times it waits until the callback marks the fax "upload failed" and
 * then checks the row saved in the database. The first test also checks the draft-clearing flag
 * and the History screen's first row. sendWithoutPages does the shared work: it inserts the fax,
 * enqueues the call and polls until the status changes.
 */
package app.api;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import app.billing.UserProfile;
import app.database.DatabaseHolder;
import app.util2.PreferenceStore;

import com.symeno.symeno.AppTestSupport;
import com.symeno.symeno.R;
import com.symeno.symeno.models.FaxInfo;
import com.symeno.symeno.views.History;
import com.symeno.symeno.views.MainTab;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import retrofit2.Retrofit;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SendFaxFailureTest {
    @Test
    public void aSendThatNeverReachesTheServerMarksTheFaxUploadFailed() throws Exception {
        AppTestSupport.startApp();
        int closedPort;
        // Port 0 lets the system pick a free port, and closing the socket at once leaves that port
        // with nothing listening, so every connection to it is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        FaxApi unreachable = new Retrofit.Builder().baseUrl("http://127.0.0.1:" + closedPort + "/").build().create(FaxApi.class);

        sendWithoutPages(unreachable, UserProfile.getInstance().getAdvertisingId());
        // The failed send is expected to leave the draft-clearing preference set to "yes".
        assertEquals("yes", PreferenceStore.getInstance().preferences.getString("shouldClearDraftFaxInfo", ""));

        // History, opened from the Send tab, shows it as an upload that failed
        MainTab mainTab = (MainTab) AppTestSupport.launch();
        // The right toolbar button of the Send tab starts the History activity, which is then
        // built from that intent.
        mainTab.pagerAdapter.sendFaxTab.getView().findViewById(R.id.toolbar_right).performClick();
        History history = Robolectric.buildActivity(History.class, shadowOf(mainTab).getNextStartedActivity()).setup().get();
        AppTestSupport.settle();
        // Row 0 of the list is expected to be the fax just sent, since it is the only one this
        // test stores.
        TextView status = ((ListView) history.findViewById(R.id.history_list)).getChildAt(0).findViewById(R.id.status_display);
        assertEquals(history.getString(R.string.fax_status_upload_failed), status.getText().toString());
    }

    @Test
    public void aFaxTheServerRejectsIsMarkedUploadFailed() throws Exception {
        AppTestSupport.startApp();

        // the stand-in answers a fax of no pages with result "no_pages"
        sendWithoutPages(AccountApi.api, UserProfile.getInstance().getAdvertisingId());
    }

    /** Sends a fax of no pages as SendFaxTask does and waits until it is stored as an upload that failed. */
    private static void sendWithoutPages(FaxApi api, String device) throws Exception {
        FaxInfo fax = new FaxInfo();
        fax.status = "uploading";
        fax.uuid = "current_sending_fax_1";
        // Room refuses the main thread, so the insert runs on a worker, and get waits for it and
        // returns the new row id.
        fax.rowId = Executors.newSingleThreadExecutor().submit(() -> DatabaseHolder.faxInfoDao.insert(fax)).get();

        api.sendFaxFromMobile(AccountApi.makeRequestBody("YOUR_API_SECRET"), AccountApi.makeRequestBody("android"),
                AccountApi.makeRequestBody(device), new ArrayList<>(), AccountApi.makeRequestBody(""),
                AccountApi.makeRequestBody("[]"), AccountApi.makeRequestBody("12025550143"),
                AccountApi.makeRequestBody(fax.uuid)).enqueue(new SendFaxCallback("test", fax, UserProfile.getInstance()));
        // The callback changes the status of this same FaxInfo object, so polling it ends the wait
        // early. Otherwise it gives up after 500 rounds of at least 10 ms, about 5 seconds plus
        // settling.
        for (int i = 0; i < 500 && !fax.status.equals("upload failed"); i++) {
            Thread.sleep(10);
            AppTestSupport.settle();
        }

        // Reading the row back checks that the failure was also saved, not only set on the object
        // in memory.
        FaxInfo stored = Executors.newSingleThreadExecutor().submit(() -> DatabaseHolder.faxInfoDao.findByFaxId(fax.uuid)).get();
        assertEquals("upload failed", stored.status);
    }
}
