/*
 * Decides when to ask the user for an app review and shows the prompts, keeping its state in three
 * preferences: "reviewAppVersion", the app version for which the store page was opened;
 * "reviewPopTimes", how many review popups were shown; and "reviewDocTypes", the str values
 * already prompted for. Once the store page has been opened for the current version,
 * maybeShowRatingPrompt and showPopupIfDue show nothing until the version changes. showPopupIfDue
 * counts and limits the general popup, maybeShowRatingPrompt allows one delayed rating list per
 * str, and callers invoke the rate, feedback and store methods separately.
 */
package app.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.symeno.symeno.R;

import app.fax.task.FaxEventListener;
import app.text.StringUtils;
import app.util.CommonUtils;
import app.util2.AnalyticsTracker;
import app.util2.AppConfig;
import app.util2.PreferenceStore;

public class ReviewPrompter {
    public static ReviewPrompter instance;

    /**
     * Created lazily on the first call and reused afterwards.
     */
    public static ReviewPrompter getInstance() {
        if (instance == null) {
            instance = new ReviewPrompter();
        }
        return instance;
    }

    public void maybeShowRatingPrompt(final Activity activity, final FaxEventListener faxEventListener, final String str) {
        boolean z;
        if (activity == null || activity.isFinishing()) {
            z = false;
        } else {
            String string = PreferenceStore.getInstance().preferences.getString("reviewDocTypes", "");
            PreferenceStore.getInstance().preferences.getString("reviewAppVersion", "");
            AppConfig.getAppVersion(activity);
            // The prompt is shown only for a live activity, a version not yet reviewed, and a str
            // not already contained in reviewDocTypes.
            z = (isCurrentVersionReviewed(activity) || string.contains(str)) ? false : true;
        }
        if (z) {
            // new Handler() binds to the calling thread's Looper, so this must be called from a
            // thread that has one, such as the main thread; the delay in milliseconds comes from
            // AppConfig.maxUploadSize.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Checked again because the activity can finish during the delay.
                    if (activity == null || activity.isFinishing()) {
                        return;
                    }
                    AnalyticsTracker.AnalyticsEvent analyticsEvent = AnalyticsTracker.AnalyticsEvent.showAppRatingPopup;
                    AnalyticsTracker instanceForScreen = AnalyticsTracker.getInstanceForScreen(8);
                    instanceForScreen.logEvent2(instanceForScreen.currentScreen, analyticsEvent, "", 1);
                    String string = activity.getString(R.string.add_doc_rating_high);
                    String string2 = activity.getString(R.string.add_doc_rating_medium);
                    String string3 = activity.getString(R.string.add_doc_rating_cancel);
                    final CharSequence[] charSequenceArr = {string, string2, string3};
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    String string4 = activity.getString(R.string.add_doc_rating_title);
                    TextView textView = new TextView(activity);
                    textView.setText(string4);
                    textView.setPadding(10, 40, 10, 0);
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextColor(Color.GRAY);
                    textView.setTextSize(16.0f);
                    builder.setCustomTitle(textView);
                    // The first option acts as rate, and the second and third act as later and
                    // cancel, matching RatingOptionClickListener's constructor order.
                    RatingOptionClickListener ratingOptionClickListener = new RatingOptionClickListener(ReviewPrompter.this, charSequenceArr, string, activity, faxEventListener, string2, string3);
                    builder.setItems(charSequenceArr, ratingOptionClickListener);
                    builder.show();
                    // Remember the document type so the prompt is not shown for it again
                    String sb = StringUtils.concat(PreferenceStore.getInstance().preferences.getString("reviewDocTypes", ""), "_", str);
                    // Written only after the list is shown, so a prompt skipped because the
                    // activity finished can still be shown later for the same str.
                    StringUtils.putString(PreferenceStore.getInstance().preferences, "reviewDocTypes", sb);
                }
            }, AppConfig.maxUploadSize.intValue());
        }
    }

    public void showPopupIfDue(Activity activity, FaxEventListener faxEventListener, Integer num, int i) {
        boolean z;
        Integer num2 = PreferenceStore.getInstance().preferences.getInt("reviewPopTimes", 0);
        // The popup is shown while the version is unreviewed, the count is at most retryCount and
        // the count is below num: with num 3 and retryCount 5, counts 0 to 2 show it and 3 does
        // not.
        if (isCurrentVersionReviewed(activity) || num2.intValue() > AppConfig.retryCount.intValue() || num2.intValue() >= num.intValue()) {
            z = false;
        } else {
            z = true;
        }
        if (z) {
            showReviewPopup(activity, faxEventListener, i);
        }
    }

    public final boolean isCurrentVersionReviewed(Context context) {
        String string = PreferenceStore.getInstance().preferences.getString("reviewAppVersion", "");
        String appVersion = AppConfig.getAppVersion(context);
        // An empty stored version counts as not reviewed.
        return !string.equals("") && appVersion.equals(string);
    }

    public final void saveAppVersion(Context context) {
        // Called from both paths of openStoreForReview, so the version counts as reviewed even
        // when no store page could be opened.
        StringUtils.putString(PreferenceStore.getInstance().preferences, "reviewAppVersion", AppConfig.getAppVersion(context));
    }

    public void showRatePrompt(Activity activity, FaxEventListener faxEventListener) {
        String string = activity.getString(R.string.rating_thanks_love);
        String string2 = activity.getString(R.string.rating_ask_for_rate);
        String string3 = activity.getString(R.string.rating_give_5_star_review);
        AnalyticsTracker.AnalyticsEvent analyticsEvent = AnalyticsTracker.AnalyticsEvent.selectAppRatingOptions;
        AnalyticsTracker instanceForScreen = AnalyticsTracker.getInstanceForScreen(7);
        instanceForScreen.logEvent2(instanceForScreen.currentScreen, analyticsEvent, "popup: rating?", 1);
        CommonUtils.showDialogWithListener(activity, string, string2, string3, faxEventListener, "app_review_rate_confirm");
    }

    public void showFeedbackPrompt(Activity activity, FaxEventListener faxEventListener) {
        String string = activity.getString(R.string.rating_give_feedback);
        String string2 = activity.getString(R.string.rating_ok);
        String string3 = activity.getString(R.string.rating_no);
        AnalyticsTracker.AnalyticsEvent analyticsEvent = AnalyticsTracker.AnalyticsEvent.selectAppRatingOptions;
        AnalyticsTracker instanceForScreen = AnalyticsTracker.getInstanceForScreen(7);
        instanceForScreen.logEvent2(instanceForScreen.currentScreen, analyticsEvent, "popup: feedback?", 1);
        CommonUtils.showCancelableDialog(activity, string, "", string2, string3, faxEventListener, "app_review_feedback_confirm");
    }

    public void openStoreForReview(Activity activity, int i) {
        try {
            if (activity.isFinishing()) {
                // A finishing activity returns before the version is saved, so the review can be
                // offered again.
                return;
            }
            AnalyticsTracker.AnalyticsEvent analyticsEvent = AnalyticsTracker.AnalyticsEvent.agreeToShowAppReview;
            AnalyticsTracker instanceForScreen = AnalyticsTracker.getInstanceForScreen(i);
            instanceForScreen.logEvent2(instanceForScreen.currentScreen, analyticsEvent, "", 1);
            // startActivity throws when no app handles the market scheme, which sends control to
            // the catch; any other exception in this block does the same.
            activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.symeno.symeno")));
            saveAppVersion(activity);
        } catch (Exception unused) {
            // Fall back to the web store page when the market app is unavailable
            StringBuilder sb = new StringBuilder();
            String url = StringUtils.appendAll(sb, "https://play.google.com/store/apps/details?id=", "com.symeno.symeno");
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            // The web page is started only if some activity can handle it, but the version is
            // saved either way.
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(intent);
            }
            saveAppVersion(activity);
        }
    }

    public void showReviewPopup(Activity activity, FaxEventListener faxEventListener, int i) {
        String string = activity.getString(R.string.rating_question_general);
        String string2 = activity.getString(R.string.rating_answer_yes);
        String string3 = activity.getString(R.string.rating_answer_no);
        // i selects the question: 0 for send mode, 1 for receive mode, and any other value keeps
        // the general question.
        if (i == 0) {
            string = activity.getString(R.string.rating_question_send_mode);
        } else {
            string = i == 1 ? activity.getString(R.string.rating_question_receive_mode) : string;
        }
        // When the activity is finishing, nothing is shown and the count stays unchanged.
        if (!activity.isFinishing()) {
            AnalyticsTracker.AnalyticsEvent analyticsEvent = AnalyticsTracker.AnalyticsEvent.showAppRatingPopup;
            AnalyticsTracker instanceForScreen = AnalyticsTracker.getInstanceForScreen(7);
            instanceForScreen.logEvent2(instanceForScreen.currentScreen, analyticsEvent, "", 1);
            CommonUtils.showCancelableDialogWithCancel(activity, string, "", string2, string3, faxEventListener, "app_review_confirm", "app_review_cancel");
            // The count rises by one after each shown popup and is read by showPopupIfDue; calling
            // this method directly skips that method's limits.
            Integer valueOf = Integer.valueOf(PreferenceStore.getInstance().preferences.getInt("reviewPopTimes", 0));
            Integer valueOf2 = Integer.valueOf(valueOf.intValue() + 1);
            PreferenceStore instance = PreferenceStore.getInstance();
            int intValue = valueOf2.intValue();
            SharedPreferences.Editor edit = instance.preferences.edit();
            edit.putInt("reviewPopTimes", intValue);
            edit.apply();
        }
    }
}
