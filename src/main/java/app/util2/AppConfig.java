package app.util2;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.symeno.symeno.views.GetCredits;
import com.symeno.symeno.views.GetCreditsVersionB;

/**
 * The app's settings and keys. Keys and addresses are placeholders; several names do not say what
 * the value is used for, so each is described by its use.
 */
public class AppConfig {
    // Debug mode stays off: it would point ApiClient at a LAN address and register ad test devices.
    public static Boolean debugMode = false;
    // What the application read from FLAG_DEBUGGABLE at start-up; nothing acts on it.
    public static Boolean debuggable = null;
    // Which of the two credits screens getCreditsIntent opens
    public static Boolean creditsVersionB = false;

    // Service keys and placements
    public static String credentialPartC = "YOUR_TAPJOY_SDK_KEY";
    public static String credentialPartD = "YOUR_POLLFISH_API_KEY";
    public static String credentialPartF = "YOUR_TAPRESEARCH_API_TOKEN";
    public static String credentialPartG = "YOUR_TAPRESEARCH_PLACEMENT_ID";
    public static String currencyLabel = "YOUR_TAPJOY_PLACEMENT";
    public static String ironSourceAppKey = "YOUR_IRONSOURCE_APP_KEY";
    public static String rewardedAdPlacement = "YOUR_REWARDED_AD_PLACEMENT";
    public static String rewardedPlacement = "YOUR_REWARDED_PLACEMENT";
    public static String oneLinkId = "YOUR_ONELINK_ID";
    public static String appsFlyerDevKey = "YOUR_APPSFLYER_DEV_KEY";

    // Addresses. paymentPath is a path on the app's server, after its base URL.
    public static String faxSoundUrl = "https://media.example/fax_sound.mp3";
    public static String previewGifUrl = "https://media.example/add_documents_tutorial.gif";
    public static String playStoreHelpUrl = "https://help.example/cancel_play_store_subscription";
    public static String paypalCancelUrl = "https://help.example/cancel_paypal_subscription";
    public static String referralUrl = "https://www.example/invite";
    public static String paymentPath = "fax/mobile/payment/";

    // Sizes in pixels: a blank page is pageHeightPx wide and maxImageSize high, and page
    // thumbnails are thumbnailSize wide and bannerHeight high.
    public static int pageHeightPx = 1700;
    public static int maxImageSize = 2200;
    public static int thumbnailSize = 170;
    public static int bannerHeight = 220;

    public static int brandGreen = 0xFF2E7D32;

    // Points per credit while the server has sent none
    public static int creditsPerPage = 1;

    // Seconds: upload time per page (as in the FaxInfo examples), and how long a fax in progress
    // counts as recent
    public static int smallIconSize = 30;
    public static int defaultIconSize = 30;
    public static int pageWidthPx = 600;

    // Promotion countdowns, in seconds
    public static int maxPreviewWidth = 900;
    public static int promotionSeconds = 900;

    // Delays in milliseconds: countdown ticks, scrolling to the new page, the rating prompt, the
    // history refresh and a billing reconnect
    public static Integer thumbnailPreviewHeight = 1000;
    public static int minDelayMs = 1000;
    public static Integer maxItemCount = 300;
    public static Integer maxUploadSize = 1000;
    public static Integer requestTimeoutMs = 5000;
    public static int listPageSize = 2000;

    // Counts: guide showings and the history progress threshold, rating prompts, billing
    // reconnects (BillingManager's comment gives 3)
    public static int maxRetries = 3;
    public static Integer retryCount = 3;
    public static Integer maxReviewPopTimes = 3;
    public static int maxRowCount = 3;

    public static boolean isDebugMode() {
        return debugMode;
    }

    /**
     * The versionName of the installed app, or "" when the package manager does not know it.
     */
    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static Intent getCreditsIntent(Context context) {
        if (creditsVersionB) {
            return new Intent(context, GetCreditsVersionB.class);
        }
        return new Intent(context, GetCredits.class);
    }

    /**
     * Bytes the heap may still grow by: the maximum heap less what is in use.
     */
    public static long getFreeMemory() {
        Runtime runtime = Runtime.getRuntime();
        return runtime.maxMemory() - (runtime.totalMemory() - runtime.freeMemory());
    }

    public static long getAvailableMemory() {
        return getFreeMemory();
    }
}
