/*
 * Turns each value into Java serialization bytes, Base64 text and one string entry under its key;
 * get decodes that entry back into an object of the type asked for. Both directions reach the
 * preferences through SdkInstance's context.
 */
package sdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import sdk.core.SdkInstance;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Keeps serializable values in the SDK's SharedPreferences, so that they outlive the process
 * (a crash event is stored before the app dies). Putting null removes the value.
 */
public class Storage {
    private static final String PREFERENCES_NAME = "sdk_storage";

    /**
     * The preferences are looked up again on every call, so SdkInstance.instance and its context
     * must be set before the first put or get.
     */
    private static SharedPreferences preferences() {
        return SdkInstance.instance.context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static void put(String key, Object value) {
        if (value == null) {
            // commit writes synchronously, so the removal or value is saved before put returns.
            preferences().edit().remove(key).commit();
            return;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            out.close();
            // Encoding with NO_WRAP gives one line of text, and get must decode with the same
            // flag.
            preferences().edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)).commit();
        } catch (IOException e) {
            Logger2.error("Storage put " + key + ": ", e);
        }
    }

    public static <T> T get(String key, Class<T> type) {
        String value = preferences().getString(key, null);
        // A key that was never stored and one whose value was set to null both return null.
        if (value == null) return null;
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(value, Base64.NO_WRAP)));
            return type.cast(in.readObject());
        } catch (IOException | ClassNotFoundException | ClassCastException e) {
            Logger2.error("Storage get " + key + ": ", e);
            return null;
        }
    }
}
