/*
 * Static helpers for an Android fax app, grouped around a few concerns: account and fax-plan state
 * kept in PreferenceStore preferences, SweetAlert and AppCompat dialogs, bitmap file input and
 * output reported through AnalyticsTracker, WorkManager enum conversions, RecyclerView scrollbar
 * estimates, image-header probing with Glide parsers, and logging and tracing checks.
 * saveFaxNumberInfo and saveUserInfo write the preference keys that getFaxNumber, getFaxStatus,
 * getFaxPlan, getSubscriptionId and the subscription checks later read. Until those writers run,
 * every reader sees its default, an empty string or false. The only static state is the pair of
 * reflection fields that isTraceEnabled fills lazily.
 */
package app.util;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.os.Trace;
import android.provider.MediaStore;
import android.text.InputType;
import android.util.Log;
import android.util.Property;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.work.Constraints;
import androidx.work.BackoffPolicy;
import androidx.work.NetworkType;
import androidx.work.OutOfQuotaPolicy;
import androidx.work.WorkInfo;

import androidx.fragment.app.FragmentActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.load.ImageHeaderParser;
import com.symeno.symeno.models.FaxInfo;
import com.hbb20.R;

import app.billing.UserProfile;
import app.fax.task.FaxEventListener;
import app.util2.ActivityCloseListener;
import app.util2.ActivityFinishListener;
import app.util2.ActivityUtils;
import app.util2.AnalyticsTracker;
import app.util2.AnalyticsTracker.AnalyticsEvent;
import app.util2.AnimatedDismissCallbackListener;
import app.util2.AnimatedDismissListener;
import app.util2.AppConfig;
import app.util2.CancelDialogListener;
import app.util2.CancelNotifyListener;
import app.util2.ContentLinesListener;
import app.util2.DialogCancelListener;
import app.util2.DismissListener;
import app.util2.FragmentBinding;
import app.util2.PreferenceStore;
import app.util2.RunnableClickListener;
import app.util2.TextInputDialogListener;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import e.e.b.a.i.d_2;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.TimeZone;

import org.json.JSONObject;

import pl.tajchert.nammu.Nammu;
import pl.tajchert.nammu.PermissionRequest;

public final class CommonUtils {
    /**
     * Value of the TRACE_TAG_APP constant read by reflection in isTraceEnabled. It is passed to
     * isTagEnabledMethod on each call once the fallback path has been taken.
     */
    public static long traceTagApp;

    /**
     * Cached reflective handle for the isTagEnabled method, set by isTraceEnabled. While it is
     * null, isTraceEnabled first tries Trace.isEnabled. Once it is set, every later call goes
     * straight to the reflective call.
     */
    public static Method isTagEnabledMethod;

