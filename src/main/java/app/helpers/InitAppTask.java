/*
 * Runnable that starts the app's analytics and credits: it initializes the AnalyticsTracker
 * instance for the given context, then builds a new CreditsProvider and stores it in
 * CreditsProvider.instance, replacing any earlier one on each run.
 */
package app.helpers;

import android.content.Context;

import app.credits.CreditsProvider;
import app.util2.AnalyticsTracker;

import com.symeno.symeno.views.MyApplication;

public final class InitAppTask implements Runnable {
    @Override
    public final void run() {

        AnalyticsTracker analyticsTracker = AnalyticsTracker.getInstanceForActivity(context);
        analyticsTracker.init(context);

        CreditsProvider.instance = new CreditsProvider(app);
    }

    public InitAppTask(MyApplication app, Context context) {
        this.app = app;
        this.context = context;
    }

    public final MyApplication app;
    public final Context context;
}
