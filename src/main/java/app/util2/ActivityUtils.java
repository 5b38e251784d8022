package app.util2;

import android.app.Activity;
import android.os.Environment;
import android.os.SystemClock;

import androidx.fragment.app.Fragment;

import java.io.File;

/**
 * Activity and fragment state checks, the double-click guard and the app's image folder.
 */
public class ActivityUtils {
    /**
     * A second click within this many milliseconds of an accepted click is a double click.
     */
    public static final long DOUBLE_CLICK_WINDOW_MS = 1000;

    private static long lastClickTime = -DOUBLE_CLICK_WINDOW_MS;

    /**
     * True when the last accepted click was less than DOUBLE_CLICK_WINDOW_MS ago. Only an
     * accepted click restarts the window.
     */
    public static boolean isDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < DOUBLE_CLICK_WINDOW_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static boolean isActivityFinishing(Activity activity) {
        return activity.isFinishing();
    }

    public static boolean isActivityDead(Activity activity) {
        return activity.isFinishing() || activity.isDestroyed();
    }

    public static boolean isFragmentActive(Fragment fragment) {
        return fragment.isAdded() && !fragment.isRemoving();
    }

    /**
     * The one folder where page images, downloads and camera pictures are kept: the app's own
     * pictures folder on external storage. Null while that storage is unavailable.
     */
    public static File getAppImageDir() {
        return AppContext.instance.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
    }

    public static File getStorageDir() {
        return getAppImageDir();
    }

    public static File getImageDir() {
        return getAppImageDir();
    }
}
