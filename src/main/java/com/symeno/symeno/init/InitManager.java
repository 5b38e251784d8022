package com.symeno.symeno.init;

import com.symeno.symeno.interfaces.EventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the screens waiting for app initialization and hands its events on to them.
 */
public class InitManager implements EventListener {
    public static InitManager instance;

    public final List<EventListener> listeners = new ArrayList<>();

    public static synchronized InitManager getInstance() {
        if (instance == null) {
            instance = new InitManager();
        }
        return instance;
    }

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    // A copy is walked, since a listener removes itself when it hears the event
    @Override
    public void onFaxEvent(String eventName) {
        for (EventListener listener : new ArrayList<>(listeners)) {
            listener.onFaxEvent(eventName);
        }
    }
}
