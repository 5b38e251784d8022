/*
 * Wraps the account, fax inbox, push token and install tracking requests to one backend behind a
 * singleton that builds a single Retrofit proxy when first used and shares it with every call.
 * Each request method reads the advertising id and other stored values, enqueues an asynchronous
 * call, parses the JSON reply, saves results through CommonUtils and reports each outcome to
 * AnalyticsTracker. Results reach callers through a Runnable, a FaxEventListener event string, a
 * ReceiveFaxListFragment or a MainTab tab refresh, and many failure paths only log. getUserInfo is
 * the one method that retries, using the shared retryCount field. Two helpers at the end build
 * request bodies for multipart uploads.
 */
package app.api

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.os.AsyncTask
import android.util.DisplayMetrics
import android.util.Log

import com.appsflyer.AppsFlyerLib
import com.symeno.symeno.models.FaxInfo
import com.symeno.symeno.views.MainTab
import com.google.firebase.messaging.FirebaseMessaging

import app.billing.UserProfile
import app.helpers.ReceiveFaxListFragment
import app.fax.task.FaxEventListener
import app.util2.ActivityUtils
import app.util2.AnalyticsTracker
import app.util2.AnalyticsTracker.AnalyticsEvent
import app.util2.AppConfig
import app.util2.DelayedSuccessListener
import app.util2.PreferenceStore
import app.util.CommonUtils

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody

import java.io.File
import java.nio.charset.Charset
import java.util.Locale

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

import org.json.JSONObject

/**
 * As a Kotlin object, its init block runs once, on first access, so api and retryCount are shared
 * by every caller and every callback.
 */
object AccountApi {
    /**
     * Passed as the first argument of every backend call below.
     */
    private const val API_KEY = "YOUR_API_KEY"

    /**
     * Assigned in init, which finishes before any method here can run, so methods can use it
     * without an initialization check.
     */
    lateinit var api: FaxApi
    /**
     * Raised by each getUserInfo network failure and assigned only in init, so a retry happens for
     * the first such failure in the process; from the second failure on, failures are only logged.
     */
    var retryCount = 0

    init {
        // Validates the API interface and builds its Retrofit proxy
        val retrofit: Retrofit = ApiClient.getRetrofit()
        api = retrofit.create(FaxApi::class.java)
        retryCount = 0
    }

