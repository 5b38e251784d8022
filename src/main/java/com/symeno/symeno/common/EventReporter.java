package com.symeno.symeno.common;

import android.content.Context;

import app.util2.AnalyticsTracker;
import app.util2.AnalyticsTracker.AnalyticsEvent;

/**
 * The start-up screens' name for AnalyticsTracker: each call hands on to a tracker.
 */
public class EventReporter {
    public static final class EventType {
        public static final AnalyticsEvent reportException = AnalyticsEvent.reportException;
        public static final AnalyticsEvent view = AnalyticsEvent.view;
    }

    public final AnalyticsTracker tracker;
    public final int level;

    public EventReporter(AnalyticsTracker tracker) {
        this.tracker = tracker;
        this.level = tracker.currentScreen;
    }

    public static EventReporter withLevel(int level) {
        return new EventReporter(AnalyticsTracker.withPriority(level));
    }

    public static EventReporter init(Context context) {
        AnalyticsTracker tracker = AnalyticsTracker.getInstanceForActivity(context);
        tracker.init(context);
        return new EventReporter(tracker);
    }

    public static EventReporter getInstance() {
        return new EventReporter(AnalyticsTracker.getInstance());
    }

    public void log(int level, AnalyticsEvent type, String label, int count) {
        tracker.logEvent(level, type, label, count);
    }

    public void logException(Exception e) {
        tracker.recordException(e);
    }
}
