/*
 * Robolectric tests that drive the send-fax tab from the number field to the fake fax server. Each
 * test starts the app through openSendTab with a chosen credit balance, then typeNumberAndSend
 * fills in the number and taps send. One path previews and sends a fax, then checks the server,
 * the stored record and the balance. The other tests check that a bad number, zero credits or no
 * network each stop at a dialog whose title names the cause. AppTestSupport.settle runs the
 * pending work before any assert reads the results.
 */
package com.symeno.symeno.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import app.billing.UserProfile;
import app.database.DatabaseHolder;
import app.helpers.SendFaxTab;

import com.hbb20.CountryCodePicker;
import com.symeno.symeno.AppTestSupport;
import com.symeno.symeno.R;
import com.symeno.symeno.models.FaxInfo;
import com.symeno.symeno.models.SendFaxTableDoc;

import faxserver.FaxServer;

import java.time.Duration;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SendFaxTest {
    private MainTab mainTab;
    private SendFaxTab sendTab;

    /** Starts the app for a user with these credits, a sender for the cover page and one page in the draft. */
    private void openSendTab(double credits) throws Exception {
        AppTestSupport.startApp();
        String deviceId = UserProfile.getInstance().getAdvertisingId();
        // The credits and the sender's name and phone are set on the fake server's record for this
        // device before launch, so the app reads them when it starts.
        AppTestSupport.server().setCredits(deviceId, credits);
        AppTestSupport.server().devices.get(deviceId).name = "Ann Lee";
        AppTestSupport.server().devices.get(deviceId).phone = "+14155550100";
        mainTab = (MainTab) AppTestSupport.launch();
        sendTab = mainTab.pagerAdapter.sendFaxTab;
        // a page made as the add-document tasks make it (saved and uploaded off the main thread)
        SendFaxTableDoc page = Executors.newSingleThreadExecutor()
                .submit(() -> new SendFaxTableDoc("page 1", Bitmap.createBitmap(40, 50, Bitmap.Config.ARGB_8888))).get();
        // The page goes straight into the draft's document list rather than through the
        // add-document UI; the settle after it lets the tab catch up.
        sendTab.draftFaxInfo.documents.add(page);
        AppTestSupport.settle();
    }

    private void typeNumberAndSend(String number) {
        ((CountryCodePicker) sendTab.rootView.findViewById(R.id.countryCodePicker)).setCountryForNameCode("US");
        ((EditText) sendTab.rootView.findViewById(R.id.recipient_num)).setText(number);
        sendTab.rootView.findViewById(R.id.send_action).performClick();
        AppTestSupport.settle();
    }

    /**
     * Reads the title of whichever dialog was shown last, which is how each failure path is told
     * apart.
     */
    private static String dialogTitle() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title_text)).getText().toString();
    }

    @Test
    public void aFaxWithOnePageIsPreviewedAndSent() throws Exception {
        openSendTab(5);
        typeNumberAndSend("2125550123");

        // Send starts the preview for a result, but Robolectric does not run it, so its intent is
        // replayed into a PreviewAndSend built here.
        Intent previewIntent = shadowOf(mainTab).getNextStartedActivityForResult().intent;
        PreviewAndSend preview = Robolectric.buildActivity(PreviewAndSend.class, previewIntent).setup().get();
        assertEquals(preview.getString(R.string.fax_to) + ": +1 212-555-0123",
                ((TextView) preview.findViewById(R.id.pc_receiver_num)).getText().toString());
        // a click of an earlier test must not count as the first of a double click
        ShadowSystemClock.advanceBy(Duration.ofHours(1));
        preview.findViewById(R.id.pc_send_fax_now).performClick();
        AppTestSupport.settle();

        String deviceId = UserProfile.getInstance().getAdvertisingId();
        // Picks the first fax the server holds for this device.
        FaxServer.Fax fax = AppTestSupport.server().faxes.values().stream()
                .filter(sent -> sent.deviceId.equals(deviceId)).findFirst().get();
        assertEquals("+12125550123", fax.receiver);
        assertEquals(2, fax.pages); // the cover page and the page
        FaxInfo stored = Executors.newSingleThreadExecutor().submit(() -> DatabaseHolder.faxInfoDao.findByFaxId(fax.id)).get();
        assertEquals("processing", stored.status);
        // The balance of 5 less the 2 this fax cost leaves 3; a delta of 0 demands an exact match.
        assertEquals(3, UserProfile.getInstance().credits, 0);
        // After a send the preview opens History and finishes itself.
        assertEquals(History.class.getName(), shadowOf(preview).getNextStartedActivity().getComponent().getClassName());
        assertTrue(preview.isFinishing());

        // a tap on another preview's send within the double-click window sends nothing and leaves
        // its button usable
        PreviewAndSend again = Robolectric.buildActivity(PreviewAndSend.class, previewIntent).setup().get();
        // The server's fax count before the second tap; an equal count afterwards means nothing
        // was sent.
        int sent = AppTestSupport.server().faxes.size();
        again.findViewById(R.id.pc_send_fax_now).performClick();
        AppTestSupport.settle();
        assertEquals(sent, AppTestSupport.server().faxes.size());
        assertTrue(again.findViewById(R.id.pc_send_fax_now).isEnabled());
    }

    @Test
    public void aBadNumberGivesTheNumberError() throws Exception {
        openSendTab(5);
        typeNumberAndSend("12345");

        assertEquals(mainTab.getString(R.string.invalid_fax_num), dialogTitle());
        // No preview was started, so the bad number stopped the send before any upload.
        assertNull(shadowOf(mainTab).getNextStartedActivityForResult());
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        AppTestSupport.settle();
        // the cursor goes back to the number, whose clear icon empties it
        EditText number = sendTab.rootView.findViewById(R.id.recipient_num);
        assertTrue(number.isFocused());
        // Index 2 is the end drawable, which is the clear icon while the field holds text.
        assertNotNull(number.getCompoundDrawables()[2]);
        // The last pixel left of the right padding, inside the area where the end drawable is
        // drawn.
        float iconX = number.getWidth() - number.getPaddingRight() - 1;
        // A down and an up at the same point form a tap, which the field's touch handling turns
        // into clearing the text.
        number.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, iconX, number.getHeight() / 2f, 0));
        number.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, iconX, number.getHeight() / 2f, 0));
        assertEquals("", number.getText().toString());
        assertNull(number.getCompoundDrawables()[2]);
    }

    @Test
    public void withoutCreditsTheCreditsScreenOpens() throws Exception {
        // A balance of zero makes send offer more credits instead of the preview.
        openSendTab(0);
        typeNumberAndSend("2125550123");

        assertEquals(mainTab.getString(R.string.get_more_credit), dialogTitle());
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        AppTestSupport.settle();
        assertEquals(GetCredits.class.getName(), shadowOf(mainTab).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutConnectionTheNoInternetWarningShows() throws Exception {
        openSendTab(5);
        ConnectivityManager connectivity = (ConnectivityManager) mainTab.getSystemService(Context.CONNECTIVITY_SERVICE);
        // All three lookups are emptied so the app finds no connection, whether it asks for the
        // active network or for mobile or wifi.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        typeNumberAndSend("2125550123");

        assertEquals(mainTab.getString(R.string.no_internet), dialogTitle());
        assertNull(shadowOf(mainTab).getNextStartedActivityForResult());
    }
}
