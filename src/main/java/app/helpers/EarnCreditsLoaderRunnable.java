package app.helpers;

import android.app.Activity;

import com.symeno.symeno.views.EarnCredits;

import app.api.AccountApi;

public final class EarnCreditsLoaderRunnable implements Runnable {

    public final EarnCredits earnCredits;

    public final Activity activity;

    public EarnCreditsLoaderRunnable(EarnCredits earnCredits, Activity activity) {
        this.earnCredits = earnCredits;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // refreshCredits is handed to getUserInfo as a callback and is not called here
        // directly.
        AccountApi.getUserInfo(this.activity, "", earnCredits::refreshCredits);
    }
}
