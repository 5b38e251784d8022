package com.fax.core.task;

import android.content.Context;

import app.billing.FaxListManager;
import app.fax.task.FaxEventListener;
import app.fax.task.LoadFaxListTask;

/**
 * The name History starts LoadFaxListTask by.
 */
public class FaxListTask extends LoadFaxListTask {
    public FaxListTask(Context context, FaxEventListener listener, FaxListManager faxList) {
        super(context, listener, faxList);
    }
}
