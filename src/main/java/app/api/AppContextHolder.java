/*
 * Holds one process-wide application Context, which FaxSendHelper fills on first use while it is
 * still null.
 */
package app.api;

import android.content.Context;

public class AppContextHolder {
    public static Context appContext = null;
}
