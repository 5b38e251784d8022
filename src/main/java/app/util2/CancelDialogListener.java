/*
 * Cancels the SweetAlertDialog whose button was pressed and does nothing else.
 */
package app.util2;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Dialog cancel button listener
 */
public class CancelDialogListener implements SweetAlertDialog.OnSweetClickListener {
    @Override
    public void onClick(SweetAlertDialog sDialog) {
        sDialog.cancel();
    }
}
