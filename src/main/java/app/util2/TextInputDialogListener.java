/*
 * Passes the EditText's current text to the callback's onFaxEvent and then cancels the dialog,
 * whichever button was pressed; with a null callback it only cancels.
 */
package app.util2;

import android.content.DialogInterface;
import android.widget.EditText;

import app.fax.task.FaxEventListener;

/**
 * Dialog listener
 */
public class TextInputDialogListener implements DialogInterface.OnClickListener {
    public final EditText input;

    public final FaxEventListener callback;

    public TextInputDialogListener(EditText input,
                                   FaxEventListener callback) {
        this.input = input;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String m_Text = input.getText().toString();
        if (this.callback != null) {
            callback.onFaxEvent(m_Text);
        }
        dialog.cancel();
    }
}
