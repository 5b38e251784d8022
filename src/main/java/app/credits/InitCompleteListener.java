/*
 * A single shared callback that CreditsProvider passes to MobileAds.initialize; it ignores the
 * initialization result.
 */
package app.credits;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class InitCompleteListener implements OnInitializationCompleteListener {
    public static final InitCompleteListener instance = new InitCompleteListener();

    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {
    }
}
