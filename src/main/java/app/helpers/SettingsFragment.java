/*
 * Settings screen hosted by MainTab. onCreateView inflates the layout, attaches a click listener
 * to each row and keeps the view in settingsView. onResume then refreshes the credits, sender name
 * and phone, email label, fax number and review row each time the fragment resumes. The public
 * action methods open other activities or switch MainTab tabs. Request codes 112 and 114 tie the
 * email setup and FAQ screens to onActivityResult, and onFaxEvent moves the review prompt from
 * step to step.
 */
package app.helpers;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.billing.ReviewPrompter;
import app.billing.UserProfile;
import app.fax.task.FaxEventListener;
import app.util.CommonUtils;
import app.util2.AnalyticsTracker;
import app.util2.AppConfig;
import app.util2.FaxNumberUtils;
import app.util2.PreferenceStore;

import androidx.fragment.app.FragmentActivity;

import com.symeno.symeno.R;
import com.symeno.symeno.views.ContactUs;
import com.symeno.symeno.views.EditTextAutoClear;
import com.symeno.symeno.views.FAQ;
import com.symeno.symeno.views.MainTab;
import com.symeno.symeno.views.ReceiveFaxUpgrade;
import com.symeno.symeno.views.SetUpEmail;

public class SettingsFragment extends Fragment implements FaxEventListener {
    public static final int DEFAULT_TAB = 0;
    /**
     * This stays null until onCreateView runs, and onResume skips all refreshing while it is null.
     */
    public View settingsView = null;

    public final void openDefaultPage() {
        Intent intent = AppConfig.getCreditsIntent(getActivity());
        startActivity(intent);
    }


    /**
     * Without a fax number the user is sent to the Receive tab, and the cast needs the host to be
     * MainTab; with a number, the upgrade screen opens instead.
     */
    public final void onReceiveFaxClick() {
        String faxNumber = CommonUtils.getFaxNumber();
        if (faxNumber.equals("")) {
            MainTab mainTab = (MainTab) getActivity();
            if (mainTab != null)
                mainTab.selectTab("Receive");
        }
        else {
            Intent intent = new Intent(getActivity(), ReceiveFaxUpgrade.class);
            startActivity(intent);
        }
    }

    public final void showReviewPrompt() {
        // A detached fragment has no activity, so the prompt is skipped. This fragment is passed
        // as the listener, and its onFaxEvent handles the app_review events.
        final FragmentActivity activity = getActivity();
        if (activity== null)
            return;
        ReviewPrompter.getInstance().showReviewPopup(activity,this, 0);
    }

    public final void onEmailSetupClick() {
        final Activity activity = getActivity();
        if (activity == null)
            return;

       // A logged-in user only sees the login_success dialog; otherwise SetUpEmail starts with
       // code 112, and an OK result from it refreshes the Receive tab.
       if (CommonUtils.isUserLoggedIn()) {
           CommonUtils.showErrorDialog(activity, activity.getString(R.string.login_success), null, activity.getString(R.string.okay));
        }
        else {
            Intent intent = new Intent(activity, SetUpEmail.class);
            startActivityForResult(intent, 112);
        }
    }

