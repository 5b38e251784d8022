/*
 * Cancels the dialog instead of dismissing it with animation, then reports the value fixed at
 * construction through onFaxEvent; with a null callback, a press only cancels.
 */
package app.util2;

import cn.pedant.SweetAlert.SweetAlertDialog;

import app.fax.task.FaxEventListener;

/**
 * Dialog cancel button listener
 */
public class CancelNotifyListener implements SweetAlertDialog.OnSweetClickListener {
    public final FaxEventListener callback;
    public final String value;

    public CancelNotifyListener(FaxEventListener callback, String value) {
        this.callback = callback;
        this.value = value;
    }

    @Override
    public void onClick(SweetAlertDialog sDialog) {
        sDialog.cancel();
        if (this.callback != null) {
            callback.onFaxEvent(value);
        }
    }
}
