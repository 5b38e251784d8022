/*
 * Runs once when the process starts, before any activity, to set up the shared state the screens
 * rely on. It fixes the debug flag and AppContext once, initializes the database, analytics,
 * preferences and the Nammu permission helper, configures AppsFlyer deep links and tracking,
 * connects billing, and then fetches the advertising id on a background thread with InitAppTask as
 * callback.
 */
package com.symeno.symeno.views;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.AsyncTask;

import androidx.appcompat.widget.VectorEnabledTintResources;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import app.billing.AdvertisingIdTask;
import app.billing.BillingManager;
import app.database.DatabaseHolder;
import app.helpers.AppsFlyerListener;
import app.helpers.DeepLinkHandler;
import app.helpers.InitAppTask;
import app.util2.AnalyticsTracker;
import app.util2.AppConfig;
import app.util2.AppContext;
import app.util2.PreferenceStore;

import pl.tajchert.nammu.Nammu;

public class MyApplication extends Application {
    public static final int INITIAL_STATE = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        Context appContext = getApplicationContext();
        // Computed only once, from the FLAG_DEBUGGABLE bit of the application info; a value
        // already set is kept.
        if (AppConfig.debuggable == null) {
            AppConfig.debuggable = appContext.getApplicationInfo() != null
                    && (appContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        }
        // Created only when no instance exists yet.
        if (AppContext.instance == null) {
            Context settingsContext = appContext.getApplicationContext();
            AppContext.instance = new AppContext(settingsContext);
        }
        DatabaseHolder.init(appContext);
        AnalyticsTracker.getInstanceForActivity(appContext).init(appContext);
        PreferenceStore.getInstance().initialize(appContext);
        // Nammu receives its preferences and context through static fields.
        Nammu.sharedPreferences = appContext.getSharedPreferences("pl.tajchert.runtimepermissionhelper", Context.MODE_PRIVATE);
        Nammu.context = appContext;
        VectorEnabledTintResources.setCompatVectorFromResourcesEnabled(true);
        AppsFlyerConversionListener conversionListener = new AppsFlyerListener(this);
        // The deep-link subscriber and invite link are set before init and start.
        AppsFlyerLib.getInstance().subscribeForDeepLink(DeepLinkHandler.INSTANCE);
        AppsFlyerLib.getInstance().setAppInviteOneLink(AppConfig.oneLinkId);
        AppsFlyerLib.getInstance().init(AppConfig.appsFlyerDevKey, conversionListener, this);
        AppsFlyerLib.getInstance().start(this);
        // Billing connects once at start-up, so prices and earlier purchases are known before a purchase screen opens
        BillingManager.getInstance().startConnection(appContext);
        final InitAppTask callback = new InitAppTask(this, appContext);
        // AsyncTask.execute runs the id lookup off the main thread, with InitAppTask handed in as
        // its callback.
        AsyncTask.execute(new AdvertisingIdTask(appContext, callback));
    }

}
