/*
 * Reacts to the result of the Tapjoy SDK connect. On success it sets the Tapjoy user ID to the
 * advertising ID and creates a placement named by AppConfig.currencyLabel with a listener that
 * mostly logs. It stores that placement on the provider for TapjoyShowRunnable and requests
 * content if the SDK reports a connection. On failure it only logs and does not set the provider's
 * placement.
 */
package app.credits;

import android.util.Log;

import com.tapjoy.TJActionRequest;
import com.tapjoy.TJConnectListener;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.Tapjoy;

import app.billing.UserProfile;
import app.util2.AppConfig;

public class TapjoyConnectListener implements TJConnectListener {
    public final CreditsProvider provider;

    public TapjoyConnectListener(CreditsProvider provider){
        this.provider = provider;
    }

    @Override
    public void onConnectSuccess() {
        Tapjoy.setUserID(UserProfile.getInstance().getAdvertisingId());

        // Create a TJPlacementListener to listen for placement calls back from Tapjoy.

        TJPlacementListener listener = new TJPlacementListener() {
            @Override
            public void onRequestSuccess(TJPlacement placement) {
                Log.d("Tapjoy", "onRequestSuccess " + placement.isContentAvailable());
            }

            @Override
            public void onRequestFailure(TJPlacement placement, TJError error) {
                Log.d("Tapjoy", "onRequestFailure: " + error.message);
            }

            @Override
            public void onContentReady(TJPlacement placement) {
                Log.d("Tapjoy", "onContentReady");
            }

            @Override
            public void onContentShow(TJPlacement placement) {
                Log.d("Tapjoy", "onContentShow");
            }

            @Override
            public void onContentDismiss(TJPlacement placement) {
                // Starts a new content request after each dismissal, so a later TapjoyShowRunnable
                // can find content ready again.
                placement.requestContent();
                Log.d("Tapjoy", "onContentDismiss");
            }

            @Override
            public void onPurchaseRequest(TJPlacement placement, TJActionRequest request, String productId) {
            }

            @Override
            public void onRewardRequest(TJPlacement placement, TJActionRequest request, String itemId, int quantity) {
            }

            @Override
            public void onClick(TJPlacement placement) {
                Log.d("Tapjoy", "onClick");
            }
        };

        // The placement is stored before the connection check. Even if no content is requested,
        // TapjoyShowRunnable sees a placement whose isContentReady decides whether it is shown.
        this.provider.tapjoyPlacement = Tapjoy.getPlacement(AppConfig.currencyLabel, listener);

        // Check to see if the Tapjoy connection has been established yet and if so,
        // request Tapjoy content.

        if (Tapjoy.isConnected()) {
            this.provider.tapjoyPlacement.requestContent();

            Log.d("Tapjoy", "Tapjoy is connected");
        } else {
            // In this branch no content is requested, and nothing in this listener requests it
            // later unless content is dismissed.
            Log.d("Tapjoy", "Tapjoy SDK must finish connecting before requesting content.");
        }
    }

    @Override
    public void onConnectFailure() {
        // The Tapjoy SDK has failed to connect.
        Log.d("Tapjoy", "Tapjoy connect failed.");
    }
};
