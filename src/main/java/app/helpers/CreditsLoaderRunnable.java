package app.helpers;

import android.app.Activity;

import com.symeno.symeno.views.GetCredits;

import app.api.AccountApi;

public final class CreditsLoaderRunnable implements Runnable {

    public final GetCredits getCredits;

    public final Activity activity;

    public CreditsLoaderRunnable(GetCredits getCredits, Activity activity) {
        this.getCredits = getCredits;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // refreshCredits is handed to getUserInfo as a callback and is not called here directly.
        AccountApi.getUserInfo(this.activity, "", getCredits::refreshCredits);
    }
}
