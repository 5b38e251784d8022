package app.util2;

import android.content.Context;

/**
 * Holds the application context for code that has none at hand. It is set once at start-up.
 */
public class AppContext {
    public static AppContext instance;

    private final Context context;

    public AppContext(Context context) {
        this.context = context;
    }

    public static AppContext getInstance() {
        return instance;
    }

    public Context getContext() {
        return context;
    }
}
