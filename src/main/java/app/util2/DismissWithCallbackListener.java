package app.util2;

import app.fax.task.FaxEventListener;

/**
 * The name showDialogWithListener uses for AnimatedDismissListener
 */
public class DismissWithCallbackListener extends AnimatedDismissListener {
    public DismissWithCallbackListener(FaxEventListener callback, String value) {
        super(callback, value);
    }
}
