/*
 * Drives the Settings tab of the launched app and the screens it opens, checking what reaches the
 * fax server and which dialog title shows. The helpers work on the last started activity or last
 * dialog: follow builds the next activity from the intent the last click started, and the click
 * helpers settle the main looper afterwards. openSettings must run first in each test, since it
 * sets the mainTab field the other steps read.
 */
package app.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.api.AccountApi;
import app.billing.UserProfile;
import app.util2.AppConfig;
import app.util2.PreferenceStore;

import com.symeno.symeno.AppTestSupport;
import com.symeno.symeno.R;
import com.symeno.symeno.views.ContactUs;
import com.symeno.symeno.views.FAQ;
import com.symeno.symeno.views.FAQTemplate;
import com.symeno.symeno.views.MainTab;

import faxserver.FaxServer;

import java.util.ArrayList;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SettingsTest {
    /**
     * Set by openSettings and used afterwards to follow intents and look up strings.
     */
    private MainTab mainTab;

    /** Launches the app and selects the Settings tab; returns its page. */
    private View openSettings() {
        mainTab = (MainTab) AppTestSupport.launch();
        // Tab 2 is Settings; the test selects it so its page is created before the fragment is
        // fetched.
        mainTab.tabLayout.getTabAt(2).select();
        AppTestSupport.settle();
        // For a page that already exists, instantiateItem returns that fragment, so this reads its
        // view without building a new one.
        return ((Fragment) mainTab.pagerAdapter.instantiateItem(mainTab.viewPager, 2)).getView();
    }

    /** Creates the screen that the last click started from the given one. */
    private static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Checking the class first means a click that opened the wrong screen fails here.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        AppTestSupport.settle();
        return activity;
    }

    private static void clickText(Activity activity, int text) {
        ArrayList<View> views = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(views, activity.getString(text), View.FIND_VIEWS_WITH_TEXT);
        // The first view showing the text gets the click; a text that matches nothing throws.
        views.get(0).performClick();
        AppTestSupport.settle();
    }

    private static void clickDialog(int button) {
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        AppTestSupport.settle();
    }

    private static String dialogTitle() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title_text)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void savedNameAndPhoneReachTheServer() {
        View settings = openSettings();
        ((EditText) settings.findViewById(R.id.enterSenderName_2)).setText("Ann Lee");
        ((EditText) settings.findViewById(R.id.enterPhoneNumber)).setText("2125550100");
        settings.findViewById(R.id.toolbar_right).performClick();
        AppTestSupport.settle();

        // The server keeps devices by advertising id, so this finds the row the save updated.
        FaxServer.Device device = AppTestSupport.server().devices.get(UserProfile.getInstance().getAdvertisingId());
        assertEquals("Ann Lee", device.name);
        assertEquals("2125550100", device.phone);
        assertEquals(mainTab.getString(R.string.update_successfully), dialogTitle());
    }

    @Test
    public void aFaxNumberAnswerLeadsBackToTheReceiveTab() {
        openSettings().findViewById(R.id.FAQ).performClick();
        // peek leaves the intent in the queue for follow to take, and it is kept so that the
        // result can be delivered back to mainTab later.
        Intent faqIntent = shadowOf(mainTab).peekNextStartedActivity();
        FAQ faq = follow(mainTab, FAQ.class);
        clickText(faq, R.string.str_my_fax_number);
        Intent answerIntent = shadowOf(faq).peekNextStartedActivity();
        FAQTemplate answer = follow(faq, FAQTemplate.class);
        assertEquals(answer.getString(R.string.str_my_fax_number_content), text(answer, R.id.faq_content));

        answer.findViewById(R.id.next_step_button).performClick();
        // Activities built one by one do not hand results to each other, so each result is passed
        // up by hand: first from the answer to FAQ, then from FAQ to mainTab.
        shadowOf(faq).receiveResult(answerIntent, shadowOf(answer).getResultCode(), shadowOf(answer).getResultIntent());
        shadowOf(mainTab).receiveResult(faqIntent, shadowOf(faq).getResultCode(), shadowOf(faq).getResultIntent());
        AppTestSupport.settle();

        assertTrue(faq.isFinishing());
        // Page 1 of the pager is the Receive tab, where the result is expected to land.
        assertEquals(1, mainTab.viewPager.getCurrentItem());
    }

    @Test
    public void aPaypalPlanIsCancelledWithTheChosenReason() throws Exception {
        AppTestSupport.startApp();
        FaxServer server = AppTestSupport.server();
        String deviceId = UserProfile.getInstance().getAdvertisingId();
        // execute runs the call synchronously, so the account exists before the plan is set.
        AccountApi.api.createUser("", "android", deviceId, "ann@example.com", "secret", "").execute();
        server.setPlan(deviceId, "fax_number_month", "");
        // The account's email is put in the preferences as the signed-in user's, so the
        // cancellation can find the plan's account.
        PreferenceStore.getInstance().preferences.edit().putString("userEmail", "ann@example.com").apply();

        openSettings().findViewById(R.id.FAQ).performClick();
        FAQ faq = follow(mainTab, FAQ.class);
        clickText(faq, R.string.str_how_to_cancel_plan_paypal);
        FAQTemplate answer = follow(faq, FAQTemplate.class);
        answer.findViewById(R.id.next_step_button).performClick();
        AppTestSupport.settle();
        clickDialog(R.id.cancel_button); // the dialog's "yes"
        AlertDialog reasons = (AlertDialog) ShadowDialog.getLatestDialog();
        // Reason item 1 is expected to send "technical_issue" as the reason.
        reasons.getListView().performItemClick(null, 1, 1);
        AppTestSupport.settle();

        // The newest cancellation is the last one recorded, so earlier tests' entries don't
        // matter.
        Map<String, String> cancel = server.cancellations.get(server.cancellations.size() - 1);
        assertEquals("technical_issue", cancel.get("reason"));
        assertEquals(server.accounts.get("ann@example.com").subscriptionId, cancel.get("subscription_id"));
        assertEquals(answer.getString(R.string.confirm_cancel_paypal_success), dialogTitle());
    }

    @Test
    public void aMessageIsSentOnlyWithText() {
        openSettings().findViewById(R.id.senderFeedback).performClick();
        ContactUs contactUs = follow(mainTab, ContactUs.class);
        EditText message = contactUs.findViewById(R.id.feedbackContent);
        ((EditText) contactUs.findViewById(R.id.editEmailAddress)).setText("ann@example.com");
        // Counting first lets the check work whatever feedback earlier tests left on the server.
        int before = AppTestSupport.server().feedback.size();
        contactUs.findViewById(R.id.toolbar_right).performClick();
        AppTestSupport.settle();
        // With the message empty, the field shows an error and nothing is sent.
        assertEquals(contactUs.getString(R.string.enter_feedback), message.getError().toString());
        assertEquals(before, AppTestSupport.server().feedback.size());

        message.setText("The cover page is cut off.");
        contactUs.findViewById(R.id.toolbar_right).performClick();
        AppTestSupport.settle();

        // The new feedback is at index before, right after the entries that were already there.
        Map<String, String> sent = AppTestSupport.server().feedback.get(before);
        assertEquals("ann@example.com", sent.get("email"));
        assertEquals("The cover page is cut off.", sent.get("content"));
        assertEquals(contactUs.getString(R.string.thank_you_feedback), dialogTitle());
    }

    @Test
    public void theRatingEntryShowsAtTheSetCountAndANoLeadsToFeedback() {
        AppTestSupport.startApp();
        // reviewPopTimes equal to maxReviewPopTimes is the count at which the entry is expected to
        // show.
        PreferenceStore.getInstance().preferences.edit().putInt("reviewPopTimes", AppConfig.maxReviewPopTimes).apply();
        View review = openSettings().findViewById(R.id.give_good_review);
        assertEquals(View.VISIBLE, review.getVisibility());

        review.performClick();
        AppTestSupport.settle();
        assertEquals(mainTab.getString(R.string.rating_question_send_mode), dialogTitle());
        clickDialog(R.id.cancel_button); // "no"
        // After "no", the second dialog's confirm button opens ContactUs to give feedback.
        clickDialog(R.id.confirm_button); // give feedback
        assertEquals(ContactUs.class.getName(), shadowOf(mainTab).getNextStartedActivity().getComponent().getClassName());

        // the entry counts as a prompt shown, past the count that keeps it on
        assertEquals(AppConfig.maxReviewPopTimes + 1, PreferenceStore.getInstance().preferences.getInt("reviewPopTimes", 0));
    }
}
