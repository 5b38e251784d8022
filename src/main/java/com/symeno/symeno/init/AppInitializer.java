package com.symeno.symeno.init;

import android.app.Activity;

import app.billing.DeepLinkChecker;
import app.fax.task.FaxEventListener;

/**
 * Starts app initialization (the start-up task, at most once per process); the listener hears
 * "finish app initialization" through InitManager.
 */
public class AppInitializer {
    public static void start(Activity activity, FaxEventListener listener) {
        InitManager.getInstance().addListener(listener);
        DeepLinkChecker.startDeepLinkCheck(activity, InitManager.getInstance());
    }
}
