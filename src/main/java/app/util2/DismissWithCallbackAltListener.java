package app.util2;

import app.fax.task.FaxEventListener;

/**
 * The name showCancelableDialog uses for AnimatedDismissCallbackListener
 */
public class DismissWithCallbackAltListener extends AnimatedDismissCallbackListener {
    public DismissWithCallbackAltListener(FaxEventListener callback, String value) {
        super(callback, value);
    }
}
