package app.util2;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Dialog button listener that only closes the dialog
 */
public class DismissListener implements SweetAlertDialog.OnSweetClickListener {
    @Override
    public void onClick(SweetAlertDialog sDialog) {
        sDialog.dismissWithAnimation();
    }
}