    /**
     * Sends device, locale, version and campaign fields. On a success with a body, it stores
     * result.user_info, passes a push token task to DelayedSuccessListener, and then runs listener. The
     * listener never runs on an HTTP error, a null body, a parse failure or a network failure.
     */
    @JvmStatic
    fun getUserInfo(context: Context, utmValue:String?, listener: Runnable?) {
        // Gathers every request field up front, on the caller's thread, before the call is built.
        val adId = UserProfile.getInstance().getAdvertisingId()
        val country = Locale.getDefault().getCountry()
        val language =  Locale.getDefault().getLanguage()
        val appVersion = AppConfig.getAppVersion(context)
        val store = PreferenceStore.getInstance()
        // Falls back to an empty string when no advertising id has been stored under this key.
        val storedAdId = store.preferences.getString("advertising_id", "")
        // Campaign values read from preferences, passed to the backend alongside the utmValue
        // argument.
        val utmSource = CommonUtils.getPrefString("utm_source")
        val utmCampaign = CommonUtils.getPrefString("utm_campaign")
        val utmMedium = CommonUtils.getPrefString("utm_medium")

        val resources = context.getResources()
        // The device type below comes from the screen size bits plus, on extra-large screens only,
        // the display density.
        val screenLayout = resources.getConfiguration().screenLayout
        var result = false
        // Only extra-large screens are inspected further; every other size class ends up as
        // "phone".
        if ((screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            val dm = DisplayMetrics()
            (context as Activity).getWindowManager().getDefaultDisplay().getMetrics(dm)
            // For example, an extra-large screen at densityDpi 240 (DENSITY_HIGH) gives "pad",
            // while the same screen at 480 matches none of the listed densities and gives "phone".
            result = dm.densityDpi==DisplayMetrics.DENSITY_MEDIUM || dm.densityDpi==DisplayMetrics.DENSITY_HIGH || dm.densityDpi==DisplayMetrics.DENSITY_MEDIUM || dm.densityDpi==DisplayMetrics.DENSITY_TV || dm.densityDpi==DisplayMetrics.DENSITY_XHIGH
        }
        val device = if (result) "pad" else "phone"

        // The AppsFlyer install id for this device, sent as the last request field.
        val appid = AppsFlyerLib.getInstance().getAppsFlyerUID(context)

        // For example, id "abc", locale US/en and version "2.1" give "abc: US,en,2.1".
        val logMessage = adId+": "+country+","+language+","+appVersion
        val analyticsTracker = AnalyticsTracker.getInstanceForScreen(14)
        analyticsTracker.logEvent2(14, AnalyticsEvent.getUserInfo, logMessage, 1)
        // Arguments are positional, so their order must match the parameter list of
        // FaxApi.getUserInfo.
        val call = api.getUserInfo(API_KEY, adId, country, language,
            "android", appVersion, storedAdId, utmValue, utmSource, utmCampaign, utmMedium, device, appid)
        // enqueue returns at once, so getUserInfo finishes before any response arrives and the
        // listener runs later, from a callback.
        call.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                try {
                    if (response.isSuccessful) {
                        val body = response.body()
                        if (body != null) {
                            val analyticsTracker = AnalyticsTracker.getInstanceForScreen(14)
                            analyticsTracker.logEvent2(14, AnalyticsEvent.getUserInfo, adId, 1)
                            // string() reads the whole body, which can be read only once; a reply
                            // that is not a JSON object throws here and lands in the catch below.
                            val json = JSONObject(body.string())
                            // A reply without "result" or "user_info" makes getJSONObject throw,
                            // which skips saving and the listener and logs failed_3.
                            val result = json!!.getJSONObject("result")
                            val userInfo = result.getJSONObject("user_info")
                            // Saving comes before the token request and the listener, so the
                            // listener already sees the new user info.
                            CommonUtils.saveUserInfo(userInfo)

                            // The token request runs on its own; DelayedSuccessListener gets the
                            // finished task whenever it completes, unrelated to the listener call
                            // below.
                            FirebaseMessaging.getInstance().token.addOnCompleteListener(DelayedSuccessListener())

                            android.util.Log.d("EarnCredits", "execute action")
                            if (listener != null) {
                                android.util.Log.d("EarnCredits", "doing action")
                                listener.run()
                            }
                        }
                        else {
                            val logMessage = "get_user_info_failed_1"
                            val analyticsTracker = AnalyticsTracker.getInstanceForScreen(14)
                            analyticsTracker.logEvent2(analyticsTracker.currentScreen, AnalyticsEvent.reportException, logMessage, 1)
                        }
                    }
                    else {
                        // Non-2xx replies end here, with no retry and no listener call.
                        val logMessage = "get_user_info_failed_2"
                        val analyticsTracker = AnalyticsTracker.getInstanceForScreen(14)
                        analyticsTracker.logEvent2(analyticsTracker.currentScreen, AnalyticsEvent.reportException, logMessage, 1)
                    }
                }
                catch (ex: Exception) {
                    val exceptionMessage = "get_user_info_failed_3_" + ex.message
                    val analyticsTracker = AnalyticsTracker.getInstanceForScreen(14)
                    analyticsTracker.logEvent2(analyticsTracker.currentScreen, AnalyticsEvent.reportException, exceptionMessage, 1)
                }
            }

            // Called for network-level failures such as no connection or a timeout, not for HTTP
            // error codes.
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                retryCount++
                if (retryCount==1) {
                    // The retry passes null as the listener, so the caller's Runnable never runs
                    // after a first failure, even if the retry succeeds.
                    AccountApi.getUserInfo(context, utmValue, null)
                }
                else {
                    // For example, a failure with message "timeout" is reported as
                    // "get_user_info_failed_4_timeout".
                    val exceptionMessage = StringBuilder("get_user_info_failed_4_").append(t.message).toString()
                    val analyticsTracker = AnalyticsTracker.getInstanceForScreen(14)
                    analyticsTracker.logEvent2(analyticsTracker.currentScreen, AnalyticsEvent.reportException, exceptionMessage, 1)
                }
            }
        })
    }

    /**
     * Asks the backend whether an email is registered and maps the reply to the event "user_login"
     * or "user_signup". Every failure, whether synchronous, HTTP, parsing or network, only logs
     * the tag "hasUserEmail", so the listener hears nothing when the check cannot finish.
     */
    @JvmStatic
    fun checkUserEmail(email: String, listener:FaxEventListener?) {
        // The outer try covers only exceptions thrown while building and enqueueing the call;
        // response handling runs later, inside the callbacks.
        try
        {
            val adId = UserProfile.getInstance().getAdvertisingId()
            var call = api.hasUserEmail(API_KEY, "android", adId, email)
            call.enqueue(object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    try {
                        if (response.isSuccessful) {
                            val body = response.body()
                            if (body != null) {
                                val json = JSONObject(body.string())
                                // getString throws when "result" is absent, which the inner catch
                                // logs without any event.
                                val result = json!!.getString("result")!!
                                val logMessage = email + " "+result
                                val analyticsTracker = AnalyticsTracker.getInstanceForScreen(14)
                                analyticsTracker.logEvent2(analyticsTracker.currentScreen, AnalyticsEvent.hasUserEmail, logMessage, 1)
                                if (listener != null) {
                                    // An exact, case-sensitive match: "yes" gives user_login,
                                    // while "Yes", "no" or any other string gives user_signup.
                                    if (result == "yes")
                                        listener.onFaxEvent("user_login")
                                    else
                                        listener.onFaxEvent("user_signup")
                                }
                            }
                            else {
                                val logMessage = "hasUserEmail"
                                val analyticsTracker = AnalyticsTracker.getInstanceForScreen(14)
                                analyticsTracker.logEvent2(analyticsTracker.currentScreen, AnalyticsEvent.reportException, logMessage, 1)
                            }
                        }
                        else {
                            val logMessage = "hasUserEmail"
                            val analyticsTracker = AnalyticsTracker.getInstanceForScreen(14)
                            analyticsTracker.logEvent2(analyticsTracker.currentScreen, AnalyticsEvent.reportException, logMessage, 1)
                        }
                    }
                    catch (ex: Exception) {
                        val logMessage = "hasUserEmail"
                        val analyticsTracker = AnalyticsTracker.getInstanceForScreen(14)
                        analyticsTracker.logEvent2(analyticsTracker.currentScreen, AnalyticsEvent.reportException, logMessage, 1)
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    val logMessage = "hasUserEmail"
                    val analyticsTracker = AnalyticsTracker.getInstanceForScreen(14)
                    analyticsTracker.logEvent2(analyticsTracker.currentScreen, AnalyticsEvent.reportException, logMessage, 1)
                }
            })
        }
        catch (ex: Exception) {
            val logMessage = "hasUserEmail"
            val analyticsTracker = AnalyticsTracker.getInstanceForScreen(14)
            analyticsTracker.logEvent2(analyticsTracker.currentScreen, AnalyticsEvent.reportException, logMessage, 1)
        }
    }

    /**
     * Asks the backend to send a password reset code to email. A "success" result gives
     * "sent_verify_code"; any other result, an HTTP error, a parse error or a network failure
     * gives "forget_password_failed". A 2xx reply with a null body is only logged, so that case
     * sends no event.
     */
    @JvmStatic
    fun sendVerificationCode(email: String, listener:FaxEventListener?) {
        try
        {
            val adId = UserProfile.getInstance().getAdvertisingId()
            var call = api.forgetPassword(API_KEY, "android", adId, email)
            call.enqueue(object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    try {
                        if (response.isSuccessful) {
                            val body = response.body()
                            if (body != null) {
                                val json = JSONObject(body.string())
                                // Throws when "result" is absent, which the catch below turns into
                                // "forget_password_failed".
                                val result = json.getString("result")
                                val analyticsTracker = AnalyticsTracker.getInstanceForScreen(14)
                                // Logged before the result is checked, so the event also appears
                                // for replies that report failure.
                                analyticsTracker.logEvent2(analyticsTracker.currentScreen, AnalyticsEvent.sendVerificationCode, email, 1)
                                if (result == "success") {
                                    if (listener != null)
                                        listener.onFaxEvent("sent_verify_code")
                                } else {
                                    if (listener != null)
                                        listener.onFaxEvent("forget_password_failed")
                                }
                            } else {
                                val logMessage = "forget_password"
                                val analyticsTracker = AnalyticsTracker.getInstanceForScreen(14)
                                analyticsTracker.logEvent2(analyticsTracker.currentScreen, AnalyticsEvent.reportException, logMessage, 1)                            }
                        } else {
                            if (listener != null)
                                listener.onFaxEvent("forget_password_failed")
                        }
                    }
                    catch (ex: Exception) {
                        if (listener != null)
                            listener.onFaxEvent("forget_password_failed")
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    if (listener != null)
                        listener.onFaxEvent("forget_password_failed")
                }
            })
        }
        catch (ex: Exception) {
            // Here the listener is dereferenced with !!, so with a null listener a synchronous
            // failure surfaces to the caller as a NullPointerException instead of an event.
            listener!!.onFaxEvent("forget_password_failed")
        }
    }

    /**
     * Cancels the stored PayPal subscription for email and, on success, saves the returned account
     * info before sending the success event. The event strings are spelled "cancal_..." and
     * listeners must match them as written.
     */
    @JvmStatic
    fun cancelPaypalAccount(email: String, listener:FaxEventListener?) {
        try
        {
            val adId = UserProfile.getInstance().getAdvertisingId()
            // The subscription id comes from stored state, not from the caller.
            val subscriptionId = CommonUtils.getSubscriptionId()
            var call = api.cancelPaypalSubscription(API_KEY, "android", adId, subscriptionId, email)
            call.enqueue(object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    try {
                        if (response.isSuccessful) {
                            val body = response.body()
                            if (body != null) {
                                val json = JSONObject(body.string())
                                val result = json.getString("result")
                                // Read before result is checked, so a reply without "account_info"
                                // throws even when it reports failure; the catch then still sends
                                // the failed event.
                                val account_info = json.getJSONObject("account_info")
                                if (result == "success") {
                                    val analyticsTracker = AnalyticsTracker.getInstanceForScreen(14)
                                    analyticsTracker.logEvent2(analyticsTracker.currentScreen, AnalyticsEvent.cancelPaypalAccount, subscriptionId, 1)
                                    // Saving happens before the listener is told, so a listener
                                    // that reads account state sees the new values.
                                    CommonUtils.saveFaxNumberInfo(account_info, "no")
                                    if (listener != null)
                                        listener.onFaxEvent("cancal_paypal_account_success")
                                }
                                else {
                                    if (listener != null)
                                        listener.onFaxEvent("cancal_paypal_account_failed")
                                }
                            }
                            else {
                                // A 2xx reply with a null body is only logged; no event reaches
                                // the listener.
                                val logMessage = "cancel_paypal_account_1"
                                val analyticsTracker = AnalyticsTracker.getInstanceForScreen(14)
                                analyticsTracker.logEvent2(analyticsTracker.currentScreen, AnalyticsEvent.reportException, logMessage, 1)                            }
                        }
                        else {
                            // HTTP errors are logged only when a listener exists, unlike the catch
                            // and onFailure paths, which log either way.
                            if (listener != null) {
                                val logMessage = "cancel_paypal_account_2"
                                val analyticsTracker = AnalyticsTracker.getInstanceForScreen(14)
                                analyticsTracker.logEvent2(analyticsTracker.currentScreen, AnalyticsEvent.reportException, logMessage, 1)
                                listener.onFaxEvent("cancal_paypal_account_failed")
                            }
                        }
                    }
                    catch (ex: Exception) {
                        // No separator is added, so an exception message "bad json" is logged as
                        // "cancel_paypal_account_3bad json".
                        val logMessage = "cancel_paypal_account_3" + ex.message
                        val analyticsTracker = AnalyticsTracker.getInstanceForScreen(14)
                        analyticsTracker.logEvent2(analyticsTracker.currentScreen, AnalyticsEvent.reportException, logMessage, 1)
                        if (listener != null)
                            listener.onFaxEvent("cancal_paypal_account_failed")
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    // The network error text is appended directly, such as
                    // "cancel_paypal_account_4timeout".
                    val logMessage = "cancel_paypal_account_4"+ t.message
                    val analyticsTracker = AnalyticsTracker.getInstanceForScreen(14)
                    analyticsTracker.logEvent2(analyticsTracker.currentScreen, AnalyticsEvent.reportException, logMessage, 1)
                    if (listener != null)
                        listener.onFaxEvent("cancal_paypal_account_failed")
                }
            })
        }
        catch (ex: Exception) {
            // Covers exceptions thrown while reading the subscription id or building the call,
            // before any callback exists.
            val logMessage = "cancel_paypal_account_5" + ex.message
            val analyticsTracker = AnalyticsTracker.getInstanceForScreen(14)
            analyticsTracker.logEvent2(analyticsTracker.currentScreen, AnalyticsEvent.reportException, logMessage, 1)
            if (listener != null)
                listener.onFaxEvent("cancal_paypal_account_failed")
        }
    }

    /**
     * Refreshes stored account info from the backend and then, when an activity is given, redraws
     * its "Receive" tab. A request is made only when an email is stored or CommonUtils reports a
     * subscription as sending; otherwise it just logs.
     */
    @JvmStatic
    fun updateAccountInfo(activity: Activity?) {
        val adId = UserProfile.getInstance().getAdvertisingId()
        val email = CommonUtils.getUserEmail()
        // With an empty email and no subscription sending, the else branch below runs and nothing
        // is sent.
        if (email != "" || CommonUtils.isSubscriptionSending()) {
            val call = api.getAccountInfo(API_KEY, adId, "android", email)
            call.enqueue(object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    try {
                        if (response.isSuccessful) {
                            val body = response.body()
                            if (body != null) {
                                val analyticsTracker =
                                    AnalyticsTracker.getInstanceForScreen(14)
                                // This event uses the getUserInfo name and fires for every
                                // non-null 2xx body, before result is read.
                                analyticsTracker.logEvent2(
                                    14,
                                    AnalyticsEvent.getUserInfo,
                                    adId,
                                    1
                                )
                                val json = JSONObject(body.string())
                                val result = json.getString("result")
                                // Read before the result check, so a missing "account_info" throws
                                // and is logged as failed_3 even for replies that report failure.
                                val account_info = json.getJSONObject("account_info")
                                // A result other than "success" is dropped silently: no save, no
                                // refresh, no log.
                                if (result == "success") {
                                    val analyticsTracker =
                                        AnalyticsTracker.getInstanceForScreen(14)
                                    analyticsTracker.logEvent2(analyticsTracker.currentScreen, AnalyticsEvent.updateUserAccountInfo, email, 1)
                                    CommonUtils.saveFaxNumberInfo(account_info, "no")
                                    if (activity != null) {
                                        // The cast requires a MainTab; any other Activity throws
                                        // here after saving has already happened, and the catch
                                        // logs failed_3.
                                        val tab = activity as MainTab
                                        tab.refreshTab("Receive")
                                    }
                                }
                            } else {
                                val logMessage = "update_account_info_failed_1"
                                val analyticsTracker = AnalyticsTracker.getInstanceForScreen(14)
                                analyticsTracker.logEvent2(analyticsTracker.currentScreen, AnalyticsEvent.reportException, logMessage, 1)                            }
                        }
                        else {
                            val logMessage = "update_account_info_failed_2"
                            val analyticsTracker = AnalyticsTracker.getInstanceForScreen(14)
                            analyticsTracker.logEvent2(analyticsTracker.currentScreen, AnalyticsEvent.reportException, logMessage, 1)
                        }
                    }
                    catch (ex: Exception) {
                        val logMessage = "update_account_info_failed_3"
                        val analyticsTracker = AnalyticsTracker.getInstanceForScreen(14)
                        analyticsTracker.logEvent2(analyticsTracker.currentScreen, AnalyticsEvent.reportException, logMessage, 1)
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    val logMessage = "update_account_info_failed_4_"+ t.message
                    val analyticsTracker = AnalyticsTracker.getInstanceForScreen(14)
                    analyticsTracker.logEvent2(analyticsTracker.currentScreen, AnalyticsEvent.reportException, logMessage, 1)
                }
            })
        }
        else {
            // Reached only when email is empty and no subscription is sending, so the event is
            // logged with an empty email.
            val analyticsTracker = AnalyticsTracker.getInstanceForScreen(14)
            analyticsTracker.logEvent2(analyticsTracker.currentScreen, AnalyticsEvent.updateUserAccountInfo, email, 1)
        }
    }

    /**
     * Registers the push token with the backend for this advertising id. The reply body is never
     * parsed; any non-null 2xx body counts as success and logs the token.
     */
    @JvmStatic
    fun updatePushNotificationToken(token: String) {
        try
        {
            val adId = UserProfile.getInstance().getAdvertisingId()
            // The two "android" arguments fill separate positional parameters of
            // FaxApi.setDeviceToken, so their order matters.
            var call = api.setDeviceToken(API_KEY, "android", adId, "android", token)
            call.enqueue(object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    try {
                        if (response.isSuccessful) {
                            val body = response.body()
                            if (body != null) {
                                val analyticsTracker = AnalyticsTracker.getInstanceForScreen(14)
                                analyticsTracker.logEvent2(14, AnalyticsEvent.setDeviceToken, token, 1)
                            } else {
                                val logMessage = "update_push_notification_token_1"
                                val analyticsTracker = AnalyticsTracker.getInstanceForScreen(14)
                                analyticsTracker.logEvent2(analyticsTracker.currentScreen, AnalyticsEvent.reportException, logMessage, 1)
                            }
                        } else {
                            val logMessage = "update_push_notification_token_2"
                            val analyticsTracker = AnalyticsTracker.getInstanceForScreen(14)
                            analyticsTracker.logEvent2(analyticsTracker.currentScreen, AnalyticsEvent.reportException, logMessage, 1)
                        }
                    }
                    catch (ex: Exception) {
                        // The exception text is appended with no separator, like the other
                        // numbered tags in this method.
                        val logMessage = "update_push_notification_token_3" + ex.message
                        val analyticsTracker = AnalyticsTracker.getInstanceForScreen(14)
                        analyticsTracker.logEvent2(analyticsTracker.currentScreen, AnalyticsEvent.reportException, logMessage, 1)
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    val logMessage = "update_push_notification_token_4"+ t.message
                    val analyticsTracker = AnalyticsTracker.getInstanceForScreen(14)
                    analyticsTracker.logEvent2(analyticsTracker.currentScreen, AnalyticsEvent.reportException, logMessage, 1)
                }
            })
        }
        catch (ex: Exception) {
            val logMessage = "update_push_notification_token_5" + ex.message
            val analyticsTracker = AnalyticsTracker.getInstanceForScreen(14)
            analyticsTracker.logEvent2(analyticsTracker.currentScreen, AnalyticsEvent.reportException, logMessage, 1)
        }
    }

    /**
     * Loads the inbox for the stored email and hands its "data" object to the fragment when the
     * result is "success". Every failure path logs the same "recent_received_fax" tag, so failures
     * can't be told apart in analytics.
     */
    @JvmStatic
    fun loadReceivedFaxes(fragment: ReceiveFaxListFragment) {
        try
        {
            val email = CommonUtils.getUserEmail()
            val adId = UserProfile.getInstance().getAdvertisingId()
            var call = api.getFaxInbox(API_KEY, "android", adId, email)
            call.enqueue(object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    try {
                        if (response.isSuccessful) {
                            val body = response.body()
                            if (body != null) {
                                val json = JSONObject(body.string())
                                // Read before result, so a reply without "data" throws and is
                                // logged, even when the result says failure.
                                val data = json.getJSONObject("data")
                                val result = json.getString("result")!!
                                if (result == "success") {
                                    val parent = fragment
                                    // Parsing runs inside the callback, on whatever thread
                                    // delivers it, and only for a "success" result.
                                    parent!!.parseReceivedFaxList(data)
                                }
                                // Logged for every parsed body, whatever the result string.
                                val analyticsTracker = AnalyticsTracker.getInstanceForScreen(14)
                                analyticsTracker.logEvent2(analyticsTracker.currentScreen, AnalyticsEvent.handleLoadReceivedFaxCallback, adId, 1)                            }
                            else {
                                val logMessage = "recent_received_fax"
                                val analyticsTracker = AnalyticsTracker.getInstanceForScreen(14)
                                analyticsTracker.logEvent2(analyticsTracker.currentScreen, AnalyticsEvent.reportException, logMessage, 1)                            }
                        }
                        else {
                            val logMessage = "recent_received_fax"
                            val analyticsTracker = AnalyticsTracker.getInstanceForScreen(14)
                            analyticsTracker.logEvent2(analyticsTracker.currentScreen, AnalyticsEvent.reportException, logMessage, 1)
                        }
                    }
                    catch (ex: Exception) {
                        val logMessage = "recent_received_fax"
                        val analyticsTracker = AnalyticsTracker.getInstanceForScreen(14)
                        analyticsTracker.logEvent2(analyticsTracker.currentScreen, AnalyticsEvent.reportException, logMessage, 1)
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    val logMessage = "recent_received_fax"
                    val analyticsTracker = AnalyticsTracker.getInstanceForScreen(14)
                    analyticsTracker.logEvent2(analyticsTracker.currentScreen, AnalyticsEvent.reportException, logMessage, 1)
                }
            })
        }
        catch (ex: Exception) {
            val logMessage = "recent_received_fax"
            val analyticsTracker = AnalyticsTracker.getInstanceForScreen(14)
            analyticsTracker.logEvent2(analyticsTracker.currentScreen, AnalyticsEvent.reportException, logMessage, 1)
        }
    }

    /**
     * Reports campaign values for this install once an advertising id is cached. The result string
     * is only logged and the caller gets no callback.
     */
    @JvmStatic
    fun updateInstallTracking() {
        val profile = UserProfile.getInstance()
        // Returns with nothing sent and nothing logged when no advertising id is cached yet, so
        // calling this too early reports nothing.
        if (profile!!.cachedAdvertisingId == "")
            return

        val adId = profile!!.getAdvertisingId()
        val utmSource = CommonUtils.getPrefString("utm_source")
        val utmCampaign = CommonUtils.getPrefString("utm_campaign")
        val utmMedium = CommonUtils.getPrefString("utm_medium")

        var call = api.recordInstallTracking(API_KEY, adId, "android", utmSource, utmCampaign, utmMedium)
        call.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                try {
                    if (response.isSuccessful) {
                        val body = response.body()
                        if (body != null) {
                            val json = JSONObject(body.string())
                            val result = json!!.getString("result")
                            // For example, id "abc" and result "ok" log "abc_ok".
                            val logMessage = adId + "_" + result
                            val analyticsTracker = AnalyticsTracker.getInstanceForScreen(14)
                            analyticsTracker.logEvent2(14, AnalyticsEvent.utmTracking, logMessage, 1)
                        } else {
                            val logMessage = "update_install_tracking_failed_1"
                            val analyticsTracker = AnalyticsTracker.getInstanceForScreen(14)
                            analyticsTracker.logEvent2(analyticsTracker.currentScreen, AnalyticsEvent.reportException, logMessage, 1)
                        }
                    } else {
                        val logMessage = "update_install_tracking_failed_2"
                        val analyticsTracker = AnalyticsTracker.getInstanceForScreen(14)
                        analyticsTracker.logEvent2(analyticsTracker.currentScreen, AnalyticsEvent.reportException, logMessage, 1)
                    }
                } catch (ex: Exception) {
                    val logMessage = "update_install_tracking_failed_3_" + ex.message
                    val analyticsTracker = AnalyticsTracker.getInstanceForScreen(14)
                    analyticsTracker.logEvent2(analyticsTracker.currentScreen, AnalyticsEvent.reportException, logMessage, 1)
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                // Network failures are logged once and never retried here.
                val logMessage = "update_install_tracking_failed_4_"+ t.message
                val analyticsTracker = AnalyticsTracker.getInstanceForScreen(14)
                analyticsTracker.logEvent2(analyticsTracker.currentScreen, AnalyticsEvent.reportException, logMessage, 1)
            }
        })
    }

    /**
     * Logs an event named after the email, then does background bookkeeping on a worker thread and
     * returns without waiting.
     */
    @JvmStatic
    fun sendFaxInBackground(faxInfo: FaxInfo, email: String) {
        val action = "send_fax_from_mobile_v3_"+email
        val analyticsTracker = AnalyticsTracker.getInstanceForScreen(14)
        analyticsTracker.logEvent2(analyticsTracker.currentScreen, AnalyticsEvent.reportException, action, 1)

        // The background work stamps faxInfo with status "upload failed" and the current Pacific
        // time, then sets "shouldClearDraftFaxInfo" to "yes".
        val runner = Runnable {
            val doneTimeStr = CommonUtils.getCurrentTimePacific()
            faxInfo.update("upload failed", doneTimeStr, "")
            // apply() writes to disk asynchronously, so a reader right after may see the new value
            // in memory before it is stored.
            PreferenceStore.getInstance().preferences.edit().putString("shouldClearDraftFaxInfo", "yes").apply()
        }
        // AsyncTask.execute(Runnable) queues onto AsyncTask's shared serial executor, so this
        // waits behind other tasks queued there.
        AsyncTask.execute(runner)
    }

    /**
     * Builds a multipart file part for fileName inside the app image directory, or returns null
     * after logging when that directory can't be resolved. The form field name and the file name
     * are both fileName, and partName appears only in the log message.
     */
    @JvmStatic
    fun createFilePart(partName: String, fileName: String): MultipartBody.Part? {
        lateinit var fileBody: RequestBody
        // The File constructor does not check that the file exists, so imageFile is null only when
        // getAppImageDir throws.
        val imageFile = try {
            val mediaStorageDir: File = ActivityUtils.getAppImageDir()
            File(mediaStorageDir, fileName)
        } catch (ex: Exception) {
            val logMessage: String = "ImageUtils.getFile_" + ex.message
            Log.d("jjj", "get file $logMessage")
            val analyticsTracker = AnalyticsTracker.getInstanceForScreen(16)
            analyticsTracker.logEvent2(analyticsTracker.currentScreen, AnalyticsEvent.reportException, logMessage, 1)
            null
        }
        // Non-null whenever the try block succeeded; the null case logs a second tag, such as
        // "prepareFilePart_photo_a.jpg".
        if (imageFile == null) {
            val logMessage = "prepareFilePart_"+ partName + "_"+fileName
            val analyticsTracker = AnalyticsTracker.getInstanceForScreen(14)
            analyticsTracker.logEvent2(analyticsTracker.currentScreen, AnalyticsEvent.reportException, logMessage, 1)
            return null
        }
        val mediaType = "multipart/form-data".toMediaTypeOrNull()

        // asRequestBody opens the file only when the body is written, so a missing or unreadable
        // file fails during the upload, not here.
        fileBody = imageFile.asRequestBody(mediaType)
        // For "a.jpg", both the form field name and the file name in the part's
        // Content-Disposition are "a.jpg".
        var part = MultipartBody.Part.createFormData(fileName, fileName, fileBody)

        return part
    }

    // Encodes the value as a multipart form body, adding a UTF-8 charset when the media type names none
    @JvmStatic
    fun makeRequestBody(value: String): RequestBody {
        // FORM is "multipart/form-data" with no charset, so the first branch runs and the type
        // becomes "multipart/form-data; charset=utf-8", while charset stays UTF-8.
        var mediaType: MediaType? = MultipartBody.FORM
        var charset: Charset = Charsets.UTF_8
        if (mediaType != null) {
            val contentCharset = mediaType.charset(null)
            if (contentCharset == null) {
                mediaType = (mediaType.toString() + "; charset=utf-8").toMediaTypeOrNull()
            } else {
                charset = contentCharset
            }
        }
        // Length counts bytes, not characters: "ab" gives 2, and "é" also gives 2 in UTF-8.
        val bytes = value.toByteArray(charset)
        val length = bytes.size
        // The arguments offset 0 and size describe the whole array.
        return bytes.toRequestBody(mediaType, 0, length)
    }
}
