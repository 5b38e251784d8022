/*
 * Walks the e-mail account flows through the real screens. A new address signs up, a taken address
 * fails, and a known address signs in and takes that account's fax number and plan. An empty or
 * wrong password is refused, and a reset with the server-issued code lets the new password sign
 * in. Accounts for the known-address cases are first created on the test server over HTTP under
 * another device id. Each screen is built from the intent the previous one started, fields are
 * filled, and buttons are found by label. Results go back through receiveResult so the caller
 * reacts as it would in the app, and result dialogs are checked by title, then confirmed.
 */
package com.symeno.symeno.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.helpers.GetFaxNumberFragment;
import app.util.CommonUtils;

import com.symeno.symeno.AppTestSupport;
import com.symeno.symeno.R;

import faxserver.FaxServer;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Issue 11: set up e-mail, sign up, sign in, reset password (J11, J12). */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class EmailAccountTest {

    @Test
    public void newEmailOnTheReceiveTabSignsUp() {
        MainTab mainTab = (MainTab) AppTestSupport.launch();
        // Tab 1 is the receive tab, which holds the e-mail setup page.
        mainTab.tabLayout.getTabAt(1).select();
        AppTestSupport.settle();
        Fragment page = (Fragment) mainTab.pagerAdapter.instantiateItem(mainTab.viewPager, 1);
        View view = page.getView();
        ((TextView) view.findViewById(R.id.email_address_edit)).setText(" new@example.com ");
        // The address was typed with surrounding spaces, and the setup page still goes on to
        // sign-up.
        view.findViewById(R.id.click_next_step).performClick();
        AppTestSupport.settle();

        // The setup page starts SignUp for a result; the same intent is reused to build SignUp and
        // to hand its result back.
        ShadowActivity.IntentForResult next = shadowOf(mainTab).getNextStartedActivityForResult();
        assertEquals(SignUp.class.getName(), next.intent.getComponent().getClassName());
        SignUp signUp = Robolectric.buildActivity(SignUp.class, next.intent).setup().get();
        type(signUp, R.id.email_address_edit, "new@example.com");
        type(signUp, R.id.password_edit, "secret1");
        // clickButton finds the button by its label, so no view id is needed.
        clickButton(signUp, R.string.signup);

        // The server now holds the account with the typed password.
        assertEquals("secret1", AppTestSupport.server().accounts.get("new@example.com").password);
        confirmDialog(signUp, R.string.setup_account);
        // Once the dialog is confirmed, SignUp has set RESULT_OK and the app stores the address as
        // a signed-in user.
        assertEquals(Activity.RESULT_OK, shadowOf(signUp).getResultCode());
        assertEquals("new@example.com", CommonUtils.getUserEmail());
        assertTrue(CommonUtils.isUserLoggedIn());

        // The result is passed back to MainTab as returning from SignUp would, so its receive tab
        // can react.
        shadowOf(mainTab).receiveResult(next.intent, Activity.RESULT_OK, new Intent());
        AppTestSupport.settle();
        // the Receive tab now offers a number to the signed-in account
        assertEquals(1, mainTab.viewPager.getCurrentItem());
        assertTrue(mainTab.pagerAdapter.currentFragment instanceof GetFaxNumberFragment);
    }

    @Test
    public void signingUpWithAnEmailAlreadyTakenSaysItFailed() throws Exception {
        // The account exists on the server first, so signing up with the same address must fail.
        knownAccount("taken@example.com", "right1");
        AppTestSupport.startApp();
        // SignUp is built directly with the address as its userEmail extra, skipping the setup
        // page.
        SignUp signUp = Robolectric.buildActivity(SignUp.class, new Intent().putExtra("userEmail", "taken@example.com")).setup().get();
        type(signUp, R.id.email_address_edit, "taken@example.com");
        type(signUp, R.id.password_edit, "secret1");
        clickButton(signUp, R.string.signup);

        confirmDialog(signUp, R.string.setup_account_failed);
        // A failed sign-up keeps the screen open and leaves the user signed out.
        assertFalse(signUp.isFinishing());
        assertFalse(CommonUtils.isUserLoggedIn());
    }

    @Test
    public void knownEmailInSettingsSignsInAndStoresTheFaxNumber() throws Exception {
        // The account gets a monthly plan with a number, which signing in here must copy onto this
        // device.
        String number = knownAccount("known@example.com", "right1");
        MainTab mainTab = (MainTab) AppTestSupport.launch();
        // Tab 2 is settings, whose setUpEmail row opens SetUpEmail for a result.
        mainTab.tabLayout.getTabAt(2).select();
        AppTestSupport.settle();
        Fragment page = (Fragment) mainTab.pagerAdapter.instantiateItem(mainTab.viewPager, 2);
        page.getView().findViewById(R.id.setUpEmail).performClick();

        ShadowActivity.IntentForResult setUp = shadowOf(mainTab).getNextStartedActivityForResult();
        SetUpEmail setUpEmail = Robolectric.buildActivity(SetUpEmail.class, setUp.intent).setup().get();
        type(setUpEmail, R.id.email_address_edit, "known@example.com");
        // For a known address, SetUpEmail starts SignIn rather than SignUp, as asserted next.
        setUpEmail.findViewById(R.id.click_next_step).performClick();
        AppTestSupport.settle();

        ShadowActivity.IntentForResult next = shadowOf(setUpEmail).getNextStartedActivityForResult();
        assertEquals(SignIn.class.getName(), next.intent.getComponent().getClassName());
        SignIn signIn = Robolectric.buildActivity(SignIn.class, next.intent).setup().get();
        type(signIn, R.id.password_edit, "right1");
        clickButton(signIn, R.string.signin);
        confirmDialog(signIn, R.string.login_success);

        assertEquals(Activity.RESULT_OK, shadowOf(signIn).getResultCode());
        assertEquals("known@example.com", CommonUtils.getUserEmail());
        // The number and the month plan come from the account knownAccount made, not from this
        // device.
        assertEquals(number, CommonUtils.getFaxNumber());
        assertEquals("month", CommonUtils.getFaxPlan());
        // Passing SignIn's result to SetUpEmail makes it finish with RESULT_OK as well.
        shadowOf(setUpEmail).receiveResult(next.intent, Activity.RESULT_OK, new Intent());
        assertTrue(setUpEmail.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(setUpEmail).getResultCode());
    }

    @Test
    public void emptyOrWrongPasswordIsRefused() throws Exception {
        knownAccount("refused@example.com", "right1");
        AppTestSupport.startApp();
        // The password field is left empty for the first click.
        SignIn signIn = signIn("refused@example.com");
        clickButton(signIn, R.string.signin);
        assertEquals(signIn.getString(R.string.enter_password),
                ((TextView) signIn.findViewById(R.id.password_edit)).getError().toString());
        // An empty password is caught on the screen: the field shows an error and no dialog opens.
        assertNull(ShadowDialog.getLatestDialog());

        type(signIn, R.id.password_edit, "wrong1");
        clickButton(signIn, R.string.signin);
        // A wrong password is answered with a dialog instead, and the user stays signed out.
        confirmDialog(signIn, R.string.incorrect_password);
        assertFalse(signIn.isFinishing());
        assertFalse(CommonUtils.isUserLoggedIn());
    }

    @Test
    public void resetWithTheIssuedCodeLetsTheNewPasswordSignIn() throws Exception {
        String number = knownAccount("forgot@example.com", "old1");
        AppTestSupport.startApp();
        SignIn signIn = signIn("forgot@example.com");
        // Forgot password makes the server issue a code for the address, which is read straight
        // from the server.
        signIn.findViewById(R.id.forget_password).performClick();
        AppTestSupport.settle();
        String code = AppTestSupport.server().verificationCode("forgot@example.com");
        assertNotNull(code);

        ShadowActivity.IntentForResult next = shadowOf(signIn).getNextStartedActivityForResult();
        ResetPassword reset = Robolectric.buildActivity(ResetPassword.class, next.intent).setup().get();
        // Picks a code that differs from the issued one, 000000 unless that was issued and then
        // 111111, so the first try is always wrong.
        type(reset, R.id.verify_code_edit, code.equals("000000") ? "111111" : "000000");
        type(reset, R.id.new_password_edit, "new1");
        type(reset, R.id.new_password_again_edit, "new1");
        clickButton(reset, R.string.lbl_continue);
        // A wrong code is refused and does not sign the user in.
        confirmDialog(reset, R.string.enter_correct_verify_code);
        assertFalse(CommonUtils.isUserLoggedIn());

        // The same screen is retried with the issued code, keeping the same new password.
        type(reset, R.id.verify_code_edit, code);
        clickButton(reset, R.string.lbl_continue);
        confirmDialog(reset, R.string.reset_password_success);
        assertEquals(Activity.RESULT_OK, shadowOf(reset).getResultCode());
        assertEquals("forgot@example.com", CommonUtils.getUserEmail());
        // A successful reset signs the user in to the account, bringing its fax number.
        assertEquals(number, CommonUtils.getFaxNumber());
        // ResetPassword's result passed to SignIn makes SignIn end with RESULT_OK too.
        shadowOf(signIn).receiveResult(next.intent, Activity.RESULT_OK, new Intent());
        assertEquals(Activity.RESULT_OK, shadowOf(signIn).getResultCode());

        // A fresh SignIn shows that the new password now works.
        SignIn again = signIn("forgot@example.com");
        type(again, R.id.password_edit, "new1");
        clickButton(again, R.string.signin);
        confirmDialog(again, R.string.login_success);
    }

    /** An account made on another phone, with a receiving number, which it returns. */
    private static String knownAccount(String email, String password) throws Exception {
        // Creates the account through the server's own create_user endpoint under device id
        // other-phone, then gives that device the fax_number_month plan.
        FaxServer server = AppTestSupport.server();
        FormBody form = new FormBody.Builder().add("device_id", "other-phone").add("email", email)
                .add("password", password).build();
        // The response is closed at once, since only the server-side effect matters and closing
        // frees the connection.
        new OkHttpClient().newCall(new Request.Builder().url(server.url() + "fax/mobile/create_user/").post(form).build())
                .execute().close();
        server.setPlan("other-phone", "fax_number_month", "");
        // The number is read from the server's account record, so tests can compare it with what
        // sign-in stores.
        return server.accounts.get(email).faxNumber;
    }

    private static SignIn signIn(String email) {
        // The address goes in as the userEmail extra.
        return Robolectric.buildActivity(SignIn.class, new Intent().putExtra("userEmail", email)).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static void clickButton(Activity activity, int text) {
        // Clicks by label, then settles; with no matching button, findButton gives null and the
        // click throws.
        findButton(activity.getWindow().getDecorView(), activity.getString(text)).performClick();
        AppTestSupport.settle();
    }

    /**
     * Depth-first search of the view tree for the first Button whose text equals the label;
     * returns null if none matches.
     */
    private static Button findButton(View view, String text) {
        if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
            return (Button) view;
        }
        // The instanceof test in the loop condition ends the loop at once for views that are not
        // groups.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Button found = findButton(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Checks the shown dialog's title, then presses its button. */
    private static void confirmDialog(Activity activity, int title) {
        // Reads the most recent dialog, so this must follow the action that shows it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(title), ((TextView) dialog.findViewById(R.id.title_text)).getText().toString());
        dialog.findViewById(R.id.confirm_button).performClick();
        AppTestSupport.settle();
    }
}
