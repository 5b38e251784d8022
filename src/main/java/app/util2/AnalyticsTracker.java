/*
 * Creates per-screen trackers that turn events into Android log lines. Most methods funnel into
 * logEvent, which formats one space-separated line. logPurchase and recordException format their
 * own lines, using the tracker's screen id. The factory methods build a new tracker on each call,
 * except getInstance, which keeps one shared tracker for screen 0.
 */
package app.util2;

import android.content.Context;
import android.util.Log;

/**
 * Per-screen event log. No analytics service is attached: every event is written to the Android
 * log under the tag "AnalyticsTracker".
 */
public class AnalyticsTracker {
    public static final String TAG = "AnalyticsTracker";

    /**
     * The constant's name is what appears in the log line, so renaming a constant changes the
     * logged text.
     */
    public enum AnalyticsEvent {
        acknowledgePurchase, addFileFromOtherApps, agreeToShowAppReview, buyCredits, buyFaxNumber,
        cancelPaypalAccount, clickAddFileOrImage, clickPreviewAndSend, consumeProduct,
        createUserAccount, forwardSentFax, getFaxHistoryAPI, getFaxNumbers, getImageFromPDF,
        getUserInfo, handleForwardFaxCallback, handleLoadReceivedFaxCallback,
        handlePendingPurchase, hasUserEmail, invitedBy, loginCheck, openApp, pickPhoto,
        queryIAPProduct, reportException, resetPassword, saveAdjustImage, saveCropImage,
        selectAppRatingOptions, selectFeedbackOptions, sendFaxAPIV3, sendFeedback,
        sendVerificationCode, setDeviceToken, showAppRatingPopup, showCoverPageIncomplete,
        showFaxNumberError, showInternetOff, showOutOfCredits, showRecipientBusy,
        tryBuyingCredits, tryBuyingFaxNumber, updateUserAccountInfo, updateUserInfo,
        uploadOneDocument, utmTracking, verifyPurchase, view
    }

    private static AnalyticsTracker instance;

    // The screen id of this tracker. Callers read it under each of these names.
    public final int currentScreen;
    public final int screenId;
    public final int screenName;
    public final int category;
    public final int analytics;
    public final int screen;

    // What logCurrentScreenView logs for this screen
    public final String screenLabel;

    /**
     * The one screen value fills all six final id fields, so they always agree.
     */
    public AnalyticsTracker(int screen, String screenLabel) {
        this.currentScreen = screen;
        this.screenId = screen;
        this.screenName = screen;
        this.category = screen;
        this.analytics = screen;
        this.screen = screen;
        this.screenLabel = screenLabel;
    }

    public static AnalyticsTracker getInstanceForScreen(int screen) {
        // The label is derived from the id: screen 31, which the Receive tab's sign-up page uses,
        // gives "screen_31".
        return new AnalyticsTracker(screen, "screen_" + screen);
    }

    /**
     * Screens without an id of their own are logged under id 0, named by their class.
     */
    public static AnalyticsTracker getInstanceForActivity(Context context) {
        return new AnalyticsTracker(0, context.getClass().getSimpleName());
    }

    public static AnalyticsTracker withPriority(int screen) {
        return getInstanceForScreen(screen);
    }

    public static AnalyticsTracker getInstance() {
        // Created on the first call and reused afterwards; its label is "screen_0".
        if (instance == null) {
            instance = getInstanceForScreen(0);
        }
        return instance;
    }

    public void init(Context context) {
        // Only logs the package name; logEvent needs no earlier call to this.
        Log.i(TAG, "event log ready for " + context.getPackageName());
    }

    public void logEvent(int screen, AnalyticsEvent event, String label, int count) {
        // The screen argument, not the tracker's own id, is logged: logEvent(5, buyCredits, "x",
        // 2) writes "5 buyCredits x 2".
        Log.i(TAG, screen + " " + event + " " + label + " " + count);
    }

    public void logEvent2(int screen, AnalyticsEvent event, String label, int count) {
        logEvent(screen, event, label, count);
    }

    public void track(int screen, AnalyticsEvent event, String label, int count) {
        logEvent(screen, event, label, count);
    }

    public void logCurrentScreenView() {
        logEvent(currentScreen, AnalyticsEvent.view, screenLabel, 1);
    }

    public void logPurchase(AnalyticsEvent event, String sku, Double price, Boolean send) {
        // price and send are boxed, so a null prints as "null".
        Log.i(TAG, currentScreen + " " + event + " " + sku + " " + price + " " + send);
    }

    public void recordException(Exception e) {
        // Passing the exception to Log.w adds its stack trace to the entry.
        Log.w(TAG, currentScreen + " " + AnalyticsEvent.reportException, e);
    }
}
