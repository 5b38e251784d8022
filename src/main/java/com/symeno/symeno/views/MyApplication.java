package com.symeno.symeno.views;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.AsyncTask;

import androidx.appcompat.widget.VectorEnabledTintResources;

import androidx.appcompat.app.AppCompatDelegate;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.symeno.symeno.common.AppSettings;
import com.symeno.symeno.common.AppState;
import com.symeno.symeno.common.Config;
import com.symeno.symeno.common.EventReporter;
import com.symeno.symeno.data.DataInitializer;
import com.symeno.symeno.init.BackgroundInitTask;
import com.symeno.symeno.ui.ConversionListener;
import app.billing.BillingManager;
import app.helpers.DeepLinkHandler;
import com.symeno.symeno.ui.InitCallback;

import l.a.a.a_2;
import runtime.permission.manager.PermissionManager;

public class MyApplication extends Application {
    public static final int INITIAL_STATE = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        Context appContext = getApplicationContext();
        if (Config.debuggable == null) {
            Config.debuggable = appContext.getApplicationInfo() != null
                    && (appContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        }
        if (AppSettings.instance == null) {
            Context settingsContext = appContext.getApplicationContext();
            AppSettings.instance = new AppSettings(settingsContext);
        }
        DataInitializer.init(appContext);
        EventReporter.init(appContext);
        AppState.getInstance().init(appContext);
        Context previousContext = a_2.a;
        a_2.b = appContext.getSharedPreferences("pl.tajchert.runtimepermissionhelper", 0);
        a_2.a = appContext;
        // the helper's state under the readable name the send screen reads
        PermissionManager.preferences = a_2.b;
        PermissionManager.context = a_2.a;
        // read for class initialization
        int defaultMode = AppCompatDelegate.getDefaultNightMode();
        VectorEnabledTintResources.setCompatVectorFromResourcesEnabled(true);
        AppsFlyerConversionListener conversionListener = new ConversionListener(this);
        AppsFlyerLib.getInstance().subscribeForDeepLink(DeepLinkHandler.listener);
        AppsFlyerLib.getInstance().setAppInviteOneLink(Config.oneLinkId);
        AppsFlyerLib.getInstance().init(Config.appsFlyerDevKey, conversionListener, this);
        AppsFlyerLib.getInstance().start(this);
        // Billing connects once at start-up, so prices and earlier purchases are known before a purchase screen opens
        BillingManager.getInstance().startConnection(appContext);
        final InitCallback callback = new InitCallback(this, appContext);
        AsyncTask.execute(new BackgroundInitTask(appContext, callback));
    }

}