    /**
     * From API 29 (Q) on, the read permission is requested. Older platforms get the write
     * permission instead.
     */
    public static String getStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return Manifest.permission.READ_EXTERNAL_STORAGE;
        } else {
            return Manifest.permission.WRITE_EXTERNAL_STORAGE;
        }
    }

    /**
     * Reads the raw faxNumberStatus rather than getFaxStatus, so an exceeded plan limit does not
     * hide the id. Any status other than exactly "active", including the unset default, yields an
     * empty string.
     */
    public static String getSubscriptionId() {
        String status = PreferenceStore.getInstance().preferences.getString("faxNumberStatus", "");
        if (status.equals("active")) {
            return PreferenceStore.getInstance().preferences.getString("subscriptionId", "");
        } else {
            return "";
        }
    }

    /**
     * Below API 26, Log.isLoggable throws for tags over 23 characters, so the prefixed tag is cut
     * to that length. For example, "CctTransportBackend" (19 chars) becomes a 28-char tag that is
     * cut to 23 chars on older platforms and kept whole on newer ones.
     */
    public static String makeLogTag(String str) {
        String tag = "TRuntime." + str;
        if (Build.VERSION.SDK_INT < 26)
            return tag.length() > 23 ? tag.substring(0, 23) : tag;
        else
            return tag;
    }

    /**
     * Returns UNKNOWN for a null stream without touching any parser. Otherwise it makes the stream
     * resettable before handing it on.
     */
    public static ImageHeaderParser.ImageType getImageType(List<ImageHeaderParser> list, InputStream inputStream, ArrayPool arrayPool) throws IOException {
        if (inputStream == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        } else {
            // The parsers loop relies on mark and reset. A stream without mark support is wrapped
            // in Glide's pooled buffered stream, which buffers with arrays taken from arrayPool.
            if (!inputStream.markSupported()) {
                inputStream = new RecyclableBufferedInputStream(inputStream, arrayPool);
            }
            // Read limit of 5 MiB (5 * 1024 * 1024). A parser that reads past this before reset
            // invalidates the mark.
            inputStream.mark(5242880);
            return getImageTypeFromParsers(list, inputStream);
        }
    }

    /**
     * Asks each parser in list order and returns the first type that is not UNKNOWN, so an earlier
     * parser wins. An empty list or all-UNKNOWN answers yield UNKNOWN. The stream must already be
     * marked, as getImageType does.
     */
    public static ImageHeaderParser.ImageType getImageTypeFromParsers(List<ImageHeaderParser> list, InputStream reader) throws IOException {
        int size = list.size();

        for (int i = 0; i < size; i++) {
            ImageHeaderParser.ImageType imageType;
            // Each parser reads from the mark, and the stream is reset for the next one.
            try {
                imageType = list.get(i).getType(reader);
            } finally {
                reader.reset();
            }
            // The reset in the finally block runs before this check. Even a parser that throws
            // leaves the stream rewound before the exception propagates.
            if (imageType != ImageHeaderParser.ImageType.UNKNOWN) {
                return imageType;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    public static String getPrefString(String pref) {
        return PreferenceStore.getInstance().preferences.getString(pref, "");
    }

    public static String getUserEmail() {
        return PreferenceStore.getInstance().preferences.getString("userEmail", "");
    }

    /**
     * Bounds value to the range [min, max]; note that max comes before min in the parameter order.
     * For example, clamp(5, 3, 0) gives 3, and clamp(-1, 3, 0) gives 0. If min exceeds max, the
     * result is max.
     */
    public static float clamp(float value, float max, float min) {
        return Math.min(Math.max(value, min), max);
    }

    /**
     * The format string is applied only when the INFO level is loggable for the prefixed tag, so
     * disabled logging skips the formatting cost.
     */
    public static void logInfo(String tag, String message, Object arg) {
        String tag_ = CommonUtils.makeLogTag(tag);
        if (Log.isLoggable(tag_, Log.INFO))
            Log.i(tag_, String.format(message, arg));
    }

    /**
     * Integer codes 0 and 1 map to EXPONENTIAL and LINEAR. Any other value throws
     * IllegalArgumentException.
     */
    public static BackoffPolicy toBackoffPolicy(int i) {
        if (i != 0) {
            if (i == 1) {
                return BackoffPolicy.LINEAR;
            }
            throw new IllegalArgumentException("Could not convert " + i + " to BackoffPolicy");
        }
        return BackoffPolicy.EXPONENTIAL;
    }

    /**
     * Maps codes 0 to 4 to NOT_REQUIRED, CONNECTED, UNMETERED, NOT_ROAMING and METERED.
     */
    public static NetworkType toNetworkType(int i) {
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    if (i != 3) {
                        if (i == 4) {
                            return NetworkType.METERED;
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && i == 5) {
                            return NetworkType.TEMPORARILY_UNMETERED;
                        } else {
                            throw new IllegalArgumentException("Could not convert " + i + " to NetworkType");
                        }
                    } else {
                        return NetworkType.NOT_ROAMING;
                    }
                } else {
                    return NetworkType.UNMETERED;
                }
            } else {
                return NetworkType.CONNECTED;
            }
        } else {
            return NetworkType.NOT_REQUIRED;
        }
    }

    /**
     * Code 0 maps to RUN_AS_NON_EXPEDITED_WORK_REQUEST and code 1 to DROP_WORK_REQUEST. Other
     * values throw.
     */
    public static OutOfQuotaPolicy toOutOfQuotaPolicy(int i) {
        if (i != 0) {
            if (i == 1) {
                return OutOfQuotaPolicy.DROP_WORK_REQUEST;
            }
            throw new IllegalArgumentException("Could not convert " + i + " to OutOfQuotaPolicy");
        }
        return OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST;
    }

    /**
     * Inverse of workStateToInt. Codes 0 to 5 map to ENQUEUED, RUNNING, SUCCEEDED, FAILED, BLOCKED
     * and CANCELLED, so a round trip through both methods returns the same state.
     */
    public static WorkInfo.State toWorkState(int i) {
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    if (i != 3) {
                        if (i != 4) {
                            if (i != 5) {
                                throw new IllegalArgumentException("Could not convert " + i + " to State");
                            } else {
                                return WorkInfo.State.CANCELLED;
                            }
                        } else {
                            return WorkInfo.State.BLOCKED;
                        }
                    } else {
                        return WorkInfo.State.FAILED;
                    }
                } else {
                    return WorkInfo.State.SUCCEEDED;
                }
            } else {
                return WorkInfo.State.RUNNING;
            }
        } else {
            return WorkInfo.State.ENQUEUED;
        }
    }

    /**
     * Requires a stored fax number and a status of exactly "active". Because getFaxStatus reports
     * "exceed_limit" when exceedPlanLimit is set, an exceeded plan makes this false even if the
     * stored status is active.
     */
    public static Boolean canSendFax() {
        String faxNumber = getFaxNumber();
        String faxStatus = getFaxStatus();

        return !faxNumber.equals("") && faxStatus.equals("active");
    }

    /**
     * True only when sendingInSubscription is set and the raw faxNumberStatus is "active". It
     * reads the same two preferences as hasActiveSubscriptionSending and gives the same answer.
     */
    public static Boolean isSubscriptionSending(){
        Boolean sending = PreferenceStore.getInstance().preferences.getBoolean("sendingInSubscription", false);
        String faxStatus = PreferenceStore.getInstance().preferences.getString("faxNumberStatus", "");

        return sending && faxStatus.equals("active");
    }

    /**
     * The first attempt uses the public Trace.isEnabled (API 29). On platforms without it, the
     * NoSuchMethodError or NoClassDefFoundError is swallowed and control falls through to the
     * reflective path. That path then caches its handles, so the public call is not tried again.
     */
    @SuppressLint("NewApi") public static boolean isTraceEnabled() {
        try {
            // This check is the switch between the two paths: once the reflective method is
            // cached, Trace.isEnabled is skipped.
            if (CommonUtils.isTagEnabledMethod == null)
                return Trace.isEnabled();
        }
        catch (NoSuchMethodError | NoClassDefFoundError ignored) {}

        // Fall back to the hidden isTagEnabled method via reflection
        boolean enabled = false;
        try {
            if (CommonUtils.isTagEnabledMethod == null) {
                final Field traceTagAppValue = Trace.class.getField("TRACE_TAG_APP");
                CommonUtils.traceTagApp = traceTagAppValue.getLong(null);
                CommonUtils.isTagEnabledMethod = Trace.class.getMethod("isTagEnabled", long.class);
            }
            // The lookup runs once; afterwards only the invoke is repeated. The boxed Boolean
            // result is unboxed into enabled.
            enabled = (Boolean) CommonUtils.isTagEnabledMethod.invoke(null, CommonUtils.traceTagApp);
        }
        catch (Exception exception) {
            // An exception thrown inside isTagEnabled itself is rethrown to the caller: unchanged
            // if it is a RuntimeException, otherwise wrapped. Failures of the lookup are only
            // logged, and the method returns false.
            if (exception instanceof InvocationTargetException) {
                final Throwable cause = exception.getCause();
                if (cause instanceof RuntimeException)
                    throw (RuntimeException) cause;

                throw new RuntimeException(cause);
            }

            Log.v("Trace", "Unable to call isTagEnabled via reflection", exception);
        }

        return enabled;
    }

    public static boolean isMediaUri(Uri uri) {
        return uri != null && ContentResolver.SCHEME_CONTENT.equals(uri.getScheme()) && MediaStore.AUTHORITY.equals(uri.getAuthority());
    }

    /**
     * Same test as isSubscriptionSending with the operands swapped; both return true only for an
     * active status with subscription sending turned on.
     */
    public static Boolean hasActiveSubscriptionSending() {
        String faxStatus = PreferenceStore.getInstance().preferences.getString("faxNumberStatus", "");
        Boolean sending = PreferenceStore.getInstance().preferences.getBoolean("sendingInSubscription", false);

        return faxStatus.equals("active") && sending;
    }

    /**
     * True when subscription sending is off, or when getFaxPlan is empty. getFaxPlan is also empty
     * whenever no fax number is stored, so a missing number makes this true as well.
     */
    public static Boolean canSendFaxWithoutPlan() {
        Boolean sending = PreferenceStore.getInstance().preferences.getBoolean("sendingInSubscription", false);
        String planType = getFaxPlan();

        return !sending || planType.equals("");
    }

    public static Boolean isUserLoggedIn() {
        return PreferenceStore.getInstance().preferences.getBoolean("isUserLogin", false);
    }

    /**
     * The file is resolved inside ActivityUtils.getStorageDir(). Both a decode that yields null
     * and any thrown exception are reported to analytics, and in both cases null is returned.
     */
    public static Bitmap loadImage(String fileName) {
        try {
            File finalfile = new File(ActivityUtils.getStorageDir(), fileName);
            final BitmapFactory.Options options = new BitmapFactory.Options();
            Bitmap bitmap = BitmapFactory.decodeFile(finalfile.getAbsolutePath(), options);

            // BitmapFactory.decodeFile returns null rather than throwing when the file is missing
            // or cannot be decoded, so this branch covers that case.
            if (bitmap == null){
                String string_builder = "ImageUtils.loadImage_empty_" + fileName;
                AnalyticsTracker tracker = AnalyticsTracker.withPriority(16);
                tracker.track(tracker.category, AnalyticsEvent.reportException, string_builder, 1);
            }

            return bitmap;
        } catch (Exception e) {
            String exceptionString = "ImageUtils.loadImage_" + e.getMessage();
            AnalyticsTracker tracker = AnalyticsTracker.withPriority(16);
            tracker.track(tracker.category, AnalyticsEvent.reportException, exceptionString, 1);

            return null;
        }
    }

    // a must be as long as b or one character longer
    public static String interleave(String a, String b) {
        // The length check allows a to be equal in length to b or exactly one character longer;
        // anything else throws. For example, a="ace" and b="bd" give "abcde", and a="ab" with
        // b="xy" gives "axby".
        int diff = a.length() - b.length();
        if (diff < 0 || diff > 1)
            throw new IllegalArgumentException("Invalid input received");

        StringBuilder builder = new StringBuilder(a.length() + b.length());
        // Characters alternate a then b. The bounds check skips b's turn on the last step when a
        // is the longer string.
        for (int i = 0; i < a.length(); i++) {
            builder.append(a.charAt(i));
            if (b.length() > i)
                builder.append(b.charAt(i));
        }

        return builder.toString();
    }

    /**
     * Animates a PointF property along the points of path. The null argument means no
     * TypeConverter is used.
     */
    public static <T> ObjectAnimator createPathAnimator(T target, Property<T, PointF> property, Path path) {
        return ObjectAnimator.ofObject(target, property, null, path);
    }

    /**
     * Makes a request with {@code requestData} to {@code transport} and follows redirects.
     *
     * <p>If {@code maxRedirectHops} is less than {@code 1} then it just makes the request without
     * following redirects.
     *
     * @param maxRedirectHops   the maximum number of redirects to try to follow.
     * @param requestData       the data to send to the transporter.
     * @param transport         the Transport instance to call.
     * @param responseConverter not used.
     * @return the last response.
     */
    public static <TInput, TResult, TException extends Throwable> TResult followRedirects(
            int maxRedirectHops,
            TInput requestData,
            e.e.b.a.i.b_2<TInput, TResult, TException> transport,
            e.e.b.a.j.b0.a_2<TInput, TResult> responseConverter) {
        // With fewer than one hop allowed, the transport is called once and its response is
        // returned as is.
        if (maxRedirectHops < 1) {
            return (TResult) transport.a(requestData);
        }
        TResult response;

        // Each pass makes one transport call. The loop stops when a response has no redirect URL
        // or when the decremented hop count drops below 1. With maxRedirectHops = 2 and two
        // redirects in a row, two calls are made, and the second response is returned with its
        // redirect unfollowed. With 1, a single call is made, just as when the count is below 1.
        do {
            response = (TResult) transport.a(requestData);

            // These casts assume the transport works with d_2.a_2 requests and d_2.b_2 responses;
            // other types fail here with ClassCastException.
            d_2.a_2 oldRequest = (d_2.a_2) requestData;
            d_2.b_2 unpackedResponse = (d_2.b_2) response;
            URL redirectUrl = unpackedResponse.b;

            if (redirectUrl != null) {
                logDebug("CctTransportBackend", "Following redirect to: %s", redirectUrl);

                // Retain the prior request details except for the new backend url.
                requestData =
                        (TInput)
                                new d_2.a_2(redirectUrl, oldRequest.b, oldRequest.c);
            } else {
                // A null request ends the loop even when hops remain.
                requestData = null;
            }
        } while (requestData != null && --maxRedirectHops >= 1);

        return response;
    }

    /**
     * The bitmap is written as WEBP into ActivityUtils.getStorageDir() under fileName. The
     * analytics message records the name, the in-memory byte count and, after a successful write,
     * the file size on disk. Any exception is reported with the file path when one was built, and
     * is not rethrown.
     */
    public static void saveImage(Bitmap bitmap, String fileName) {
        File file = null;

        try {
            final File picdir = ActivityUtils.getStorageDir();
            file = new File(picdir, fileName);
            String string_builder = "ImageUtils.saveImage_"
                    + fileName
                    + "_"
                    + bitmap.getByteCount()
                    + "_to_";
            Boolean r = AppConfig.debugMode;
            // setup webp quality ratio
            int quality = 100;
            // Bitmaps larger than 120 MiB in memory (120 * 1024 * 1024 bytes) are compressed at
            // quality 90; all others at 100.
            if (bitmap.getByteCount() > 120 * 1024 * 1024) {
                quality = 90;
            }

            try (FileOutputStream out = new FileOutputStream(file)) {
                if (bitmap.compress(Bitmap.CompressFormat.WEBP, quality, out)) {
                    // Flushing and then syncing the descriptor pushes the data to storage before
                    // file.length() is read for the report.
                    out.flush();
                    out.getFD().sync();
                    string_builder += file.length();
                }
                else {
                    string_builder += "_compress_failed";
                    AnalyticsTracker tracker = AnalyticsTracker.withPriority(8);
                    tracker.track(tracker.category, AnalyticsEvent.reportException, string_builder, 1);
                }
            }

            // This pickPhoto event is sent after the stream closes, whether or not compression
            // succeeded. A failed compress is therefore reported twice: once as an exception and
            // once here, with "_compress_failed" in the message.
            AnalyticsTracker tracker = AnalyticsTracker.withPriority(8);
            tracker.track(tracker.category, AnalyticsEvent.pickPhoto, string_builder, 1);
        }
        catch (Exception e) {
            String error = "ImageUtils.saveImage_" + e.getMessage();
            // file stays null if the failure came before the File object was created, such as in
            // getStorageDir. In that case the path is left out.
            if (file != null){
                error += "_" + file.getAbsolutePath();
            }
            AnalyticsTracker tracker = AnalyticsTracker.withPriority(16);
            tracker.track(tracker.category, AnalyticsEvent.reportException, error, 1);
        }
    }

    /**
     * Reads a Java-serialization stream made of an int count followed by, for each URI, a UTF
     * string and a boolean. The bytes must begin with an ObjectOutputStream header, because the
     * ObjectInputStream constructor reads it. Null input or a non-positive count yields an empty
     * set. LinkedHashSet keeps the read order and drops triggers that compare equal.
     */
    public static Set<Constraints.ContentUriTrigger> deserializeUriList(byte[] listBytes) {
        Set<Constraints.ContentUriTrigger> triggers = new LinkedHashSet<>();
        if (listBytes == null) {
            return triggers;
        }
        ByteArrayInputStream inputStream = new ByteArrayInputStream(listBytes);
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(inputStream);
            // An IOException partway through is printed and swallowed. The triggers read before
            // the failure are kept and returned.
            int uriCount = in.readInt();
            while (uriCount-- > 0) {
                Uri uri = Uri.parse(in.readUTF());
                boolean triggerForDescendants = in.readBoolean();
                triggers.add(new Constraints.ContentUriTrigger(uri, triggerForDescendants));
            }
        } catch (IOException e) {
            // Both streams are closed in finally regardless of success. A close failure is
            // printed, not thrown.
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return triggers;
    }

    /**
     * Copies the server's receiving-number fields into preferences; the getters in this class read
     * those keys back. Missing keys fall back to JSONObject's opt defaults: empty strings, false,
     * and 0 where a default is given. Any exception is reported to analytics and stops the
     * remaining steps.
     */
    public static void saveFaxNumberInfo(JSONObject jsonObject, String update){
        try {
            String user_email = jsonObject.optString("user_email");
            String fax_number = jsonObject.optString("receiving_fax_number");
            String fax_status = jsonObject.optString("receiving_plan_status");
            String plan_type = jsonObject.optString("receiving_fax_plan");
            String subscription_id = jsonObject.optString("receiving_subscription_id");
            String next_bill_time = jsonObject.optString("receiving_next_bill_time");
            Boolean limit = jsonObject.optBoolean("exceed_plan_limit");
            double credits = jsonObject.optDouble("sending_available_credits", 0);
            int plan_pages = jsonObject.optInt("receiving_plan_pages", 0);
            int left_pages = jsonObject.optInt("receiving_left_pages", 0);
            Boolean sending_in_subscription = jsonObject.optBoolean("sending_in_subscription");

            // Each key is written and applied with its own editor. All of them are committed
            // before storeBoolean and the UserProfile sync run.
            SharedPreferences.Editor keyValues = PreferenceStore.getInstance().preferences.edit();
            keyValues.putString("faxNumber", fax_number);
            keyValues.apply();

            SharedPreferences.Editor status = PreferenceStore.getInstance().preferences.edit();
            status.putString("faxNumberStatus", fax_status);
            status.apply();

            SharedPreferences.Editor plan = PreferenceStore.getInstance().preferences.edit();
            plan.putString("faxNumberPlan", plan_type);
            plan.apply();

            SharedPreferences.Editor subscription_id_ = PreferenceStore.getInstance().preferences.edit();
            subscription_id_.putString("subscriptionId", subscription_id);
            subscription_id_.apply();

            SharedPreferences.Editor bill_time = PreferenceStore.getInstance().preferences.edit();
            bill_time.putString("nextBillTime", next_bill_time);
            bill_time.apply();

            SharedPreferences.Editor plan_pages_ = PreferenceStore.getInstance().preferences.edit();
            plan_pages_.putInt("faxNumberPlanPages", plan_pages);
            plan_pages_.apply();

            SharedPreferences.Editor left_pages_ = PreferenceStore.getInstance().preferences.edit();
            left_pages_.putInt("faxNumberLeftPages", left_pages);
            left_pages_.apply();

            // exceedPlanLimit makes getFaxStatus report "exceed_limit", which turns canSendFax
            // false. sendingInSubscription feeds isSubscriptionSending and canSendFaxWithoutPlan.
            PreferenceStore.getInstance().storeBoolean("exceedPlanLimit", limit);
            PreferenceStore.getInstance().storeBoolean("sendingInSubscription", sending_in_subscription);

            // Only the literal "yes" stores the e-mail. saveUserEmail also ignores an empty
            // address, so a missing user_email never overwrites the stored one. A null update
            // throws here, after the preferences above are already written; the catch below then
            // reports it.
            if (update.equals("yes")){
                saveUserEmail(user_email);
            }

            // Only credits are changed on the shared profile before syncData pushes it on.
            UserProfile userProfile = UserProfile.getInstance();
            userProfile.credits = credits;
            userProfile.syncData();

        }
        catch (Exception e){
            // The exception message, which may be null, is the only detail sent.
            AnalyticsTracker tracker = AnalyticsTracker.withPriority(16);
            tracker.track(tracker.category, AnalyticsEvent.reportException, e.getMessage(), 1);
        }
    }

    public static void checkArgument(boolean expression, String errorMessage) {
        if (!expression) {
            throw new IllegalArgumentException(errorMessage);
        }
    }

    /**
     * Accepts only the keys utm_source, utm_campaign and utm_medium. A null or empty value returns
     * early, so an existing stored value is kept rather than cleared.
     */
    public static void storeUtmParam(String param, String value) {
        if (value == null || value.equals("")) {
            return;
        }
        // param must not be null; a null param throws here, since the equals calls are made on it.
        if (param.equals("utm_source") || param.equals("utm_campaign") || param.equals("utm_medium")) {
            SharedPreferences.Editor editor = PreferenceStore.getInstance().preferences.edit();
            editor.putString(param, value);
            editor.apply();
        }
    }

    /**
     * Returns true only when perm is already granted to context. In every other case it returns
     * false, even when the callback then runs at once, so callers must wait for the callback
     * rather than act on the return value.
     */
    public static boolean requestPermission(Context context, Fragment fragment, FaxEventListener callback, String perm, String callbackValue) {
        if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
            FragmentBinding binding = new FragmentBinding(callback, callbackValue, fragment);
            String[] permissions = {perm};

            // Permission is checked a second time against the fragment's own activity. If that
            // activity already holds it, the callback fires at once with the bound value.
            FragmentActivity fragmentActivity = fragment.getActivity();
            boolean areGranted = true;
            for (int i = 0; i < 1; i++) {
                if (ContextCompat.checkSelfPermission(fragmentActivity, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    areGranted = false;
                    break;
                }
            }

            // areGranted can only turn false inside the loop, which covers the single permission
            // in the array.
            if (areGranted) {
                binding.callback.onFaxEvent(binding.value);
            }
            else {
                // The request is added to Nammu's static list before the system prompt is shown.
                // This lets the result be matched back to the binding by the request code it
                // generates.
                PermissionRequest request = new PermissionRequest(new ArrayList<String>(Arrays.asList(permissions)), binding);
                Nammu.permissionRequests.add(request);
                int requestCode = request.getRequestCode();

                // requestPermissions needs an attached fragment. A detached fragment throws here,
                // after the request has already been queued.
                if (fragment.getHost() == null) {
                    throw new IllegalStateException("Fragment " + fragment + " not attached to Activity");
                }
                fragment.requestPermissions(permissions, requestCode);
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * Each view is filled only when its id is not null. The matching string resource id must then
     * be non-null too, because it is unboxed for getString. The content view also closes the
     * activity through ActivityCloseListener when clicked; the confirm view finishes it.
     */
    public static void setupTextLinks(Activity activity, Integer titleId, Integer title, Integer contentId, Integer content,
            TextView contentTextView, Integer confirmId, Integer confirm, TextView confirmTextView) {
        if (titleId != null) {
            TextView contentView = activity.findViewById(titleId);
            contentView.setText(activity.getString(title));
        }

        if (contentId != null) {
            TextView contentView = activity.findViewById(contentId);
            contentView.setText(activity.getString(content));
            // The listener receives the same view id that was looked up, along with the activity.
            contentView.setOnClickListener(new ActivityCloseListener(contentId, activity));
        }

        if (confirmId != null) {
            TextView confirmView = activity.findViewById(confirmId);
            confirmView.setText(activity.getString(confirm));
            confirmView.setOnClickListener(new ActivityFinishListener(activity));
        }
    }

    /**
     * Returns 0 when there are no children or items, or when either end view is missing. Without
     * smooth scrolling it counts positions: start 10 and end 14 give |10 - 14| + 1 = 5. With
     * smooth scrolling it returns the pixel span between the decorated edges, capped at the
     * helper's total space.
     */
    public static int computeVisibleItemCount(RecyclerView.State state, OrientationHelper orientationHelper,
            View startChild, View endChild, RecyclerView.LayoutManager layoutManager,
            boolean smoothScrollbarEnabled) {
        if (layoutManager.getChildCount() == 0 || state.getItemCount() == 0
                || startChild == null || endChild == null) {
            return 0;
        }
        if (!smoothScrollbarEnabled) {
            return Math.abs(layoutManager.getPosition(startChild)
                    - layoutManager.getPosition(endChild)) + 1;
        }
        // The span is not passed through abs. An end view placed before the start view gives a
        // negative size, and Math.min keeps it.
        final int measuredSize = orientationHelper.getDecoratedEnd(endChild)
                - orientationHelper.getDecoratedStart(startChild);
        return Math.min(orientationHelper.getTotalSpace(), measuredSize);
    }

    /**
     * Only the title and confirm views are filled, each when its id is not null. The string id
     * must then be non-null as well.
     */
    public static void setTextViews(View view, Context context, Integer titleId, Integer title, Integer contentId, Integer content, Integer confirmId, Integer confirm) {
        if (titleId != null) {
            TextView contentView = view.findViewById(titleId);
            contentView.setText(context.getString(title));
        }

        if (confirmId != null) {
            TextView contentView = (TextView) view.findViewById(confirmId);
            contentView.setText(context.getString(confirm));
        }
    }

    /**
     * Estimates how far the list has scrolled, in item counts or in pixels. Empty lists or missing
     * end views give 0.
     */
    public static int computeScrollOffset(RecyclerView.State state, OrientationHelper orientationHelper,
            View startChild, View endChild, RecyclerView.LayoutManager layoutManager,
            boolean smoothScrollbarEnabled, boolean reverseLayout) {
        if (layoutManager.getChildCount() == 0 || state.getItemCount() == 0
                || startChild == null || endChild == null) {
            return 0;
        }
        final int minPosition = Math.min(layoutManager.getPosition(startChild),
                layoutManager.getPosition(endChild));
        final int maxPosition = Math.max(layoutManager.getPosition(startChild),
                layoutManager.getPosition(endChild));
        // itemsBefore is the number of items ahead of the visible range in scroll direction. For
        // example, with 100 items and visible positions 10..14, it is 10 normally and 100 - 14 - 1
        // = 85 when the layout is reversed.
        final int itemsBefore = reverseLayout
                ? Math.max(0, state.getItemCount() - maxPosition - 1)
                : Math.max(0, minPosition);
        if (!smoothScrollbarEnabled) {
            return itemsBefore;
        }
        final int laidOutArea = Math.abs(orientationHelper.getDecoratedEnd(endChild)
                - orientationHelper.getDecoratedStart(startChild));
        final int itemRange = Math.abs(layoutManager.getPosition(startChild)
                - layoutManager.getPosition(endChild)) + 1;
        // The average item size comes from the laid-out span. For example, 500 px over 5 items
        // gives 100 px per row.
        final float avgSizePerRow = (float) laidOutArea / itemRange;

        // Adds how far the first view has scrolled past the start padding. Continuing the example,
        // 10 items times 100 px, with the first view starting 20 px above the padding, gives 1000
        // + 20 = 1020.
        return Math.round(itemsBefore * avgSizePerRow
                + (orientationHelper.getStartAfterPadding() - orientationHelper.getDecoratedStart(startChild)));
    }

    /**
     * An empty address leaves preferences untouched. A non-empty one is stored and also sets
     * isUserLogin, which isUserLoggedIn reads. A null address throws.
     */
    public static void saveUserEmail(String user_email) {
        if (user_email.equals("")) {
            return;
        }
        SharedPreferences.Editor editor = PreferenceStore.getInstance().preferences.edit();
        editor.putString("userEmail", user_email);
        editor.apply();

        PreferenceStore.getInstance().storeBoolean("isUserLogin", true);
    }

    /**
     * Without smooth scrolling the extent is just the item count. With it, the laid-out pixel span
     * is scaled by the ratio of item count to visible items. For example, 500 px over 5 visible
     * items with 100 items gives 10000 px.
     */
    public static int computeScrollExtent(RecyclerView.State state, OrientationHelper orientationHelper,
            View startChild, View endChild, RecyclerView.LayoutManager layoutManager,
            boolean smoothScrollbarEnabled) {
        if (layoutManager.getChildCount() == 0 || state.getItemCount() == 0
                || startChild == null || endChild == null) {
            return 0;
        }
        if (!smoothScrollbarEnabled) {
            // This matches the item-count units used by computeScrollOffset and
            // computeVisibleItemCount when smooth scrolling is off.
            return state.getItemCount();
        }
        // smooth scrollbar enabled. try to estimate better.
        final int laidOutArea = orientationHelper.getDecoratedEnd(endChild)
                - orientationHelper.getDecoratedStart(startChild);
        final int laidOutRange = Math.abs(layoutManager.getPosition(startChild)
                - layoutManager.getPosition(endChild)) + 1;
        // estimate a size for full list.
        return (int) ((float) laidOutArea / laidOutRange * state.getItemCount());
    }

    /**
     * Does nothing when the activity is finishing. Exceptions while building or showing the dialog
     * are recorded and not rethrown. The confirm button only dismisses.
     */
    public static void showErrorDialog(Activity activity, String titleText, String content, String text) {
        if (ActivityUtils.isActivityFinishing(activity)) {
            return;
        }
        try {

            SweetAlertDialog errorDialog = new SweetAlertDialog(activity, 2);
            errorDialog.setTitleText(titleText)
                       .setContentText(content)
                       .setConfirmText(text)
                       .setConfirmClickListener(new DismissListener());
            // The show listener must be set before show() so the line limit is applied when the
            // dialog appears.
            setDialogShowListener(errorDialog, content);
            errorDialog.show();
        } catch (Exception e) {
            AnalyticsTracker.getInstance().recordException(e);
        }
    }

    /**
     * Formats seconds as minutes:seconds, each padded to two digits. For example, 125 gives
     * "02:05" and 6000 gives "100:00". Minutes are not wrapped into hours.
     */
    public static String formatDuration(int duration) {
        String s = "";
        int minute = duration / 60;
        if (minute < 10) {
            s += "0" + minute;
        } else {
            s += minute;
        }
        s += ":";
        // Uses the remainder after the whole minutes computed above.
        int second = duration % 60;
        if (second < 10) {
            s += "0" + second;
        } else {
            s += second;
        }
        return s;
    }

    /**
     * Same pattern as showErrorDialog, except that the confirm button runs the given Runnable
     * through RunnableClickListener.
     */
    public static void showDialogWithRunnable(Activity activity, String title, String content, String text, Runnable runnable) {
        if (ActivityUtils.isActivityFinishing(activity)) {
            return;
        }
        try{
            SweetAlertDialog pDialog = new SweetAlertDialog(activity, 2);
            pDialog.setTitleText(title)
                    .setContentText(content)
                    .setConfirmText(text)
                    .setConfirmClickListener(new RunnableClickListener(runnable));
            setDialogShowListener(pDialog, content);
            pDialog.show();
        }
        catch (Exception e) {
            AnalyticsTracker.getInstance().recordException(e);
        }
    }

    /**
     * Allocates an ARGB_8888 bitmap (4 bytes per pixel). Its width is taken from
     * AppConfig.pageHeightPx and its height from AppConfig.maxImageSize, and the whole area is
     * painted with the white color resource.
     */
    public static Bitmap createBlankBitmap(Context context) {
        int width = AppConfig.pageHeightPx;
        int height = AppConfig.maxImageSize;
        int color = context.getResources().getColor(com.symeno.symeno.R.color.white);

        // A new bitmap starts fully transparent, so the rectangle drawn next is what makes the
        // page white.
        Bitmap bitmap = Bitmap.createBitmap(width, height,Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();

        paint.setColor(color);
        canvas.drawRect(0F, 0F, width, height, paint);
        return bitmap;
    }

    /**
     * The confirm button passes value to callback through AnimatedDismissListener. A finishing
     * activity is skipped, and failures are recorded.
     */
    public static void showDialogWithListener(Activity activity, String title, String content, 
    								String text, FaxEventListener callback, String value) {
        if (ActivityUtils.isActivityFinishing(activity)) {
            return;
        }
        try {
            SweetAlertDialog pDialog = new SweetAlertDialog(activity, 2);
            pDialog.setTitleText(title)
                    .setContentText(content)
                    .setConfirmText(text)
                    .setConfirmClickListener(new AnimatedDismissListener(callback, value));
            setDialogShowListener(pDialog, content);
            pDialog.show();
        }
        catch (Exception e) {
            AnalyticsTracker.getInstance().recordException(e);
        }
    }

    /**
     * Formats only when DEBUG is loggable for the truncated tag from makeLogTag.
     */
    public static void logDebug(String tag, String message, Object arg) {
        String tag_ = CommonUtils.makeLogTag(tag);
        if (Log.isLoggable(tag_, Log.DEBUG)) {
            Log.d(tag_, String.format(message, arg));
        }
    }

    /**
     * Two-button variant. Cancel uses CancelDialogListener and does not notify the callback;
     * confirm passes value to callback through AnimatedDismissCallbackListener.
     */
    public static void showCancelableDialog(Activity activity, String title, String content, String text, 
    		String cancelText, FaxEventListener callback, String value) {
        if (ActivityUtils.isActivityFinishing(activity)) {
            return;
        }
        try {
            SweetAlertDialog dialog = new SweetAlertDialog (activity, 3);
            dialog.setTitleText(title)
                  .setContentText(content)
                  .setCancelText(cancelText)
                  .setCancelClickListener(new CancelDialogListener())
                  .setConfirmText(text)
                  .setConfirmClickListener(new AnimatedDismissCallbackListener(callback, value));
            setDialogShowListener(dialog, content);
            dialog.show();
        } catch (Exception e) {
            AnalyticsTracker.getInstance().recordException(e);
        }
    }

    /**
     * Varargs form of logDebug; args are expanded into the format string.
     */
    public static void logDebugVarargs(final String tag, final String message,
            final Object... args) {
        String tag_ = CommonUtils.makeLogTag(tag);
        if (Log.isLoggable(tag_, Log.DEBUG)) {
            Log.d(tag_, String.format(message, args));
        }
    }

    /**
     * Both buttons report to the same callback: confirm sends value and cancel sends value2. The
     * listener classes differ from showCancelableDialog.
     */
    public static void showCancelableDialogWithCancel(Activity activity, String title, String content,
                                              String text, String text2, FaxEventListener callback, String value, String value2) {
        if (ActivityUtils.isActivityFinishing(activity)) {
            return;
        }
        try {
            SweetAlertDialog p = new SweetAlertDialog(activity, 3);
            p.setTitleText(title)
                    .setContentText(content)
                    .setCancelText(text2)
                    .setCancelClickListener(new CancelNotifyListener(callback, value2))
                    .setConfirmText(text)
                    .setConfirmClickListener(new AnimatedDismissListener(callback, value));
            setDialogShowListener(p, content);
            p.show();
        } catch (Exception e) {
            AnalyticsTracker.getInstance().recordException(e);
        }
    }

    /**
     * Names that are empty or only whitespace are rejected before Room is called. In-memory
     * databases need Room's separate builder.
     */
    public static <T extends RoomDatabase> RoomDatabase.Builder<T> buildDatabase(Context context, Class<T> klass, String name) {
        if (name.trim().length() == 0) {
            throw new IllegalArgumentException("Cannot build a database with null or"
                            + " empty name."
                            + " If you are trying to create an in memory"
                            + " database, use Room"
                            + ".inMemoryDatabaseBuilder");
        }
        return Room.databaseBuilder(context, klass, name);
    }

    /**
     * Delegates to showWarningDialog with a null callback and value.
     */
    public static void showDialog(Activity activity, String title, String content, String text) {
        showWarningDialog(activity, title, content,text, null, null);
    }

    /**
     * The return value of File.delete is not checked. A missing file is not reported; only thrown
     * exceptions reach analytics.
     */
    public static void deleteImageFile(String fileName) {
        try {
            final File picdir = ActivityUtils.getStorageDir();
            final File file = new File(picdir, fileName);
            file.delete();
        }
        catch (Exception e) {
            String error = "ImageUtils.deleteFile_" + e.getMessage();
            AnalyticsTracker tracker = AnalyticsTracker.withPriority(16);
            tracker.track(tracker.category, AnalyticsEvent.reportException, error, 1);
        }
    }

    /**
     * Confirm goes through AnimatedDismissCallbackListener with the given callback and value;
     * showDialog passes nulls for both.
     */
    public static void showWarningDialog(Activity activity, String title, String content, String text,
    									 FaxEventListener callback, String value) {
        if (ActivityUtils.isActivityFinishing(activity)) {
            return;
        }
        try {
            final SweetAlertDialog warningDialog = new SweetAlertDialog(activity, 1);
            warningDialog.setTitleText(title)
                         .setContentText(content)
                         .setConfirmText(text)
                         .setConfirmClickListener(new AnimatedDismissCallbackListener(callback, value));
            setDialogShowListener(warningDialog, content);
            warningDialog.show();
        } catch (Exception e) {
            AnalyticsTracker.getInstance().recordException(e);
        }
    }

    /**
     * Dismisses only a dialog that is showing. It skips the dismiss when the unwrapped context is
     * an Activity that is finishing or destroyed.
     */
    public static void dismissDialogSafely(final Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            // Only one ContextWrapper layer is unwrapped. The dialog's context must be a
            // ContextWrapper, or this cast throws outside the try below.
            final Context context = ((ContextWrapper) dialog.getContext()).getBaseContext();
            if (context instanceof Activity) {
                final Activity activity = (Activity) context;
                // isDestroyed exists from API 17.
                if (activity.isFinishing() || activity.isDestroyed())
                    return;
            }

            try {
                dialog.dismiss();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * The message goes in a centered gray TextView used as the dialog's custom title rather than
     * as the message.
     */
    public static AlertDialog.Builder createTextDialogBuilder(Context context, String content) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        TextView textView = new TextView(context);
        textView.setText(content);
        // setPadding takes pixels. setTextSize with a single float argument uses scaled pixels.
        textView.setPadding(10, 40, 10, 0);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.GRAY);
        textView.setTextSize(16);
        builder.setCustomTitle(textView);
        return builder;
    }

    /**
     * Logs the throwable with its stack trace, but only when ERROR is loggable for the truncated
     * tag.
     */
    public static void logError(String tag, String message, Throwable t) {
        String tag_ = CommonUtils.makeLogTag(tag);
        if (Log.isLoggable(tag_, Log.ERROR))
            Log.e(tag_, message, t);
    }

    /**
     * The positive button is labeled with hint and the negative with text. TextInputDialogListener
     * holds the EditText and hands its content to callback. Unlike the SweetAlert helpers, a
     * failure in show() is not caught here.
     */
    public static void showInputDialog(Activity activity, String title, String hint, String text, 
    								   FaxEventListener callback) {
        if (ActivityUtils.isActivityFinishing(activity)) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        // Set up the input
        final EditText input = new EditText(activity);
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        builder.setView(input);

        // Set up the buttons
        TextInputDialogListener positiveListener = new TextInputDialogListener(input, callback);
        builder.setPositiveButton(hint, positiveListener);
        DialogCancelListener negativeListener = new DialogCancelListener();
        builder.setNegativeButton(text, negativeListener);
        builder.show();
    }

    /**
     * Inflates a cover-page layout with no parent, fills its text views from faxInfo and the
     * current time, and renders the table into a new bitmap. The bitmap's byte count is reported
     * to analytics.
     */
    public static Bitmap createCoverPageThumbnail(Context context, FaxInfo faxInfo) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(com.symeno.symeno.R.layout.cover_page_thumbnail, null);
        TextView faxFrom_display = (TextView) view.findViewById(com.symeno.symeno.R.id.thumbnail_faxFrom);
        TextView faxFrom_number = (TextView) view.findViewById(com.symeno.symeno.R.id.thumbnail_phone_display);
        TextView cp_subject = (TextView) view.findViewById(com.symeno.symeno.R.id.thumbnail_cp_subject);
        TextView cp_content = (TextView) view.findViewById(com.symeno.symeno.R.id.thumbnail_cp_content);
        TextView total_page_num = (TextView) view.findViewById(com.symeno.symeno.R.id.thumbnail_total_page);
        TextView time_and_date = (TextView) view.findViewById(com.symeno.symeno.R.id.thumbnail_time_and_date);

        Calendar date = Calendar.getInstance();
        String fax_from_text = context.getString(com.symeno.symeno.R.string.fax_from) + ": " + faxInfo.toFaxNumber;
        String fax_number_text = context.getString(com.symeno.symeno.R.string.phone_number) + ": " + faxInfo.toName;
        String total_pages_text = context.getString(com.symeno.symeno.R.string.total_pages) + ": " + faxInfo.getPageCount();
        SimpleDateFormat formatter = new SimpleDateFormat("MMMM d, yyyy hh:mm:ss a",
                Locale.getDefault());
        String time_text = formatter.format(date.getTime());
        String cp_subject_text = context.getString(com.symeno.symeno.R.string.subject) + ": " + faxInfo.senderName;
        String cp_content_text = context.getString(com.symeno.symeno.R.string.message) + ": " + faxInfo.note;

        faxFrom_display.setText(fax_from_text);
        faxFrom_number.setText(fax_number_text);

        cp_subject.setText(cp_subject_text);
        cp_content.setText(cp_content_text);

        total_page_num.setText(total_pages_text);
        time_and_date.setText(time_text);

        TableLayout table = (TableLayout) view.findViewById(com.symeno.symeno.R.id.cp_thumbnail_no_toolbar);

        // Measuring with UNSPECIFIED lets the table take its natural size, which sets the bitmap
        // dimensions below.
        table.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int w = table.getMeasuredWidth();
        int h = table.getMeasuredHeight();

        int w_  = table.getLayoutParams().width;
        int h_ = table.getLayoutParams().height;

        // The bitmap is sized by the measured width and height, while layout below uses the width
        // and height from the table's layout params.
        Bitmap ret = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(ret);
        table.layout(0, 0, w_, h_);
        table.draw(canvas);
        String string_builder = "CoverPageNoToolbar_" + ret.getByteCount();

        AnalyticsTracker tracker = AnalyticsTracker.withPriority(8);
        tracker.track(tracker.category, AnalyticsEvent.view, string_builder, 1);
        return ret;
    }

    /**
     * Picks an integer scale from free memory and multiplies it into the target size. With 100 MiB
     * free, 104857600 / 20971520 = 5, so scale = 4. That value is then held between 1 and
     * imgScale.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap) {
        long freeMemory = AppConfig.getAvailableMemory();
        Boolean r = AppConfig.debugMode;

        // one scale step per 20 MB of available memory
        int scale = (int)(freeMemory / 20971520) - 1;

        // Upper bound for scale, computed by integer division, so any remainder is dropped.
        int imgScale = AppConfig.pageHeightPx / AppConfig.thumbnailSize;

        // If scale is too large, set to maxScale
        // If scale is smaller than 1, set scale to 1
        scale = (scale <= 1 ? 1 : (scale >= imgScale ? imgScale : scale));

        // The first size argument of createScaledBitmap is the width, so thumbnailSize * scale
        // becomes the width and bannerHeight * scale becomes the height.
        int scaleHeight = AppConfig.thumbnailSize * scale;
        int scaleWidth = AppConfig.bannerHeight * scale;

        bitmap = Bitmap.createScaledBitmap(bitmap, scaleHeight, scaleWidth, true);
        return bitmap;
    }

    /**
     * Inverse of toWorkState, producing codes 0 to 5 in enum order. The default branch throws for
     * a state outside those six.
     */
    public static int workStateToInt(WorkInfo.State workState) {
        switch (workState) {
            case ENQUEUED:
                return 0;
            case RUNNING:
                return 1;
            case SUCCEEDED:
                return 2;
            case FAILED:
                return 3;
            case BLOCKED:
                return 4;
            case CANCELLED:
                return 5;
            default:
                throw new IllegalArgumentException("Could not convert " + workState + " to int");
        }
    }

    /**
     * The bitmap is scaled to the view's natural measured size. A view that measures to zero in
     * either direction makes createScaledBitmap throw.
     */
    public static Bitmap scaleBitmapToView(Bitmap bitmap, View view) {
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        bitmap = Bitmap.createScaledBitmap(bitmap, view.getMeasuredWidth(), view.getMeasuredHeight(), true);
        return bitmap;
    }

    /**
     * Copies the stream into fileName inside the storage directory and returns the file. Null is
     * returned when there is no storage directory, when inputStream is null (no file is written),
     * or on any exception, which is reported.
     */
    public static File storeAsLocalFile(InputStream inputStream, String fileName) {
        try {
            final File picdir = ActivityUtils.getStorageDir();
            if (picdir == null){
                AnalyticsTracker tracker = AnalyticsTracker.withPriority(8);
                tracker.track(tracker.category, AnalyticsEvent.reportException, "FileUtils.no_storage_dir", 1);
                return null;
            }

            final File file = new File(picdir, fileName);
            if (inputStream != null) {
                // write the inputStream to file
                final byte[] buffer = new byte[1024];
                // Listing inputStream in the try header closes the caller's stream along with the
                // output, whether the copy succeeds or fails. Data is copied 1024 bytes at a time.
                try (inputStream; FileOutputStream output = new FileOutputStream(file)) {
                    int read;
                    while ((read = inputStream.read(buffer)) != -1)
                        output.write(buffer, 0, read);
                }
                return file;
            }
        }
        catch (Exception e) {
            String msg = e.getMessage();
            AnalyticsTracker tracker = AnalyticsTracker.withPriority(8);
            tracker.track(tracker.category, AnalyticsEvent.reportException, "FileUtiles.storeAsLocalFile" + msg, 1);
        }

        return null;
    }

    /**
     * Maps the stored plan name to a product key. Credit plans count only while
     * isSubscriptionSending is true; other plans only while a fax number is stored. For example,
     * "month" with a number stored gives "fax_number_month", while "credits_week" with
     * subscription sending off is blanked and returns "".
     */
    public static String getPlanStringKey() {
        String plan = PreferenceStore.getInstance().preferences.getString("faxNumberPlan", "");
        String number = getFaxNumber();
        // contains rather than equals, so any plan name with "credits" anywhere in it takes the
        // subscription branch.
        if (plan.contains("credits")) {
            // credit plans count only while sending in subscription
            Boolean sending = isSubscriptionSending();
            if (!sending) {
                plan = "";
            }
        } else {
            // number plans count only while a fax number is set
            if (number.equals("")) {
                plan = "";
            }
        }
        // Unknown names and blanked plans both reach the default branch and return an empty
        // string.
        switch (plan) {
            case "week":
                plan = "fax_number_weekly";
                break;
            case "month":
                plan = "fax_number_month";
                break;
            case "quarter":
                plan = "fax_number_quarter";
                break;
            case "annual":
                plan = "fax_number_annual";
                break;
            case "standard":
                plan = "fax_number_standard";
                break;
            case "advanced":
                plan = "fax_number_advanced";
                break;
            case "premium":
                plan = "fax_number_premium";
                break;
            case "credits_week":
                plan = "fax_credits_week";
                break;
            case "credits_month":
                plan = "fax_credits_month";
                break;
            case "credits_promotion":
                plan = "fax_credits_promotion";
                break;
            case "credits_annual":
                plan = "fax_credits_annual";
                break;
            default:
                return "";
        }
        return plan;
    }

    /**
     * Sets a show listener that limits the content to at most 3 lines. The line count is the
     * larger of one line per 20 characters (plus one) and the number of newline-separated parts.
     * For example, 45 characters with no newline gives 45 / 20 + 1 = 3. "abc\ndef" gives max(1, 2)
     * = 2. A null content adds no listener.
     */
    public static void setDialogShowListener(SweetAlertDialog pDialog, String content) {
        if (content!=null) {
            Boolean r = AppConfig.debugMode;
            int line = Math.max((content.length() / 20 + 1) , content.split("\n").length);
            int maxLine = 3;
            line = line >= maxLine ? maxLine : line;
            pDialog.setOnShowListener(new ContentLinesListener(line));
        }
    }

    /**
     * Opens the URI read-only through the content resolver and decodes it. A null descriptor, or a
     * failure while opening or decoding, is reported and leaves the result null.
     */
    public static Bitmap loadBitmapFromUri(Context context, Uri imageUri) {
        ParcelFileDescriptor parcelFileDescriptor;
        Bitmap image = null;
        try {
            parcelFileDescriptor = context.getContentResolver().openFileDescriptor(imageUri, "r");
            if (parcelFileDescriptor != null) {
                FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
                image = BitmapFactory.decodeFileDescriptor(fileDescriptor);
                // The descriptor is closed only on the success path. An exception from decoding
                // skips this close.
                parcelFileDescriptor.close();
            }
            else {
                AnalyticsTracker tracker = AnalyticsTracker.withPriority(16);
                tracker.track(tracker.category, AnalyticsEvent.reportException, "ImageUtils.getBitmapFromUrl_empty_" + imageUri.getPath(), 1);
            }
        } catch (Exception e) {
            String error = "ImageUtils.getBitmapFromUrl_" + e.getMessage();
            AnalyticsTracker tracker = AnalyticsTracker.withPriority(16);
            tracker.track(tracker.category, AnalyticsEvent.reportException, error, 1);
        }
        return image;
    }

    /**
     * Unlike saveFaxNumberInfo, it uses the throwing JSONObject getters. A missing or mistyped key
     * stops at that point, is reported, and leaves any later fields and the sync undone.
     */
    public static void saveUserInfo(JSONObject jsonObject){
        try {
            UserProfile userProfile = UserProfile.getInstance();
            // The four profile fields are assigned directly from the JSON. An empty
            // symeno_device_id does not overwrite advertisingId.
            userProfile.credits = jsonObject.getDouble("credits");
            userProfile.name = jsonObject.getString("user_name");
            userProfile.phone = jsonObject.getString("user_phone");
            userProfile.faxNumber = jsonObject.getString("device_token");
            String deviceId = jsonObject.getString("symeno_device_id");

            if (!deviceId.equals("")){
                userProfile.advertisingId = deviceId;
            }

            userProfile.syncData();

            // Any value other than "yes" leaves the stored status and sending flag unchanged.
            // "yes" marks the status active and turns subscription sending on, which makes
            // isSubscriptionSending true.
            if (jsonObject.getString("can_send_unlimited").equals("yes")){
                SharedPreferences.Editor faxNumberStatus = PreferenceStore.getInstance().preferences.edit();
                faxNumberStatus.putString("faxNumberStatus", "active");
                faxNumberStatus.apply();

                PreferenceStore.getInstance().storeBoolean("sendingInSubscription", true);
            }
        }
        catch (Exception e){
            AnalyticsTracker tracker = AnalyticsTracker.withPriority(16);
            tracker.track(tracker.category, AnalyticsEvent.reportException, e.getMessage(), 1);
        }
    }

    /**
     * Finds a column index by trying the plain name, then the name in backquotes, and, on API 25
     * and below, a column whose name ends with the name after a table prefix. It throws
     * IllegalArgumentException listing the available columns if all three fail.
     */
    public static int getColumnIndexOrThrow(Cursor c, String name) {
        int index = c.getColumnIndex(name);
        if (index < 0) {
            index = c.getColumnIndex("`" + name + "`");
        }
        if (index < 0) {
            index = -1;
            // older platforms may report columns with a table prefix
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1 && name.length() != 0) {
                String[] columnNames = c.getColumnNames();
                String suffix1 = "." + name;
                String suffix2 = "." + name + "`";
                for (int i = 0; i < columnNames.length; i++) {
                    String columnName = columnNames[i];
                    int length = columnName.length();
                    // A prefixed match needs at least the name plus a dot and one more character,
                    // so shorter column names are skipped.
                    if (length < name.length() + 2) {
                        continue;
                    }
                    // For example, name "id" matches "t.id", or "`t.id`" when the column starts
                    // with a backquote. The first matching column wins.
                    if (columnName.endsWith(suffix1) || (columnName.charAt(0) == '`' && columnName.endsWith(suffix2))) {
                        index = i;
                        break;
                    }
                }
            }
        }
        if (index >= 0) {
            return index;
        }
        // Collecting column names is only for the error message. If that fails, the exception is
        // thrown with an empty list.
        String availableColumns;
        try {
            availableColumns = Arrays.toString(c.getColumnNames());
        } catch (Exception e) {
            Log.d("RoomCursorUtil", "Cannot collect column names for debug purposes", e);
            availableColumns = "";
        }
        throw new IllegalArgumentException("column '" + name + "' does not exist. Available columns: " + availableColumns);
    }

    /**
     * Formats the current instant as "yyyy-MM-dd HH:mm:ss" with a 24-hour clock in the
     * America/Los_Angeles zone, which follows that zone's daylight-saving rules. Digits follow the
     * device locale.
     */
    public static String getCurrentTimePacific() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        sdf.setTimeZone(TimeZone.getTimeZone("America/Los_Angeles"));
        Calendar calendar = Calendar.getInstance();
        return sdf.format(calendar.getTime());
    }

    public static String getFaxNumber() {
        return PreferenceStore.getInstance().preferences.getString("faxNumber", "");
    }

    /**
     * A plan is reported only while a fax number is stored; with no number, any stored plan is
     * hidden.
     */
    public static String getFaxPlan() {
        String number = getFaxNumber();
        if (number.equals("")) {
            return "";
        }
        return PreferenceStore.getInstance().preferences.getString("faxNumberPlan", "");
    }

    /**
     * The exceedPlanLimit flag overrides the stored status. Because "exceed_limit" never equals
     * "active", canSendFax is false while the flag is set.
     */
    public static String getFaxStatus() {
        Boolean limit = PreferenceStore.getInstance().preferences.getBoolean("exceedPlanLimit", false);
        if (limit) {
            return "exceed_limit";
        } else {
            return PreferenceStore.getInstance().preferences.getString("faxNumberStatus", "");
        }
    }

    /**
     * Returns -1 for a null stream. Otherwise it follows the same wrap-and-mark steps as
     * getImageType so each parser can rewind.
     */
    public static int getOrientation(List<ImageHeaderParser> ihp, InputStream in, ArrayPool byteArrayPool) throws IOException {
        if (in == null) {
            return -1;
        } else {
            if (!in.markSupported()) {
                in = new RecyclableBufferedInputStream(in, byteArrayPool);
            }
            in.mark(5242880);
            return getOrientationFromParsers(ihp, in, byteArrayPool);
        }
    }

    /**
     * The first parser that returns anything other than -1 decides the result; if none do, the
     * result is -1. The stream is rewound after every parser, even one that throws.
     */
    public static int getOrientationFromParsers(List<ImageHeaderParser> list, InputStream reader, ArrayPool byteArrayPool) throws IOException {
        int size = list.size();

        for (int i = 0; i < size; i++) {
            int which;
            // Each parser reads from the mark, and the stream is reset for the next one.
            try {
                which = list.get(i).getOrientation(reader, byteArrayPool);
            } finally {
                reader.reset();
            }
            if (which != -1) {
                return which;
            }
        }
        return -1;
    }

    /**
     * Both sides must be at most 512 by 384, and neither may be Integer.MIN_VALUE. Other negative
     * values pass the check.
     */
    public static boolean isValidDimension(int width, int height) {
        return width != Integer.MIN_VALUE
                && height != Integer.MIN_VALUE
                && (width <= 512
                && height <= 384);
    }

}
