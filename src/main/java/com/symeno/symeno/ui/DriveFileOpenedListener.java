package com.symeno.symeno.ui;

import android.app.Activity;

import app.helpers.DriveFileContinuation;
import app.helpers.SendFaxTab;

/**
 * The start screen's name for DriveFileContinuation: each call hands on to it.
 */
public class DriveFileOpenedListener implements e.e.b.b.n.a_2 {
    public final DriveFileContinuation continuation;

    public DriveFileOpenedListener(SendFaxTab fragment, Activity activity) {
        this.continuation = new DriveFileContinuation(fragment, activity);
    }

    @Override
    public Object a(e.e.b.b.n.g_2 task) {
        return continuation.a(task);
    }
}
