/*
 * Holds the state shared by the earn-credits flow. The Application constructor initializes the ad
 * and offer SDKs. Listeners later store loaded placements in its public fields, and the show
 * runnables read those fields, falling back to not-loaded dialogs when nothing is ready. The guide
 * methods keep a counter per guide in shared preferences and stop showing a guide once its counter
 * reaches AppConfig.maxRetries.
 */
package app.credits;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.symeno.symeno.R;
import com.google.android.gms.ads.MobileAds;
import com.tapjoy.TJPlacement;
import com.tapr.sdk.TRPlacement;
import com.tapr.sdk.TapResearch;

import app.billing.UserProfile;
import app.util.CommonUtils;
import app.util2.AppConfig;
import app.util2.AppContext;
import app.util2.PreferenceStore;
import e.g.e.g0;

import java.util.Objects;

import org.json.JSONObject;

public class CreditsProvider {

    static final String TAG = "CreditsProvider";

    /**
     * The Application constructor does not assign this field; getInstance fills it with a no-arg
     * instance when it is null.
     */
    public static CreditsProvider instance;
    public TRPlacement tapResearchPlacement;
    public TJPlacement tapjoyPlacement;
    /**
     * RewardedAdListener reads and clears this flag. While it is true, the next availability
     * change shows either the rewarded video or the not-loaded dialog.
     */
    public boolean rewardPending = false;
    /**
     * RewardedAdListener dismisses this dialog through CommonUtils.dismissDialogSafely when
     * availability changes or a load fails.
     */
    public ProgressDialog progressDialog;
    /**
     * True for a provider built by the Application constructor, and false for the no-arg one,
     * which does no SDK setup.
     */
    public boolean isReady = true;

    public CreditsProvider(){
        this.isReady = false;
    }

    public CreditsProvider(Application app){
        Context context = AppContext.instance.getContext();
        Log.d(TAG, "init credits provider " + context);
        MobileAds.initialize(context, InitCompleteListener.instance);

        if(AppConfig.isDebugMode()){
            AdSettings.addTestDevice("TEST_DEVICE_ID_HASH");
        }

        AudienceNetworkAds.initialize(app);

        e.g.e.v1.d_2.a_2 apiType = e.g.e.v1.d_2.a_2.API;
        String userId = UserProfile.getInstance().getAdvertisingId();
        Log.d(TAG, "init ironsource user device id " + userId);
        // Grant consent on the IronSource SDK and on every loaded adapter
        g0 ironSourceAPI = g0.c_2.a;
        // Chained assignment: this sets field C to TRUE and keeps the same value in consent, which
        // the block below then stores in field f.
        Boolean consent = ironSourceAPI.C = Boolean.TRUE;
        e.g.e.v1.e_2.c().a(apiType, "setConsent : true", 1);
        e.g.e.d_2 adapterManager = e.g.e.d_2.a;
        Objects.requireNonNull(adapterManager);
        synchronized (e.g.e.d_2.b) {
            adapterManager.f = consent;
            for (e.g.e.b_2 adapter : adapterManager.c.values()) {
                adapterManager.h(adapter);
            }
        }
        if (ironSourceAPI.c_4 != null) {
            ironSourceAPI.h.a(e.g.e.v1.d_2.a_2.ADAPTER_API, "Offerwall | setConsent(consent:true)", 1);
            ironSourceAPI.c_4.setConsent(true);
        }
        JSONObject eventData = e.g.e.a2.j_2.u(false);
        e.g.c.b_2 consentEvent = new e.g.c.b_2(40, eventData);
        e.g.e.s1.g_2.C().k(consentEvent);
        g0.c_2.a.x(userId, true);
        IronSourceOfferwallListener offerwallListener = new IronSourceOfferwallListener(this);
        g0 ironSource = g0.c_2.a;
        ironSource.h.a(apiType, "setOfferwallListener(OWListener)", 1);
        ironSource.i.b = offerwallListener;

        //TapResearch
        String tapresearchUserId = UserProfile.getInstance().getAdvertisingId();
        TapResearch.configure(AppConfig.credentialPartF, app);
        TapResearch.getInstance().setDebugMode(false);
        // TapResearch is given the same advertising ID from UserProfile that was passed to the g0
        // object above.
        TapResearch.getInstance().setUniqueUserIdentifier(tapresearchUserId);
    }

    public static void showRewardedNotLoaded(CreditsProvider provider, Activity activity) {
        // Throws NullPointerException on a null provider, even though the dialog does not use it.
        Objects.requireNonNull(provider);
        CommonUtils.showDialog(
            activity,
            activity.getString(R.string.rewarded_ad_not_loaded_title),
            activity.getString(R.string.rewarded_ad_not_loaded_content),
            activity.getString(R.string.dialog_ok));
    }

    public void initSurveyPlacement(){

        // Starts an asynchronous load with retry turned on. The loaded placement reaches
        // tapResearchPlacement only through the listener's onPlacementReady.
        TapResearch.getInstance().initPlacement(
                AppConfig.credentialPartG,
                new TapResearchPlacementListener(this,true)
        );
    }

    /**
     * Lazily creates a no-arg provider, which skips all SDK setup and has isReady false.
     */
    public static CreditsProvider getInstance() {
        if(instance == null){
            instance = new CreditsProvider();
        }
        return instance;
    }

    public final void showMissionNotLoaded(Activity activity) {
        CommonUtils.showDialog(
                activity,
                activity.getString(R.string.mission_not_loaded_title),
                activity.getString(R.string.mission_not_loaded_content),
                activity.getString(R.string.dialog_ok));
    }

    public final void showOfferwallGuide(Activity activity, Runnable onDone){
        // The old value is read before the increment and compared to the limit. With a limit of 3,
        // the first three calls read 0, 1 and 2 and show the guide; the fourth reads 3 and runs
        // onDone at once. The stored counter keeps growing on every call.
        Integer tapjoyGuideCount = PreferenceStore.getInstance().preferences.getInt("offerwall_guide_count", 0);
        SharedPreferences.Editor editor = PreferenceStore.getInstance().preferences.edit();
        editor.putInt("offerwall_guide_count", tapjoyGuideCount + 1);
        editor.apply();

        if(tapjoyGuideCount >= AppConfig.maxRetries){
            onDone.run();
        } else {
            String key = activity.getString(R.string.dialog_ok);
            // The first guide dialog chains to OfferwallGuideRunnable, which shows page two and
            // hands onDone to that dialog.
            CommonUtils.showDialogWithRunnable(
                    activity,
                    activity.getString(R.string.offerwall_guide_title_1),
                    activity.getString(R.string.offerwall_guide_content_1),
                    key, new OfferwallGuideRunnable(activity, key, onDone));
        }
    }

    public final void showSurveyGuide(Activity activity, Runnable onDone){

        // Same counting as showOfferwallGuide but under its own survey_guide_count key, so the two
        // guides are limited separately.
        Integer surveyGuideCount = PreferenceStore.getInstance().preferences.getInt("survey_guide_count", 0);
        SharedPreferences.Editor editor = PreferenceStore.getInstance().preferences.edit();
        editor.putInt("survey_guide_count", surveyGuideCount + 1);
        editor.apply();

        if(surveyGuideCount >= AppConfig.maxRetries){
            onDone.run();
        } else {
            String key = activity.getString(R.string.dialog_ok);
            CommonUtils.showDialogWithRunnable(
                    activity,
                    activity.getString(R.string.survey_guide_title_1),
                    activity.getString(R.string.survey_guide_content_1),
                    key, new SurveyGuideRunnable(activity, key, onDone));
        }
    }
}
