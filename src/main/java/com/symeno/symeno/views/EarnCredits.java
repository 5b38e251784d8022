/*
 * Screen for earning credits through rewarded video, an offerwall choice or a survey choice. Each
 * click handler acts only when CreditsProvider.isReady, and onCreate sets up the Pollfish,
 * IronSource offerwall and Tapjoy SDKs under the same condition. The balance is refreshed in two
 * ways: refreshCredits posts CreditDisplayRunnable to the main thread, and
 * EarnCreditsLoaderRunnable runs on a background executor from both onCreate and onResume. While
 * resumed, a local broadcast receiver listens for ACTION_REFRESH_CREDITS_PAGE. The static resumed
 * flag marks the span between onResume and the next onPause, onStop or onDestroy.
 */
package com.symeno.symeno.views;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.util.CommonUtils;
import app.billing.UserProfile;
import app.credits.CreditsProvider;
import app.credits.OfferwallChoiceListener;
import app.credits.PollfishNotAvailableListener;
import app.credits.PollfishNotEligibleListener;
import app.credits.RewardedAdListener;
import app.credits.SurveyChoiceListener;
import app.credits.TapjoyConnectListener;
import app.helpers.CreditDisplayRunnable;
import app.helpers.EarnCreditsLoaderRunnable;
import app.helpers.EarnCreditsReceiver;
import app.util2.ActivityUtils;
import app.util2.AppConfig;
import app.util2.AppContext;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.symeno.symeno.R;
import com.pollfish.main.PollFish;
import com.tapjoy.Tapjoy;

import e.g.e.a2.j_2;
import e.g.e.c0;
import e.g.e.g0;
import e.g.e.h1;
import e.g.e.s1.g_2;
import e.g.e.t;
import e.g.e.v1.d_2;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Objects;

import org.json.JSONObject;

public class EarnCredits extends AppCompatActivity {

    /**
     * Static, so it is shared by every instance. It is set true at the end of onResume and false
     * in onPause, onStop and onDestroy.
     */
    public static boolean resumed;
    /**
     * Created in onCreate, registered in onResume and unregistered in onPause, so it is registered
     * only while the activity is resumed.
     */
    public BroadcastReceiver creditsReceiver = null;

    /**
     * Method to handle refresh credits.
     */
    public void refreshCredits() {
        // Posting through a main-looper Handler makes the runnable run on the UI thread even when
        // refreshCredits is called from a background thread.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new CreditDisplayRunnable(this));
    }

