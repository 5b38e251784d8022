/*
 * Checks which page the Receive tab of MainTab shows for each account state held by the test's
 * FaxServer, and what that page's buttons lead to. Each test first calls signIn, which starts the
 * app, creates an account for the device, gives it a month plan on a number when one is passed,
 * and saves the email locally. openReceiveTab then launches MainTab and returns the fragment on
 * the tab at index 1. Tests change account state directly in server.accounts, keyed by email,
 * before opening the tab. Printing goes through the shadow classes named in @Config, whose static
 * adapters and jobNames lists collect what the app hands to the print service. printedPages then
 * writes each collected adapter's output to a PDF and reads it back with PDFBox.
 */
package com.symeno.symeno.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.billing.UserProfile;
import app.helpers.GetFaxNumberFragment;
import app.helpers.ReceiveFaxEmptyFragment;
import app.helpers.ReceiveFaxInactiveFragment;
import app.helpers.ReceiveFaxListFragment;
import app.util.CommonUtils;

import com.hbb20.CountryCodePicker;
import com.symeno.symeno.AppTestSupport;
import com.symeno.symeno.R;

import faxserver.FaxServer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

/** The Receive tab for each state of the account on the fax server stand-in (issue 12). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowPdfRenderer.class, ShadowPdfRenderer.ShadowPage.class, ShadowPrintManager.class, ShadowPrintManager.ShadowPdfDocument.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ReceiveTabTest {
    // Read when the test object is built, before signIn starts the app; each test changes the same
    // server through it.
    private final FaxServer server = AppTestSupport.server();
    private MainTab mainTab;

    /** Starts the app signed in to a new account on the stand-in, with a plan on number when it is given. */
    private String signIn(String email, String number) {
        AppTestSupport.startApp();
        String device = UserProfile.getInstance().getAdvertisingId();
        // The account is tied to the device's advertising id and stored under the email, which
        // tests later use to look it up in server.accounts.
        server.createAccount(device, email, "secret");
        // With a number, the account starts on fax_number_month on it; with null it gets no plan.
        if (number != null) {
            server.setPlan(device, "fax_number_month", number);
        }
        CommonUtils.saveUserEmail(email);
        return email;
    }

    /** Launches MainTab and selects its Receive tab; returns the page shown there. */
    private Fragment openReceiveTab() {
        mainTab = (MainTab) AppTestSupport.launch();
        // Tab index 1 is the Receive tab; settle lets its fragment load the account from the
        // server before currentFragment is read.
        mainTab.tabLayout.getTabAt(1).select();
        AppTestSupport.settle();
        return mainTab.pagerAdapter.currentFragment;
    }

    private static String text(Fragment page, int id) {
        // Reads a TextView of the fragment's view by id as plain text.
        return ((TextView) page.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void noNumberShowsTheOfferedNumber() {
        signIn("nonumber@example.com", null);

        Fragment page = openReceiveTab();

        assertTrue(page instanceof GetFaxNumberFragment);
        // the stand-in's first free New York number, which no account holds
        String shown = "+" + text(page, R.id.fax_number).replaceAll("\\D", "");
        assertTrue(shown.startsWith("+1212439"));
        // No existing account may hold the offered number.
        for (FaxServer.Account account : AppTestSupport.server().accounts.values()) {
            assertTrue(!shown.equals(account.faxNumber));
        }
    }

    @Test
    public void buyingWithBillingUnpaidChangesNothing() {
        String email = signIn("unpaid@example.com", null);
        Fragment page = openReceiveTab();

        // buy_month_plan is clicked with no store product details available.
        page.getView().findViewById(R.id.buy_month_plan).performClick();
        AppTestSupport.settle();

        // no Play details: the web payment page opens, and nothing is paid there
        Intent payment = shadowOf(mainTab).getNextStartedActivity();
        // The payment page is asked for the month product.
        assertEquals(MobilePaymentWebView.class.getName(), payment.getComponent().getClassName());
        assertEquals("fax_number_month", payment.getStringExtra("productId"));
        // Nothing was bought: the account's number, its plan and the locally saved number are all
        // still empty.
        assertEquals("", server.accounts.get(email).faxNumber);
        assertEquals("", server.accounts.get(email).plan);
        assertEquals("", CommonUtils.getFaxNumber());
    }

    @Test
    public void anInactiveNumberLeadsToTheUpgradeScreenToReactivate() {
        // cancelled, on a quarter plan
        String email = signIn("inactive@example.com", "+13125550102");
        // State is set directly on the server's account before the tab loads it.
        server.accounts.get(email).status = "cancelled";
        server.accounts.get(email).plan = "fax_number_quarter";

        Fragment page = openReceiveTab();

        // A cancelled account shows the inactive page with its number, the inactive reason and a
        // reactivate button.
        assertTrue(page instanceof ReceiveFaxInactiveFragment);
        assertEquals("+1 312-555-0102", text(page, R.id.fax_number));
        assertEquals(mainTab.getString(R.string.inactive), text(page, R.id.fax_number_status));
        assertEquals(mainTab.getString(R.string.fax_number_inactive), text(page, R.id.fax_number_status_reason));
        assertEquals(mainTab.getString(R.string.reactivate_fax_number), text(page, R.id.next_step_button));
        ReceiveFaxUpgrade upgrade = openUpgrade(page, "+1 312-555-0102");
        // the longer annual plan, and the own quarter plan again to reactivate
        assertPlanButtons(upgrade, View.VISIBLE, View.VISIBLE, View.INVISIBLE);
        // Choosing the quarter plan opens the payment page for fax_number_quarter, and the account
        // is still cancelled right after the click.
        upgrade.findViewById(R.id.upgrade_to_quarter).performClick();
        AppTestSupport.settle();
        Intent payment = shadowOf(upgrade).getNextStartedActivity();
        assertEquals(MobilePaymentWebView.class.getName(), payment.getComponent().getClassName());
        assertEquals("fax_number_quarter", payment.getStringExtra("productId"));
        assertEquals("cancelled", server.accounts.get(email).status);
    }

    @Test
    public void aNumberOverItsLimitLeadsToTheUpgradeScreen() {
        // the month plan's pages all received
        String email = signIn("overlimit@example.com", "+13125550105");
        // One fax of PLAN_PAGES pages from another number fills the limit of the month plan that
        // signIn set.
        server.receiveFax(email, "+14155550100", FaxServer.PLAN_PAGES);

        Fragment page = openReceiveTab();

        assertTrue(page instanceof ReceiveFaxInactiveFragment);
        // Over the limit, the reason and button differ from the cancelled case: exceed-limit and
        // upgrade.
        assertEquals(mainTab.getString(R.string.fax_number_exceed_limit), text(page, R.id.fax_number_status_reason));
        assertEquals(mainTab.getString(R.string.upgrade_fax_number), text(page, R.id.next_step_button));
        // the longer plans, and the own month plan again
        assertPlanButtons(openUpgrade(page, "+1 312-555-0105"), View.VISIBLE, View.VISIBLE, View.VISIBLE);
    }

    /** Taps the inactive page's next-step button; returns the upgrade screen it opens, showing number and suspension. */
    private ReceiveFaxUpgrade openUpgrade(Fragment page, String number) {
        // The next-step button must start ReceiveFaxUpgrade; the screen is built from that intent
        // and must show the formatted number and the suspended status.
        page.getView().findViewById(R.id.next_step_button).performClick();
        Intent open = shadowOf(mainTab).getNextStartedActivity();
        assertEquals(ReceiveFaxUpgrade.class.getName(), open.getComponent().getClassName());
        ReceiveFaxUpgrade upgrade = Robolectric.buildActivity(ReceiveFaxUpgrade.class, open).setup().get();
        AppTestSupport.settle();
        assertEquals(number, ((TextView) upgrade.findViewById(R.id.fax_number)).getText().toString());
        assertEquals(upgrade.getString(R.string.fax_number_suspended), ((TextView) upgrade.findViewById(R.id.fax_number_status)).getText().toString());
        return upgrade;
    }

    private static void assertPlanButtons(ReceiveFaxUpgrade upgrade, int annual, int quarter, int month) {
        // Visibilities are compared as the View int constants, VISIBLE or INVISIBLE.
        assertEquals(annual, upgrade.findViewById(R.id.upgrade_to_annual).getVisibility());
        assertEquals(quarter, upgrade.findViewById(R.id.upgrade_to_quarter).getVisibility());
        assertEquals(month, upgrade.findViewById(R.id.upgrade_to_month).getVisibility());
    }

    @Test
    public void emptyInboxSendsATestFaxToTheOwnNumber() {
        // An active month plan with no received faxes gives the empty-inbox page.
        signIn("empty@example.com", "+13125550103");

        Fragment page = openReceiveTab();
        assertTrue(page instanceof ReceiveFaxEmptyFragment);
        assertEquals(mainTab.getString(R.string.active), text(page, R.id.fax_number_status));

        page.getView().findViewById(R.id.send_test_fax).performClick();
        AppTestSupport.settle();

        // The test-fax button switches MainTab to the send tab at index 0 and fills it with the
        // account's own number.
        assertEquals(0, mainTab.viewPager.getCurrentItem());
        Fragment send = mainTab.pagerAdapter.sendFaxTab;
        // The recipient field holds the national digits without +1, and the country picker holds
        // code 1.
        assertEquals("3125550103", text(send, R.id.recipient_num));
        CountryCodePicker picker = send.getView().findViewById(R.id.countryCodePicker);
        assertEquals("1", picker.getSelectedCountryCode());
    }

    @Test
    public void receivedFaxesListAndOneOpensAndForwards() {
        String email = signIn("inbox@example.com", "+13125550104");
        // Two faxes: one page from 415, then two pages from 617; the second one's id is kept to
        // check the forward.
        server.receiveFax(email, "+14155550100", 1);
        String sid = server.receiveFax(email, "+16175550100", 2);

        Fragment page = openReceiveTab();
        assertTrue(page instanceof ReceiveFaxListFragment);
        ListView list = mainTab.findViewById(R.id.received_fax_list);
        assertEquals(2, list.getAdapter().getCount());

        // the newest is on top
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // The item starts ReceivedFax for result; that activity is built here from the recorded
        // intent.
        Intent open = shadowOf(mainTab).getNextStartedActivityForResult().intent;
        ReceivedFax fax = Robolectric.buildActivity(ReceivedFax.class, open).setup().get();
        AppTestSupport.settle();
        assertEquals("+1 617-555-0100", ((TextView) fax.findViewById(R.id.received_fax_number)).getText().toString());
        // The pager has one entry for each page of the fax: 2.
        assertEquals(2, fax.pagerAdapter.getCount());

        ArrayList<View> buttons = new ArrayList<>();
        fax.getWindow().getDecorView().findViewsWithText(buttons, fax.getString(R.string.lbl_email), View.FIND_VIEWS_WITH_TEXT);
        buttons.get(0).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The address field is the first child of the dialog's custom view container.
        EditText input = (EditText) ((ViewGroup) dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
        input.setText("boss@example.com");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.settle();

        Map<String, String> forward = server.forwards.get(server.forwards.size() - 1);
        // The forward names the fax by its id under twilio_fax_sid and the address under email.
        assertEquals(sid, forward.get("twilio_fax_sid"));
        assertEquals("boss@example.com", forward.get("email"));
    }

    @Test
    public void printHandsEachFaxsPagesToThePrintService() throws Exception {
        String email = signIn("print@example.com", "+13125550106");
        server.receiveFax(email, "+14155550100", 1);
        server.receiveFax(email, "+16175550100", 3);
        openReceiveTab();
        ListView list = mainTab.findViewById(R.id.received_fax_list);

        // the newest is on top
        String[] senders = {"+16175550100", "+14155550100"};
        // Expected values for each list position, newest first: the sender used as the job name
        // and the page count.
        int[] pages = {3, 1};
        for (int i = 0; i < 2; i++) {
            list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            ReceivedFax fax = Robolectric.buildActivity(ReceivedFax.class, shadowOf(mainTab).getNextStartedActivityForResult().intent).setup().get();
            AppTestSupport.settle();
            // The shadow's lists are static, so they are cleared before each print to hold only
            // this fax's job.
            ShadowPrintManager.adapters.clear();
            ShadowPrintManager.jobNames.clear();
            ArrayList<View> print = new ArrayList<>();
            fax.getWindow().getDecorView().findViewsWithText(print, fax.getString(R.string.lbl_print), View.FIND_VIEWS_WITH_TEXT);
            print.get(0).performClick();

            // Exactly one print job, named with the sender's number.
            assertEquals(List.of(senders[i]), ShadowPrintManager.jobNames);
            assertEquals(pages[i], printedPages(ShadowPrintManager.adapters.get(0)));
        }
    }

    /** Runs the adapter as the print service would: a layout for letter paper, then the whole document written to a file. */
    private static int printedPages(PrintDocumentAdapter adapter) throws Exception {
        // The adapter is asked for letter paper at 300 by 300 dpi with no margins.
        PrintAttributes letter = new PrintAttributes.Builder().setMediaSize(PrintAttributes.MediaSize.NA_LETTER)
                .setResolution(new PrintAttributes.Resolution("r", "r", 300, 300)).setMinMargins(PrintAttributes.Margins.NO_MARGINS).build();
        // One-slot arrays let the anonymous callbacks pass results back to this method.
        PrintDocumentInfo[] info = new PrintDocumentInfo[1];
        // The old attributes and the extras are passed as null; the callback keeps the document
        // info of the layout.
        adapter.onLayout(null, letter, new CancellationSignal(), new PrintDocumentAdapter.LayoutResultCallback() {
            @Override
            public void onLayoutFinished(PrintDocumentInfo layout, boolean changed) {
                info[0] = layout;
            }
        }, null);
        File out = File.createTempFile("print", ".pdf");
        boolean[] written = new boolean[1];
        // The temp file is opened read-write as the destination and closed once onWrite returns.
        try (ParcelFileDescriptor destination = ParcelFileDescriptor.open(out, ParcelFileDescriptor.MODE_READ_WRITE)) {
            adapter.onWrite(new PageRange[] {PageRange.ALL_PAGES}, destination, new CancellationSignal(), new PrintDocumentAdapter.WriteResultCallback() {
                @Override
                public void onWriteFinished(PageRange[] pages) {
                    written[0] = true;
                }
            });
        }
        // onWrite must have called onWriteFinished before it returned.
        assertTrue(written[0]);
        try (PDDocument document = Loader.loadPDF(out)) {
            // The page count reported at layout must equal the pages actually in the written PDF,
            // and that count is returned.
            assertEquals(info[0].getPageCount(), document.getNumberOfPages());
            return document.getNumberOfPages();
        }
    }
}
