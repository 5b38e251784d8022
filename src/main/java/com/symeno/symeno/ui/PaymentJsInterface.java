package com.symeno.symeno.ui;

import android.app.Activity;
import android.content.Context;

import app.fax.task.FaxEventListener;
import app.helpers.PurchaseJsBridge;

/**
 * The payment page's name for PurchaseJsBridge.
 */
public class PaymentJsInterface extends PurchaseJsBridge {
    public PaymentJsInterface(Activity activity, Context context, FaxEventListener faxEventListener) {
        super(activity, context, faxEventListener);
    }
}
