package sdk.events;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

/**
 * A crash event: the stack trace is its message; it carries the app and device data and the
 * SDK's crash attributes.
 */
public class CrashEvent extends Event {

    public final HashMap<String, String> config;
    public final String appPackage;
    public String appVersion;
    public final String osVersion;
    public final String deviceModel;

    /**
     * Creates a crash event of the provided name.
     *
     * @param eventName The name of this event
     * @param config    The attributes attached to crash events
     * @param context   The context the app data is read from
     */
    public CrashEvent(String eventName, Map<String, String> config, Context context) {
        super(eventName);
        this.config = new HashMap<>(config);
        this.appPackage = context.getPackageName();
        try {
            this.appVersion = context.getPackageManager().getPackageInfo(appPackage, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            this.appVersion = null;
        }
        this.osVersion = Build.VERSION.RELEASE;
        this.deviceModel = Build.MODEL;
    }

    @Override
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>(config);
        toMap(map);
        map.put("app_package", appPackage);
        map.put("app_version", appVersion);
        map.put("os_version", osVersion);
        map.put("device_model", deviceModel);
        return map;
    }
}
