package app.credits;

import android.app.Activity;
import android.util.Log;

import app.util.CommonUtils;
import app.util2.AppConfig;
import e.e.b.c.a_2;
import e.g.e.v1.c_2;
import e.g.e.w1.n_2;
import e.g.e.x1.p;

public class RewardedAdListener implements p {
    public final CreditsProvider provider;
    public final Activity activity;
    public final Runnable onRewarded;

    public RewardedAdListener(CreditsProvider provider, Activity activity, Runnable onRewarded){
        this.provider = provider;
        this.activity = activity;
        this.onRewarded = onRewarded;
    }

    @Override
    public void b() {
        //callback when an ad is closed.
        Log.d(CreditsProvider.TAG, "is rewarded ads closed");
    }

    @Override
    public void c() {
        //called when an ad is opened.
        Log.d(CreditsProvider.TAG, "is rewarded ads opened");
    }

    @Override
    public void d(boolean available) {
        //called when the ad availability has changed
        Log.d(CreditsProvider.TAG, "is rewarded ads becomes available? " + available);
        // This acts only while provider.rewardPending is set. When the ad becomes available, the
        // progress dialog closes, V0 is called with the rewarded placement and the flag is
        // cleared.
        if (available && provider.rewardPending) {
            CommonUtils.dismissDialogSafely(provider.progressDialog);
            a_2.V0(AppConfig.rewardedAdPlacement);
            provider.rewardPending = false;
            return;
        }


        // On unavailability the flag is cleared, so a later available=true does not show the
        // video after the not-loaded dialog.
        if (!available && provider.rewardPending) {
            CommonUtils.dismissDialogSafely(provider.progressDialog);
            provider.rewardPending = false;
            {
                CreditsProvider.showRewardedNotLoaded(provider, this.activity);
            }
            return;
        }
    }


    @Override
    public void e(c_2 error) {
        //called when an ad request has failed.
        Log.d(CreditsProvider.TAG, "is rewarded ads failed: " + error.a);
        // A non-null onRewarded replaces the dialog handling, and the progress dialog is left open
        // for it to handle.
        if (this.onRewarded != null) {
            this.onRewarded.run();
        } else if (provider.progressDialog != null && provider.progressDialog.isShowing()) {
            CommonUtils.dismissDialogSafely(provider.progressDialog);
            {
                CreditsProvider.showRewardedNotLoaded(provider, activity);
            }
        } else {
            CommonUtils.dismissDialogSafely(provider.progressDialog);
        }
    }

    /**
     * This only logs; no reward is granted in this listener.
     */
    @Override
    public void f(n_2 placement) {
        Log.d(CreditsProvider.TAG, "is rewarded ads rewarded successfully");
    }

    @Override
    public void g(n_2 placement) {
        //called when an ad was clicked.
        Log.d(CreditsProvider.TAG, "is rewarded ads clicked");
    }
}
