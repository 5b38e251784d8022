/*
 * Gates the sending of a draft fax. The checks run in a fixed order: fax number, then network,
 * then credits unless sending is by subscription, then recipient or a repeat attempt. The first
 * check to fail logs an analytics event, shows a warning dialog and returns. Only when all of them
 * pass does it start the preview screen for a result, passing the draft and the source view. The
 * class also provides an email format check and a busy-recipient dialog.
 */
package app.billing;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.symeno.symeno.R;
import com.symeno.symeno.models.FaxInfo;
import com.symeno.symeno.views.PreviewAndSend;

import app.api.AppContextHolder;
import app.fax.task.FaxEventListener;
import app.util.CommonUtils;
import app.util2.AnalyticsTracker;
import app.util2.FaxNumberUtils;
import app.text.StringUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FaxSendHelper {
    /**
     * Static and shared by every call in the process; sendFax adds one only after the number,
     * network and credit checks have passed.
     */
    public static int sendAttempts = 0;
    public static final Pattern emailPattern = Pattern
            .compile("[a-zA-Z0-9+._%-+]{1,256}@[a-zA-Z0-9][a-zA-Z0-9-]{0,64}"
                    + "(\\.[a-zA-Z0-9][a-zA-Z0-9-]{0,25})+");

    public static void sendFax(FaxInfo draftFaxInfo, Activity from, FaxEventListener fel, String sourceView) {
        // Check fax number
        if (!FaxNumberUtils.isValidNumber(draftFaxInfo.company + draftFaxInfo.memo, null)) {
            AnalyticsTracker tracker = AnalyticsTracker.getInstanceForActivity(from);
            tracker.logEvent(tracker.screenId, AnalyticsTracker.AnalyticsEvent.showFaxNumberError, draftFaxInfo.company + draftFaxInfo.memo, 1);
            CommonUtils.showWarningDialog(from, from.getString(R.string.invalid_fax_num), "", from.getString(R.string.okay), fel, "fax_number_error");
            return;
        }

        // Check whether we have an Internet or not first
        boolean hasConnection = false;
        try {
            // Caches the application context on first use so that later calls, and other readers
            // of AppContextHolder, share it.
            if (AppContextHolder.appContext == null) {
                AppContextHolder.appContext = from.getApplicationContext();
            }
            ConnectivityManager connectivityManager = (ConnectivityManager) AppContextHolder.appContext.getSystemService("connectivity");
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            NetworkInfo mobileNetwork = connectivityManager.getNetworkInfo(0);
            NetworkInfo wifiNetwork = connectivityManager.getNetworkInfo(1);
            // Connected if mobile or Wi-Fi is up, else fall back to the active network
            if ((mobileNetwork != null && mobileNetwork.isConnectedOrConnecting() && mobileNetwork.isAvailable())
                    || (wifiNetwork != null && wifiNetwork.isConnectedOrConnecting() && wifiNetwork.isAvailable())) {
                hasConnection = true;
            } else if (activeNetwork != null && activeNetwork.isAvailable() && activeNetwork.isConnected()) {
                hasConnection = true;
            }
        } catch (Exception e) {
            // treated as having no connection
        }
        if (!hasConnection) {
            AnalyticsTracker tracker = AnalyticsTracker.getInstanceForActivity(from);
            tracker.logEvent(tracker.screenId, AnalyticsTracker.AnalyticsEvent.showInternetOff, "", 1);
            CommonUtils.showWarningDialog(from, from.getString(R.string.no_internet), "", from.getString(R.string.enable_network), fel, "no_internet");
            return;
        }

        // Check credits for the pages of the docs
        if (!CommonUtils.isSubscriptionSending()) {
            // Compares the double credit balance with the page count. For example, 2.5 credits for
            // 3 pages shows the dialog, while 3.0 credits for 3 pages passes.
            if (UserProfile.getInstance().credits < draftFaxInfo.getPageCount()) {
                AnalyticsTracker tracker = AnalyticsTracker.getInstanceForActivity(from);
                tracker.logEvent(tracker.screenId, AnalyticsTracker.AnalyticsEvent.showOutOfCredits, "", 1);
                String creditText = UserProfile.getInstance().getCreditsText();
                int pages = draftFaxInfo.getPageCount();
                // The dialog body gives the page count first and then the available credits as
                // formatted by getCreditsText, such as 2.5.
                String messages = new StringBuilder("")
                        .append(from.getString(R.string.fax_pages))
                        .append(" ")
                        .append(pages)
                        .toString();
                messages = StringUtils.replaceLastOccurrence(messages, "\n")
                        .append(from.getString(R.string.available_credits))
                        .append(" ")
                        .append(creditText)
                        .toString();
                CommonUtils.showWarningDialog(from, from.getString(R.string.get_more_credit), messages, from.getString(R.string.okay), fel, "not_enough_credits");
                return;
            }
        }

        // Nothing in this class lowers the count, so the second call that reaches this point opens
        // the preview even when the draft has no recipient.
        sendAttempts++;
        if (sendAttempts > 1 || draftFaxInfo.hasRecipient()) {
            AnalyticsTracker tracker = AnalyticsTracker.getInstanceForActivity(from);
            tracker.logEvent(tracker.screenId, AnalyticsTracker.AnalyticsEvent.clickPreviewAndSend, "", 1);
            Intent intent = new Intent(from, PreviewAndSend.class);
            intent.putExtra("draftFaxInfo", draftFaxInfo);
            intent.putExtra("sourceView", sourceView);
            // The preview's result returns to the calling activity's onActivityResult under
            // request code 107.
            from.startActivityForResult(intent, 107);
        } else {
            AnalyticsTracker tracker = AnalyticsTracker.getInstanceForActivity(from);
            tracker.logEvent(tracker.screenId, AnalyticsTracker.AnalyticsEvent.showCoverPageIncomplete, "", 1);
            CommonUtils.showWarningDialog(from, from.getString(R.string.no_sender_name), "", from.getString(R.string.okay), fel, "cover_page_incomplete");
        }
    }

    /**
     * Passing null throws NullPointerException from Pattern.matcher rather than returning false.
     */
    public static boolean isValidEmail(String email) {
        Matcher m = emailPattern.matcher(email);
        return m.matches();
    }

    /**
     * Passes a null listener, unlike the dialogs in sendFax, which pass the caller's listener.
     */
    public static void showRecipientBusyError(Activity act) {
        AnalyticsTracker tracker = AnalyticsTracker.getInstanceForActivity(act);
        tracker.logEvent(tracker.screenId, AnalyticsTracker.AnalyticsEvent.showRecipientBusy, "", 1);
        CommonUtils.showWarningDialog(act, act.getString(R.string.recipient_busy), "", act.getString(R.string.okay_wait), null, "recipient_busy");
    }
}
