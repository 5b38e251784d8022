/*
 * Provides one shared AppsFlyer deep-link listener, INSTANCE, whose callback ignores every result
 * it receives.
 */
package app.helpers;

import com.appsflyer.deeplink.DeepLinkListener;
import com.appsflyer.deeplink.DeepLinkResult;

public final class DeepLinkHandler implements DeepLinkListener {

    @Override
    public final void onDeepLinking(DeepLinkResult deepLinkResult) {
        // Deep link results are not handled.
    }

    public static final DeepLinkHandler INSTANCE = new DeepLinkHandler();
}
