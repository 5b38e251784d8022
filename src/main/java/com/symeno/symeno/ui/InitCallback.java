package com.symeno.symeno.ui;

import android.content.Context;

import app.helpers.InitAppTask;

import com.symeno.symeno.views.MyApplication;

/**
 * The application's name for app.helpers.InitAppTask: running it runs that task.
 */
public class InitCallback implements Runnable {
    public final InitAppTask task;

    public InitCallback(MyApplication app, Context context) {
        this.task = new InitAppTask(app, context);
    }

    @Override
    public void run() {
        task.run();
    }
}
