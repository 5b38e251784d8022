package app.util2;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Dialog button listener that closes the dialog, then runs the given task
 */
public class RunnableClickListener implements SweetAlertDialog.OnSweetClickListener {
    public final Runnable runnable;

    public RunnableClickListener(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onClick(SweetAlertDialog sDialog) {
        sDialog.dismissWithAnimation();
        runnable.run();
    }
}
