package com.symeno.symeno.init;

import android.content.Context;

import app.billing.AdvertisingIdTask;

/**
 * The application's name for AdvertisingIdTask: running it runs that task.
 */
public class BackgroundInitTask implements Runnable {
    public final AdvertisingIdTask task;

    public BackgroundInitTask(Context context, Runnable callback) {
        this.task = new AdvertisingIdTask(context, callback);
    }

    @Override
    public void run() {
        task.run();
    }
}
