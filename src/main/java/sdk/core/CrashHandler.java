package sdk.core;

import sdk.events.Event;
import sdk.events.EventBuilder;
import sdk.util.Logger2;
import sdk.util.Storage;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * CrashHandler handles uncaught exceptions at the thread level. Crashes raised from SDK classes are
 * cached and sent as crash events before the previous handler is called.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    public final SdkInstance sdk;
    public final Thread.UncaughtExceptionHandler defaultHandler;

    /**
     * Creates a CrashHandler for SDK crashes.
     *
     * @param sdkInstance    The SDK singleton instance
     * @param defaultHandler The handler called afterwards, may be null
     */
    public CrashHandler(SdkInstance sdkInstance, Thread.UncaughtExceptionHandler defaultHandler) {
        this.sdk = sdkInstance;
        this.defaultHandler = defaultHandler;
    }

    /**
     * Callback method that is executed when a crash has occurred.
     *
     * @param thread    The thread in which the crash occurred
     * @param throwable The exception instance
     */
    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        boolean isCrashInTapr = throwable.getStackTrace() != null && throwable.getStackTrace().length > 0
                && throwable.getStackTrace()[0].getClassName().contains("com.tapr");
        if (isCrashInTapr) {
            Logger2.debug("Handling crash " + throwable.getMessage(), null);
            EventBuilder eventBuilder = new EventBuilder("crash", sdk.context);
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            throwable.printStackTrace(pw);
            eventBuilder.message = sw.toString();
            Event event = eventBuilder.build();
            // only crash events (type 0) are cached
            if (event != null && event.eventType != 0) {
                Logger2.info("Trying to cache a non crash event");
            } else {
                Storage.put("crash", event);
            }
            sdk.services.eventComponents.eventSender.send(event);
        }

        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        }
    }

}