    public void clickAds(View view) {
        Log.d("EarnCredits", "clickAds: ");
        CreditsProvider creditsProvider = CreditsProvider.getInstance();

        // When the provider is not ready the tap does nothing and shows no message, and the same
        // holds for clickMission and clickSurvey.
        if (creditsProvider.isReady) {
            Log.d("CreditsProvider", "is rewarded ads here");

            RewardedAdListener mAdListener = new RewardedAdListener(creditsProvider, this, null);

            // Register the rewarded video listener with IronSource
            g0 listenerSource = g0.c_2.a;
            d_2.a_2 apiTag = d_2.a_2.API;
            listenerSource.h.a(apiTag, "setRewardedVideoListener(RVListener)", 1);
            listenerSource.i.a = mAdListener;
            h1.b();
            h1 listenerWrapper = h1.a;
            synchronized (listenerWrapper) {
                listenerWrapper.b = mAdListener;
            }

            // Ask IronSource whether a rewarded video is available
            g0 availabilitySource = g0.c_2.a;
            Objects.requireNonNull(availabilitySource);
            boolean hasVideo = false;
            // hasVideo comes from one of two sources, chosen by the H flag, and a null
            // rewardedManager counts as no video.
            try {
                if (availabilitySource.H) {
                    t rewardedManager = availabilitySource.D;
                    hasVideo = rewardedManager != null && rewardedManager.h();
                } else {
                    hasVideo = availabilitySource.d.p();
                }
                JSONObject eventData = j_2.u(false);
                if (availabilitySource.H) {
                    availabilitySource.b(eventData, new Object[][]{{"programmatic", availabilitySource.K}});
                }
                // The event code is 1101 when a video is available and 1102 when it is not.
                e.g.c.b_2 availabilityEvent = new e.g.c.b_2(hasVideo ? 1101 : 1102, eventData);
                g_2.C().k(availabilityEvent);
                availabilitySource.h.a(apiTag, "isRewardedVideoAvailable():" + hasVideo, 1);
            } catch (Throwable error) {
                // Any Throwable during the check is logged and forces hasVideo to false, so a
                // failed check falls through to the loading path below.
                availabilitySource.h.a(apiTag, "isRewardedVideoAvailable():" + hasVideo, 1);
                availabilitySource.h.b(apiTag, "isRewardedVideoAvailable()", error);
                hasVideo = false;
            }

            // With a video available, the rewarded placement from AppConfig is passed on.
            // Otherwise the app key is passed with REWARDED_VIDEO, rewardPending is set on the
            // provider, and a waiting dialog is shown.
            if (hasVideo) {
                e.e.b.c.a_2.V0(AppConfig.rewardedPlacement);
            } else {
                e.e.b.c.a_2.k0(this, AppConfig.ironSourceAppKey, c0.REWARDED_VIDEO);
                creditsProvider.rewardPending = true;

                Log.d("CreditsProvider", "is rewarded ads going to be loaded");

                // The dialog is reused only if it belongs to this activity. One tied to another
                // context is passed to CommonUtils.dismissDialogSafely and then replaced.
                if (creditsProvider.progressDialog == null ||
                        creditsProvider.progressDialog.getContext() != this) {

                    CommonUtils.dismissDialogSafely(creditsProvider.progressDialog);
                    creditsProvider.progressDialog = new ProgressDialog(this);
                    creditsProvider.progressDialog.setMessage(this.getString(R.string.server_connecting));
                    creditsProvider.progressDialog.setIndeterminate(false);
                    // Not cancelable, so the back key cannot dismiss it and it stays until other
                    // code closes it.
                    creditsProvider.progressDialog.setCancelable(false);

                    Log.d("CreditsProvider", "progress dialog prepared");
                }

                Log.d("CreditsProvider", "progress dialog ready");

                // Showing a dialog on a finished or destroyed activity throws a window token
                // error, so the show is skipped in that case.
                if (!ActivityUtils.isActivityDead(this)) {
                    Log.d("CreditsProvider", "going to show progress dialog");
                    creditsProvider.progressDialog.show();
                }
            }
        }
    }

    public void clickMission(View view) {
        Log.d("EarnCredits", "clickMission: ");
        CreditsProvider creditsProvider = CreditsProvider.getInstance();

        if (creditsProvider.isReady) {
            String missionTapJoy = this.getString(R.string.tapjoy);
            String missionIronSource = this.getString(R.string.iron_source);
            // The array order sets the item indexes in the dialog. OfferwallChoiceListener
            // receives the array and each label on its own, so the two must stay in step.
            final CharSequence[] options = {missionTapJoy, missionIronSource};

            AlertDialog.Builder builder = CommonUtils.createTextDialogBuilder(this, this.getString(R.string.offerwall_choose_options));
            OfferwallChoiceListener choiceListener = new OfferwallChoiceListener(creditsProvider, options, missionTapJoy, this, missionIronSource);
            builder.setItems(options, choiceListener);

            builder.show();
        }
    }

