/*
 * Static one-line helpers for building strings, saving a preference and filling collections. Six
 * of the exception methods only delegate to appendError. appendError appends the message to the
 * caller's builder and returns the builder's whole text. Because the builder itself is changed,
 * reusing one builder keeps the earlier text in front of later results.
 */
package app.text;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * String and StringBuilder helpers. The same class is imported under four other package names,
 * each a subclass of this one.
 */
public class StringUtils {
    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    /**
     * The builder's text followed by the exception's message ("null" when it has none).
     */
    public static String appendError(Exception e, StringBuilder builder) {
        // The message goes into the caller's builder: a builder holding "Upload failed: " and the
        // message "timeout" give "Upload failed: timeout", and a second call on that builder
        // appends after it.
        return builder.append(e.getMessage()).toString();
    }

    public static String describeException(Exception e, StringBuilder builder) {
        return appendError(e, builder);
    }

    public static String appendException(Exception e, StringBuilder builder) {
        return appendError(e, builder);
    }

    public static String formatException(Exception e, StringBuilder builder) {
        return appendError(e, builder);
    }

    public static String buildErrorMessage(Exception e, StringBuilder builder) {
        return appendError(e, builder);
    }

    public static String toMessage(Exception e, StringBuilder builder) {
        return appendError(e, builder);
    }

    public static String appendToString(Exception e, StringBuilder builder) {
        return appendError(e, builder);
    }

    /**
     * Concatenation turns a null argument into the text "null" rather than throwing, and the same
     * holds for concat and combinePhone.
     */
    public static String prefixed(String prefix, String value) {
        return prefix + value;
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    public static String appendAll(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }

    /**
     * No separator is inserted: "44" and "20" give "4420".
     */
    public static String combinePhone(String countryCode, String number) {
        return countryCode + number;
    }

    /**
     * A builder holding text followed by suffix, for the caller to go on appending.
     */
    public static StringBuilder replaceLastOccurrence(String text, String suffix) {
        return new StringBuilder(text).append(suffix);
    }

    /**
     * Appends to and returns the same builder, so calls can be chained; appendPairToString then
     * returns its whole text, including anything already there.
     */
    public static StringBuilder appendPair(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second);
    }

    public static String appendPairToString(StringBuilder builder, String first, String second) {
        return appendPair(builder, first, second).toString();
    }

    /**
     * apply changes the in-memory preferences at once and writes to disk in the background,
     * without reporting a failed write.
     */
    public static void putString(SharedPreferences preferences, String key, String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * The four values go in argument order after any existing items; duplicates and nulls are
     * kept.
     */
    public static void addAll(ArrayList<String> list, String first, String second, String third, String fourth) {
        list.add(first);
        list.add(second);
        list.add(third);
        list.add(fourth);
    }

    /**
     * Returns a new mutable map holding one entry, which callers may go on filling.
     */
    public static HashMap<String, String> mapOf(String key, String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(key, value);
        return map;
    }
}
