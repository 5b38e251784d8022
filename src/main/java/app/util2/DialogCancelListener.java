/*
 * Cancels the dialog whichever button was pressed, since which is never checked.
 */
package app.util2;

import android.content.DialogInterface;

/**
 * Dialog cancel button listener
 */
public class DialogCancelListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