    public final void openUrl() {
        final Activity activity = getActivity();
        if (activity == null)
            return;

        // If no app can handle the referral URL, the ActivityNotFoundException is recorded and
        // nothing opens.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(AppConfig.referralUrl));
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            AnalyticsTracker.getInstance().recordException(e);
        }
    }

    public final void openFaq() {
        Intent intent = new Intent(getActivity(), FAQ.class);
        // Code 114 must match the check in onActivityResult, where a "goToReceiveTab" extra of
        // "yes" switches to the Receive tab.
        startActivityForResult(intent, 114);
    }


    public final void openContactUs() {
        Intent intent = new Intent(getActivity(), ContactUs.class);
        // REORDER_TO_FRONT brings an existing ContactUs activity in the task to the front instead
        // of stacking a new copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, and results that are not OK, get nothing beyond the super call.
        if (requestCode == 114 && resultCode == Activity.RESULT_OK) {

            if(data.getStringExtra("goToReceiveTab").equals("yes")) {
                MainTab mainTab = (MainTab) getActivity();
                if (mainTab != null) {
                    mainTab.selectTab("Receive");
                }
            }

        } else if ((requestCode == 112 && resultCode == Activity.RESULT_OK)) {
            MainTab mainTab = (MainTab) getActivity();
            if (mainTab != null) {
                mainTab.refreshTab("Receive");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        AnalyticsTracker.getInstanceForScreen(6).logCurrentScreenView();

        View view = inflater.inflate(R.layout.settings, container, false);
        // okButton is the toolbar_right view, which setTextViews labels with action_save.
        TextView okButton = (TextView) view.findViewById(R.id.toolbar_right);
        CommonUtils.setTextViews(view, getActivity(), R.id.toolbar_title, com.tapjoy.sdk.R.string.settings, null,
                null, R.id.toolbar_right, R.string.action_save);

        okButton.setOnClickListener(new SaveContactInfoListener(this, view));
        TextView getCredits = view.findViewById(R.id.get_credit);
        getCredits.setOnClickListener(new FirstActionClickListener(this, view));

        TextView getFaxNumber = view.findViewById(R.id.get_fax_number);
        getFaxNumber.setOnClickListener(new SecondActionClickListener(this, view));

        TextView setUpEmail = view.findViewById(R.id.setUpEmail);
        setUpEmail.setOnClickListener(new ThirdActionClickListener(this, view));

        TextView faq = view.findViewById(R.id.FAQ);
        faq.setOnClickListener(new FaxNumberLabelClickListener(this, view));

        TextView contactUs = view.findViewById(R.id.senderFeedback);
        contactUs.setOnClickListener(new PromotionCounterListener(this, view));

        TextView clickReferralProgram = view.findViewById(R.id.clickReferralProgram);
        clickReferralProgram.setOnClickListener(new PlanPriceListener(this, view));
        // settingsView is assigned before returning so that the onResume following creation can
        // fill in the rows.
        settingsView = view;

        return view;
    }


    @Override
    public void onFaxEvent(String event) {
        // Events that arrive while the fragment is detached, and events with any name not listed,
        // are ignored.
        final FragmentActivity activity = getActivity();
        // The review flow runs in steps: confirm opens the rate prompt and cancel the feedback
        // prompt, then feedback confirm opens ContactUs and rate confirm opens the store review.
        if (event.equals("app_review_confirm") && activity != null ) {
            ReviewPrompter.getInstance().showRatePrompt(activity,this);
        } else if (event.equals("app_review_cancel") && activity != null) {
            ReviewPrompter.getInstance().showFeedbackPrompt(activity, this);
        } else if (event.equals("app_review_feedback_confirm") && activity != null) {
            AnalyticsTracker tracker = AnalyticsTracker.getInstanceForScreen(6);
            tracker.logEvent(tracker.screen, AnalyticsTracker.AnalyticsEvent.selectFeedbackOptions, "", 1);
            Intent intent = new Intent(activity, ContactUs.class);
            startActivity(intent);

        }

        else if (event.equals("app_review_rate_confirm") && activity != null) {
            ReviewPrompter.getInstance().openStoreForReview(activity, 7);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        View view = settingsView;

        final Activity activity = getActivity();
        // Before onCreateView, or after the fragment is detached, there is nothing to refresh.
        if (view == null || activity == null)
            return;

        TextView creditsView = (TextView) view.findViewById(R.id.textview_credits);
        // Subscription sending shows unlimited credits; otherwise the text is the profile's
        // credits text followed by the credits label.
        if (CommonUtils.isSubscriptionSending()) {
            creditsView.setText(activity.getString(R.string.unlimited_credits));
        } else {
            creditsView.setText(UserProfile.getInstance().getCreditsText() + " " + activity.getString(R.string.credits));
        }

        // An empty name or phone leaves the field as it is, so text already in the field is not
        // cleared.
        if (!UserProfile.getInstance().name.isEmpty()) {
            EditTextAutoClear senderNameView = view.findViewById(R.id.enterSenderName_2);
            senderNameView.setText(UserProfile.getInstance().name);
        }
        if (!UserProfile.getInstance().phone.isEmpty()) {
            EditTextAutoClear phoneView = view.findViewById(R.id.enterPhoneNumber);
            phoneView.setText(UserProfile.getInstance().phone);
        }

        TextView emailLabelView = view.findViewById(R.id.setUpEmail);
        if (CommonUtils.isUserLoggedIn()) {
            emailLabelView.setText(CommonUtils.getUserEmail());
        } else {
            emailLabelView.setText(activity.getString(R.string.login_email));
        }

        String faxNumber = CommonUtils.getFaxNumber();
        TextView faxNumberView = (TextView) view.findViewById(R.id.get_fax_number);
        // Without a fax number, the row shows the get_fax_number_btn label instead.
        if (!faxNumber.equals("")) {
            faxNumberView.setText(FaxNumberUtils.formatNumber(faxNumber, null));
        } else {
            faxNumberView.setText(activity.getString(R.string.get_fax_number_btn));
        }

        FragmentActivity hostActivity = getActivity();
        TextView goodReview = (TextView) settingsView.findViewById(R.id.give_good_review);
        ReviewPrompter reviewPrompter = ReviewPrompter.getInstance();

        // With maxReviewPopTimes at 3, a count of 0 hides the row, a count of 1 to 3 shows it
        // while this version is unreviewed, and a count of 4 hides it again.
        Integer reviewPopTimes = PreferenceStore.getInstance().preferences.getInt("reviewPopTimes", 0);
        // The review entry is offered only while the prompt has been shown a limited number of times.
        boolean show = hostActivity != null && !reviewPrompter.isCurrentVersionReviewed(hostActivity)
                && reviewPopTimes.intValue() > 0 && reviewPopTimes.intValue() <= AppConfig.maxReviewPopTimes.intValue();
        if (!show) {
            goodReview.setVisibility(View.GONE);
        } else {
            goodReview.setVisibility(View.VISIBLE);
            // The listener is attached again on each resume that shows the row.
            goodReview.setOnClickListener(new MonthlyPurchaseListener(this));

        }
    }
}
