package app.fax.core.listeners;

import app.fax.task.FaxEventListener;

/** The credits screens' name for the one task callback, {@link FaxEventListener}. */
public interface CreditsEventListener extends FaxEventListener {
    /** The credits screens' name for {@link #onFaxEvent(String)}. */
    default void handleCreditsEvent(String eventType) {
        onFaxEvent(eventType);
    }
}
