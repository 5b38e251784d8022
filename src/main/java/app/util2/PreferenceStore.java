/*
 * Gives lazy singleton access to the app package's private SharedPreferences, opened through
 * AppContext on first use and again whenever preferences is null. storeValue forwards to
 * storeBoolean, which saves with apply.
 */
package app.util2;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {
    public static PreferenceStore instance;
    public SharedPreferences preferences = null;

    public static PreferenceStore getInstance() {
        if (instance == null) {
            instance = new PreferenceStore();
        }

        if (instance.preferences == null) {
            instance.initialize(AppContext.instance.getContext());
        }

        return instance;
    }

    public void initialize(Context context) {
        // preferences is assigned before the nested getInstance calls below, so those calls find
        // it set and do not enter initialize again.
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        int reviewPopTimes = PreferenceStore
                .getInstance().preferences.getInt("reviewPopTimes", 0);
        String reviewAppVersion = PreferenceStore.getInstance().preferences.getString("reviewAppVersion", "");
    }

    public void storeBoolean(String key, Boolean value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public void storeValue(String key, Boolean value) {
        storeBoolean(key, value);
    }
}
