/*
 * The forwarded value is set once in the constructor and is the same for every press; a null
 * callback leaves only the animated dismissal.
 */
package app.util2;

import cn.pedant.SweetAlert.SweetAlertDialog;

import app.fax.task.FaxEventListener;

/**
 * Dialog button listener that dismisses with animation and passes the value on
 */
public class AnimatedDismissListener implements SweetAlertDialog.OnSweetClickListener {
    public final FaxEventListener callback;
    public final String value;

    public AnimatedDismissListener(FaxEventListener callback, String value) {
        this.callback = callback;
        this.value = value;
    }

    @Override
    public void onClick(SweetAlertDialog sDialog) {
        // The dismiss animation is started before onFaxEvent is called.
        sDialog.dismissWithAnimation();
        if (this.callback != null) {
            callback.onFaxEvent(value);
        }
    }
}
