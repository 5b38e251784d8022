/*
 * Drives the credits screen end to end under Robolectric against the test's FaxServer. Each test
 * starts from a balance of 3 credits set on the server for the device's advertising id. It then
 * buys through the store or through the web payment page, or asks for a rewarded video, and reads
 * the balance back from the on-screen label. The credits ActivityController is shared by the
 * setup, the tests and the helpers, so every helper acts on the one screen opened in openCredits.
 * Robolectric only records the activities the app starts, so helpers take each recorded intent and
 * build the next activity from it.
 */
package com.symeno.symeno.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import app.billing.UserProfile;
import app.credits.CreditsProvider;
import app.helpers.PurchaseJsBridge;

import com.android.billingclient.api.Purchase;
import com.symeno.symeno.AppTestSupport;
import com.symeno.symeno.R;

import faxserver.FaxServer;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Issue 13: buying credits in the store and on the web payment page, and earning free credits. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class GetCreditsTest {
    private FaxServer server;
    private String deviceId;
    /**
     * Controller of the credits screen built in openCredits; buyInStore pauses and resumes it, and
     * the payment test delivers the page's result to its activity.
     */
    private ActivityController<GetCredits> credits;

    /** Starts the app with 3 credits on the server and opens the credits screen from the Settings tab. */
    @Before
    public void openCredits() {
        AppTestSupport.startApp();
        server = AppTestSupport.server();
        deviceId = UserProfile.getInstance().getAdvertisingId();
        server.setCredits(deviceId, 3);
        MainTab mainTab = (MainTab) AppTestSupport.launch();
        // The get_credit button clicked below is reached by selecting the tab at index 2; settle
        // lets the tab switch finish before the click.
        mainTab.tabLayout.getTabAt(2).select();
        AppTestSupport.settle();
        mainTab.findViewById(R.id.get_credit).performClick();
        // The click only records the intent; building GetCredits from it with setup() runs the
        // screen through create, start and resume.
        credits = Robolectric.buildActivity(GetCredits.class, shadowOf(mainTab).getNextStartedActivity()).setup();
        AppTestSupport.settle();
        // Every test's baseline: the label must show the 3 credits just set on the server.
        assertEquals("My credits: 3", shownCredits());
    }

    @Test
    public void aCreditPackWithBillingUnpaidOpensThePaymentPageAndKeepsTheCredits() throws Exception {
        MobilePaymentWebView page = openPaymentPage();

        // No payment was marked on the server, so the served script calls showErrorMessage instead
        // of crediting, and the balance stays 3.
        assertTrue(pageCall(page).startsWith("Android.showErrorMessage("));
        assertEquals("My credits: 3", shownCredits());
    }

    @Test
    public void aStorePurchaseTheServerAcceptsRaisesTheCredits() throws Exception {
        // Marks token-1 paid for 10 credits, so the store purchase below adds them: 3 + 10 = 13.
        server.markPurchasePaid("token-1", 10);

        buyInStore("token-1");

        assertEquals("My credits: 13", shownCredits());
    }

    @Test
    public void aStorePurchaseTheServerRefusesChangesNothing() throws Exception {
        // token-2 was never marked paid, so the server refuses it; the label and the profile's
        // credits (compared with delta 0) both stay 3.
        buyInStore("token-2");

        assertEquals("My credits: 3", shownCredits());
        assertEquals(3, UserProfile.getInstance().credits, 0);
    }

    @Test
    public void paidOnThePaymentPageReturnsToTheCreditsWithTheNewBalance() throws Exception {
        // Marking the device's page payment for fax_ten_credits makes the served script call
        // updateCreditsAndGoBack instead of showing an error.
        server.markPagePaid(deviceId, "fax_ten_credits", 10);
        MobilePaymentWebView page = openPaymentPage();

        // Robolectric's WebView runs no script: the test makes the page's bridge call
        Matcher call = Pattern.compile("Android\\.updateCreditsAndGoBack\\(\"(\\w+)\", '(\\w+)', (\\d+)\\)").matcher(pageCall(page));
        // The script must contain the call; the three groups are a double-quoted word, a
        // single-quoted word and the digits of the credit count, passed to the bridge in that
        // order.
        assertTrue(call.find());
        // The bridge is the object the page registered under the name Android, the same name the
        // script calls.
        PurchaseJsBridge bridge = (PurchaseJsBridge) shadowOf(page.webView).getJavascriptInterface("Android");
        bridge.updateCreditsAndGoBack(call.group(1), call.group(2), Integer.parseInt(call.group(3)));
        // The bridge call raises a dialog, and its confirm button is what finishes the payment
        // page.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        ShadowActivity shadowPage = shadowOf(page);
        assertTrue(page.isFinishing());
        // The page's request intent, result code and result intent are handed to the credits
        // activity by hand, after which its label must read 3 + 10 = 13.
        shadowOf(credits.get()).receiveResult(page.getIntent(), shadowPage.getResultCode(), shadowPage.getResultIntent());
        AppTestSupport.settle();

        assertEquals("My credits: 13", shownCredits());
    }

    @Test
    public void watchingAVideoWithNoneAvailableSaysSo() {
        // Tapping earn_free_credits records an intent for EarnCredits, which is built from it on
        // the next line.
        credits.get().findViewById(R.id.earn_free_credits).performClick();
        EarnCredits earn = Robolectric.buildActivity(EarnCredits.class,
                shadowOf(credits.get()).getNextStartedActivity()).setup().get();
        AppTestSupport.settle();

        tap(earn, R.string.lbl_watch_video);
        AppTestSupport.settle();

        // With no rewarded video loaded, the watch-video tap answers with a dialog whose title is
        // the not-loaded message.
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.title_text);
        assertEquals(earn.getString(R.string.rewarded_ad_not_loaded_title), title.getText().toString());
        // that answer ends the request: a video that becomes available later does not pop up
        assertFalse(CreditsProvider.getInstance().rewardPending);
    }

    /** Taps "10 credits" and follows the screen it opens for result 119. */
    private MobilePaymentWebView openPaymentPage() {
        // The ten-credit button is found by its label text, and it must start the payment page for
        // result with request code 119.
        tap(credits.get(), R.string.lbl_ten_credits);
        ShadowActivity.IntentForResult opened = shadowOf(credits.get()).getNextStartedActivityForResult();
        assertEquals(119, opened.requestCode);
        MobilePaymentWebView page = Robolectric.buildActivity(MobilePaymentWebView.class, opened.intent).setup().get();
        // The WebView must have loaded the server's payment path with this device id and the
        // ten-credit product as query parameters.
        assertEquals(server.url() + FaxServer.PAYMENT_PATH + "?device_id=" + deviceId + "&product_id=fax_ten_credits",
                shadowOf(page.webView).getLastLoadedUrl());
        return page;
    }

    /** The bridge call in the script of the page the WebView loaded. */
    private static String pageCall(MobilePaymentWebView page) throws Exception {
        // Fetches the loaded URL again and returns the text between the first script tags; the 8
        // skips the length of "<script>". With no script tag, indexOf gives -1 and substring
        // throws.
        try (InputStream in = new URL(shadowOf(page.webView).getLastLoadedUrl()).openStream()) {
            String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            return html.substring(html.indexOf("<script>") + 8, html.indexOf("</script>"));
        }
    }

    /** The store reports a bought pack of ten credits while its buy screen covers the credits screen. */
    private void buyInStore(String token) throws Exception {
        // Pausing first makes the purchase arrive while the credits screen is not resumed; the
        // balance is read only after resume and settle.
        credits.pause();
        // The purchase JSON carries only productId and purchaseToken, with an empty signature; the
        // server's answer for that token decides whether the credits change.
        e.a.a.a.d_2.deliverPurchase(new Purchase("{\"productId\":\"fax_ten_credits\",\"purchaseToken\":\"" + token + "\"}", ""));
        AppTestSupport.settle();
        credits.resume();
        AppTestSupport.settle();
    }

    private String shownCredits() {
        // Returns the whole label text, for example "My credits: 3", so tests compare the full
        // string.
        return ((TextView) credits.get().findViewById(R.id.my_current_credits)).getText().toString();
    }

    private static void tap(Activity activity, int label) {
        ArrayList<View> found = new ArrayList<>();
        // Collects the views whose text matches the label's string and clicks the first; with no
        // match, get(0) throws IndexOutOfBoundsException.
        activity.getWindow().getDecorView().findViewsWithText(found, activity.getString(label), View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }
}
