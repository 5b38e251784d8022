/*
 * Checks the sent-fax history and what can be done from one sent fax, under Robolectric against
 * the test's FaxServer. Setup gives the device 10 credits and, through sentEarlier, puts two faxes
 * on the server with their final statuses while the local database keeps them as processing, so
 * any final status shown must come from the server. Tests reach screens by clicking in the running
 * app, then follow builds each activity from the intent the previous one recorded. rows reads the
 * laid-out list items, and onWorker runs database reads off the main thread. The server's faxes,
 * docs and forwards collections are read after each action to see what reached it.
 */
package com.symeno.symeno.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.billing.UserProfile;
import app.database.DatabaseHolder;
import app.util2.AppConfig;

import com.hbb20.CountryCodePicker;
import com.symeno.symeno.AppTestSupport;
import com.symeno.symeno.R;
import com.symeno.symeno.models.FaxInfo;
import com.symeno.symeno.models.SendFaxTableDoc;

import faxserver.FaxServer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Issue 10: the sent-fax history, one sent fax, sending it to another number, forwarding it. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class HistoryTest {
    private FaxServer server;
    /**
     * MainTab launched in setup; openHistory and the polling test start from its send tab's
     * toolbar.
     */
    private MainTab mainTab;

    /** Two faxes sent ten and five minutes ago, stored as SendFaxCallback stores them; the stand-in has moved them on. */
    @Before
    public void sendTwoFaxesEarlier() {
        AppTestSupport.startApp();
        server = AppTestSupport.server();
        // The advertising id is read on a worker thread; the same id keys the credits and both
        // faxes.
        String device = onWorker(() -> UserProfile.getInstance().getAdvertisingId());
        server.setCredits(device, 10);
        // sent-a is 10 minutes old and no-answer, sent-b is 5 minutes old and delivered, so sent-b
        // is the newer row.
        sentEarlier(device, "sent-a", "2125550101", 10, "no-answer");
        sentEarlier(device, "sent-b", "2125550102", 5, "delivered");
        mainTab = (MainTab) AppTestSupport.launch();
    }

    @Test
    public void historyShowsTheStatusesTheServerReports() {
        History history = openHistory();

        assertEquals(2, rows(history).size());
        // the newest first
        assertRow(rows(history).get(0), "+1 212-555-0102", history.getString(R.string.fax_status_delivered));
        assertRow(rows(history).get(1), "+1 212-555-0101", history.getString(R.string.fax_status_no_answer));
        // The status from the server is written back to the database: sent-b reads delivered, not
        // the processing that sentEarlier stored.
        assertEquals("delivered", onWorker(() -> DatabaseHolder.faxInfoDao.findByFaxId("sent-b")).status);
    }

    @Test
    public void aFaxDeletedInEditModeLeavesListAndDatabase() {
        History history = openHistory();

        history.findViewById(R.id.toolbar_edit_button).performClick();
        AppTestSupport.settle();
        // Row 1 is the older sent-a; its checkbox marks it for the delete button.
        rows(history).get(1).findViewById(R.id.historycheckbox).performClick();
        history.findViewById(R.id.toolbar_delete_button).performClick();
        AppTestSupport.settle();

        // Only sent-b remains, both in the list and among the database rows whose status is not
        // draft.
        assertEquals(1, rows(history).size());
        assertRow(rows(history).get(0), "+1 212-555-0102", history.getString(R.string.fax_status_delivered));
        assertEquals(1, stored().size());
        assertEquals("sent-b", stored().get(0).uuid);
    }

    @Test
    public void aSentFaxShowsItsPagesAndForwardsByEmail() {
        // Position 0 is the newest fax, sent-b.
        SentFaxViewer viewer = openSentFax(0);

        // the cover page and two documents, one dot each
        assertEquals(3, viewer.viewPager.getAdapter().getCount());
        assertEquals(3, viewer.viewPagerCountDots.getChildCount());
        // The header joins the formatted number and the localized status with " - ".
        assertEquals("+1 212-555-0102 - " + viewer.getString(R.string.fax_status_delivered),
                ((TextView) viewer.findViewById(R.id.sentFaxPhoneNum)).getText().toString());

        // Forwards are counted before the action, so earlier entries do not matter; the new entry
        // sits at the old size.
        int forwards = server.forwards.size();
        answerEmailDialog(viewer, "ann@example.com");

        assertEquals(forwards + 1, server.forwards.size());
        assertEquals("ann@example.com", server.forwards.get(forwards).get("forward_email"));
        assertEquals("sent-b", server.forwards.get(forwards).get("fax_id"));
    }

    @Test
    public void anEmptyEmailIsRefused() {
        SentFaxViewer viewer = openSentFax(0);

        int forwards = server.forwards.size();
        answerEmailDialog(viewer, "");

        // With an empty address the app shows a dialog titled with the valid-email prompt, and no
        // forward reaches the server.
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.title_text);
        assertEquals(viewer.getString(R.string.input_valid_email), title.getText().toString());
        assertEquals(forwards, server.forwards.size());
    }

    @Test
    public void aSentFaxGoesToAnotherNumber() {
        SentFaxViewer viewer = openSentFax(0);
        // The another-number button opens SendAnotherNum, which the next lines fill with a US
        // number.
        clickButton(viewer, R.string.lbl_another_number);
        SendAnotherNum another = (SendAnotherNum) follow(viewer);

        ((CountryCodePicker) another.findViewById(R.id.countryCodePicker)).setCountryForNameCode("US");
        ((EditText) another.findViewById(R.id.phone_number_edt)).setText("2125550199");
        another.findViewById(R.id.send_another_fax).performClick();
        PreviewAndSend preview = (PreviewAndSend) follow(another);
        // Fax ids on the server before sending; removing them from the ids afterwards leaves only
        // the new fax.
        List<String> earlier = new ArrayList<>(server.faxes.keySet());
        preview.findViewById(R.id.pc_send_fax_now).performClick();
        AppTestSupport.settle();

        List<String> ids = new ArrayList<>(server.faxes.keySet());
        ids.removeAll(earlier);
        assertEquals(1, ids.size());
        FaxServer.Fax sent = server.faxes.get(ids.get(0));
        // The receiver joins the US country code with the typed digits: +1 and 2125550199.
        assertEquals("+12125550199", sent.receiver);
        // the cover page and the two documents already on the server
        assertEquals(3, sent.pages);
    }

    @Test
    public void leavingTheHistoryWhileAFaxIsProcessingEndsItsPolling() {
        // sent-c is sent now and stays processing on the server, so the history keeps polling for
        // it.
        sentEarlier(UserProfile.getInstance().getAdvertisingId(), "sent-c", "2125550103", 0, "processing");
        // polls half a second apart, whose deadline (in whole seconds of the wall clock) has passed at once
        Integer timeout = AppConfig.requestTimeoutMs;
        // The earlier timeout is put back in finally, so later tests see it again even when an
        // assertion fails.
        AppConfig.requestTimeoutMs = 500;
        try {
            mainTab.pagerAdapter.sendFaxTab.getView().findViewById(R.id.toolbar_right).performClick();
            ActivityController<History> history = Robolectric.buildActivity(History.class, shadowOf(mainTab).getNextStartedActivity()).setup();
            AppTestSupport.settle();
            // pollCount is a static counter on History; it must have grown while the screen was
            // open.
            int polls = History.pollCount;
            assertTrue(polls > 0);

            // After destroy, five seconds of main-looper time must add no polls.
            history.pause().stop().destroy();
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            AppTestSupport.settle();
            assertEquals(polls, History.pollCount);
        } finally {
            AppConfig.requestTimeoutMs = timeout;
        }
    }

    @Test
    public void theFaxSoundOfANoAnswerPlaysOneAtATime() {
        // Position 1 is the older sent-a, whose status is no-answer.
        SentFaxViewer viewer = openSentFax(1);
        ArrayList<View> link = new ArrayList<>();
        viewer.getWindow().getDecorView().findViewsWithText(link, viewer.getString(R.string.lbl_status_explainer), View.FIND_VIEWS_WITH_TEXT);
        link.get(0).performClick();
        FaxStatusExplainer explainer = (FaxStatusExplainer) follow(viewer);
        // Registers the fax sound URL with a 3000 ms duration and a 500 ms preparation delay, so
        // preparing ends only once the looper moves 500 ms.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AppConfig.faxSoundUrl), new ShadowMediaPlayer.MediaInfo(3000, 500));

        explainer.findViewById(R.id.fax_action_1_link).performClick();
        MediaPlayer first = explainer.player;
        // the stream is prepared without holding the screen
        assertEquals(ShadowMediaPlayer.State.PREPARING, shadowOf(first).getState());
        // A second tap while the first player is still preparing releases it (state END), and the
        // screen holds a new player.
        explainer.findViewById(R.id.fax_action_1_link).performClick();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        // One second passes the new player's 500 ms preparation delay, after which it plays.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(explainer.player.isPlaying());
    }

    private History openHistory() {
        // The history opens from the right toolbar button of the send tab.
        mainTab.pagerAdapter.sendFaxTab.getView().findViewById(R.id.toolbar_right).performClick();
        return (History) follow(mainTab);
    }

    private SentFaxViewer openSentFax(int position) {
        History history = openHistory();
        ListView list = history.findViewById(R.id.history_list);
        // Clicks the row's view at the given position, with the position also used as the item id.
        list.performItemClick(rows(history).get(position), position, position);
        return (SentFaxViewer) follow(history);
    }

    /** Starts the activity the given one started last, as Android would, and lets it settle. */
    private static Activity follow(Activity from) {
        // getNextStartedActivity removes the intent it returns, so each call follows the next
        // started activity; when nothing was started it returns null and the line below throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        Activity next;
        try {
            // The class comes from the intent's component name, so one helper can follow any
            // screen.
            next = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        AppTestSupport.settle();
        return next;
    }

    private static void answerEmailDialog(SentFaxViewer viewer, String email) {
        viewer.findViewById(R.id.sendEmail).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The first EditText found anywhere in the dialog gets the address before the positive
        // button is clicked.
        find(dialog.getWindow().getDecorView(), EditText.class).get(0).setText(email);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.settle();
    }

    private static void clickButton(Activity activity, int text) {
        // Clicks every Button whose text equals the string, not just the first; with none, nothing
        // happens.
        for (Button button : find(activity.getWindow().getDecorView(), Button.class)) {
            if (button.getText().toString().equals(activity.getString(text))) {
                button.performClick();
            }
        }
    }

    private static List<View> rows(History history) {
        ListView list = history.findViewById(R.id.history_list);
        List<View> rows = new ArrayList<>();
        // Only the children the ListView has laid out are returned, in on-screen order.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    private static void assertRow(View row, String number, String status) {
        assertEquals(number, ((TextView) row.findViewById(R.id.fax_from)).getText().toString());
        assertEquals(status, ((TextView) row.findViewById(R.id.status_display)).getText().toString());
    }

    /**
     * Depth-first search that lists the given view first when it matches, then each child's
     * matches in child order.
     */
    private static <T extends View> List<T> find(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return found;
    }

    /** The sent faxes in the database. */
    private static List<FaxInfo> stored() {
        // Every stored fax whose status is not draft, read on a worker thread.
        return onWorker(() -> DatabaseHolder.faxInfoDao.findAllExcludingStatus("draft"));
    }

    /** Room refuses the main thread, which runs the test. */
    private static <T> T onWorker(Callable<T> work) {
        try {
            // Each call submits to a new single-thread executor and blocks on get; a failure in
            // the work comes back wrapped in IllegalStateException.
            return Executors.newSingleThreadExecutor().submit(work).get();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A fax of a cover page and two uploaded documents that the server took minutesAgo and has
     * since moved to status; the app stored the server's answer then (status processing, fax id,
     * send time), as SendFaxCallback does.
     */
    private void sentEarlier(String device, String faxId, String number, int minutesAgo, String status) {
        // The send time is formatted as yyyy-MM-dd HH:mm:ss in the America/Los_Angeles zone;
        // minutesAgo 10 gives 600000 ms before now, and 60000L keeps the product in long.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone("America/Los_Angeles"));
        String sendTime = format.format(System.currentTimeMillis() - minutesAgo * 60000L);
        FaxServer.Fax fax = new FaxServer.Fax();
        fax.id = faxId;
        fax.deviceId = device;
        // The client fax id is current_sending_fax_ followed by the server's fax id.
        fax.clientFaxId = "current_sending_fax_" + faxId;
        fax.receiver = "+1" + number;
        fax.status = status;
        fax.sendTime = sendTime;
        // Three pages: the cover page and the two documents added below.
        fax.pages = 3;
        server.faxes.put(faxId, fax);

        FaxInfo faxInfo = new FaxInfo();
        faxInfo.company = "+1";
        faxInfo.memo = number;
        faxInfo.toFaxNumber = "Ann Sender";
        faxInfo.toName = "2125550100";
        for (int page = 1; page <= 2; page++) {
            SendFaxTableDoc doc = new SendFaxTableDoc("page" + page, faxId + "_" + page + ".jpg", faxId + "_" + page + "_thumb.jpg");
            // Each document's remote id is a URL under the server's fax/docs path, for example
            // fax/docs/sent-a/1.jpg, and the server holds a one-byte body for it.
            doc.remoteId = server.url() + "fax/docs/" + faxId + "/" + page + ".jpg";
            server.docs.put(doc.remoteId, new byte[] {1});
            faxInfo.documents.add(doc);
        }
        // The database gets processing with the send time and fax id, whatever status the server
        // holds.
        faxInfo.update("processing", sendTime, faxId);
        // settle lets the write finish before the next fax is added or the app is launched.
        AppTestSupport.settle();
    }
}