    public void clickSurvey(View view) {
        Log.d("EarnCredits", "clickSurvey: ");
        CreditsProvider creditsProvider = CreditsProvider.getInstance();

        if (creditsProvider.isReady) {
            String surveyTapResearch = this.getString(R.string.tap_research);
            String surveyPollFish = this.getString(R.string.poll_fish);
            // Built the same way as the offerwall choice, but with the two survey labels and
            // SurveyChoiceListener.
            final CharSequence[] options = {surveyTapResearch, surveyPollFish};

            AlertDialog.Builder builder = CommonUtils.createTextDialogBuilder(this, this.getString(R.string.offerwall_choose_options));
            SurveyChoiceListener choiceListener = new SurveyChoiceListener(creditsProvider, options, surveyTapResearch, this, surveyPollFish);
            builder.setItems(options, choiceListener);

            builder.show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Initialize variables
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.earn_credits);
        // Built once for each activity instance, before onResume registers it.
        this.creditsReceiver = new EarnCreditsReceiver(this, this);

        TextView leftBtn = this.findViewById(R.id.toolbar_left);
        CommonUtils.setupTextLinks(this, R.id.toolbar_title, R.string.earn_credits_title,
                R.id.toolbar_left, R.string.back, leftBtn,
                null, null, null);

        Log.d("EarnCredits", "refresh credits");

        // AsyncTask.execute runs the loader on AsyncTask's default serial executor, off the UI
        // thread.
        AsyncTask.execute(new EarnCreditsLoaderRunnable(this, this));

        CreditsProvider creditsProvider = CreditsProvider.getInstance();
        // When the provider is not ready, all SDK setup is skipped, which matches the guards in
        // the click handlers.
        if (creditsProvider.isReady) {
            AppContext.instance.getContext();

            // Initialize poll fish
            PollFish.initWith(this, new PollFish.ParamsBuilder(AppConfig.credentialPartD)
                    .requestUUID(UserProfile.getInstance().getAdvertisingId())
                    .releaseMode(true)
                    .pollfishSurveyNotAvailableListener(new PollfishNotAvailableListener(creditsProvider))
                    .pollfishUserNotEligibleListener(new PollfishNotEligibleListener(creditsProvider))
                    .rewardMode(true)
                    .offerWallMode(true)
                    .build());

            // This is the same call clickAds makes when no video is available, here with OFFERWALL
            // as the ad unit.
            e.e.b.c.a_2.k0(this, AppConfig.ironSourceAppKey, c0.OFFERWALL);

            // Tapjoy connects with the application context from AppContext, while setActivity
            // receives this activity itself.
            creditsProvider.initSurveyPlacement();

            Hashtable<String, Object> connectFlags = new Hashtable<>();
            connectFlags.put("TJC_OPTION_ENABLE_LOGGING", "true");
            Context context = AppContext.instance.getContext();
            Log.d("CreditsProvider", "context " + context);
            Tapjoy.setDebugEnabled(false);
            Tapjoy.setActivity(this);
            Tapjoy.connect(context, AppConfig.credentialPartC, connectFlags, new TapjoyConnectListener(creditsProvider));

            // Consent "1" is set right after connect is started, not in its callback.
            Tapjoy.getPrivacyPolicy().setUserConsent("1");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EarnCredits.resumed = false;
    }

    @Override
    public void onPause() {
        super.onPause();

        EarnCredits.resumed = false;

        // Unregister receiver
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
        BroadcastReceiver receiver = this.creditsReceiver;
        broadcastManager.unregisterReceiver(receiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the current balance at once, before the background loader fetches fresh data.
        this.refreshCredits();

        Log.d("EarnCredits", "refresh credits");
        AsyncTask.execute(new EarnCreditsLoaderRunnable(this, this));

        // Register receiver
        Boolean debugMode = AppConfig.debugMode;
        // Only broadcasts with this exact action reach creditsReceiver.
        IntentFilter creditsFilter = new IntentFilter("ACTION_REFRESH_CREDITS_PAGE");
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
        BroadcastReceiver receiver = this.creditsReceiver;
        broadcastManager.registerReceiver(receiver, creditsFilter);

        // Set last, after the receiver is registered.
        EarnCredits.resumed = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        EarnCredits.resumed = false;
    }
}
