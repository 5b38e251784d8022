package com.symeno.symeno.init;

import app.fax.task.FaxEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the screens waiting for app initialization and hands its events on to them.
 */
public class InitManager implements FaxEventListener {
    public static InitManager instance;

    public final List<FaxEventListener> listeners = new ArrayList<>();

    public static synchronized InitManager getInstance() {
        if (instance == null) {
            instance = new InitManager();
        }
        return instance;
    }

    public void addListener(FaxEventListener listener) {
        listeners.add(listener);
    }

    public void removeListener(FaxEventListener listener) {
        listeners.remove(listener);
    }

    // A copy is walked, since a listener removes itself when it hears the event
    @Override
    public void onFaxEvent(String eventName) {
        for (FaxEventListener listener : new ArrayList<>(listeners)) {
            listener.onFaxEvent(eventName);
        }
    }
}
