package com.symeno.symeno;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.api.ApiClient;
import app.billing.DeepLinkChecker;
import app.billing.UserProfile;
import app.database.DatabaseHolder;
import app.util2.ActivityUtils;
import app.util2.AppContext;
import app.util2.PreferenceStore;

import com.symeno.symeno.init.InitManager;
import com.symeno.symeno.views.History;

import faxserver.FaxServer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import okhttp3.OkHttpClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Runs the app as Android would, against the fax server stand-in. A test class that starts the app
 * is annotated @LazyApplication(LazyLoad.ON), so that startApp creates the application after the
 * app's static state of an earlier test is cleared.
 */
public final class AppTestSupport {
    private static FaxServer server;

    /** The fax server stand-in on 127.0.0.1, started once; the app's fax.server.url points at it. */
    public static synchronized FaxServer server() {
        if (server == null) {
            try {
                server = FaxServer.start();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("fax.server.url", server.url());
        }
        return server;
    }

    /** Clears the app's singletons, creates the application (MyApplication) and lets its start-up run. */
    public static Application startApp() {
        server();
        // what an earlier test left running ends first
        settle();
        DeepLinkChecker.started = false;
        DeepLinkChecker.enabled = false;
        InitManager.instance = null;
        if (DatabaseHolder.database != null) {
            DatabaseHolder.database.close();
        }
        DatabaseHolder.database = null;
        AppContext.instance = null;
        PreferenceStore.instance = null;
        UserProfile.instance = null;
        History.nextRefreshTime = "";
        History.isResumed = false;
        History.pollCount = 0;
        try {
            // the double-click guard's last click belongs to the earlier test's clock
            java.lang.reflect.Field lastClick = ActivityUtils.class.getDeclaredField("lastClickTime");
            lastClick.setAccessible(true);
            lastClick.setLong(null, -ActivityUtils.DOUBLE_CLICK_WINDOW_MS);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        Application app = RuntimeEnvironment.getApplication();
        settle();
        // the device id is loaded off the main thread, as the app's start-up does (Room refuses
        // the main thread, which runs the tests)
        try {
            Executors.newSingleThreadExecutor().submit(() -> UserProfile.getInstance().getAdvertisingId()).get();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return app;
    }

    /**
     * Starts the activity of the manifest's MAIN/LAUNCHER intent, after startApp when the test has
     * not called it, and lets its start-up finish.
     */
    public static Activity launch() {
        Application app = RuntimeEnvironment.application != null ? RuntimeEnvironment.application : startApp();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        try {
            Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
            settle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main looper until the background work (AsyncTasks, OkHttp calls) has ended and what
     * it posted has run; gives up after 20 seconds.
     */
    public static void settle() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        long end = System.currentTimeMillis() + 20000;
        int quiet = 0;
        while (quiet < 3 && System.currentTimeMillis() < end) {
            looper.idle();
            int calls = ApiClient.retrofit == null ? 0
                    : ((OkHttpClient) ApiClient.retrofit.callFactory()).dispatcher().runningCallsCount();
            boolean idle = tasks.getActiveCount() == 0 && tasks.getQueue().isEmpty() && calls == 0 && looper.isIdle();
            quiet = idle ? quiet + 1 : 0;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The texts of the TextViews (buttons and fields too) that are on screen under root. */
    public static List<String> visibleTexts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            CharSequence text = textView.getText().length() > 0 ? textView.getText() : textView.getHint();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
