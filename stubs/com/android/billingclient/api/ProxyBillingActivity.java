// Stand-in for Play Billing's ProxyBillingActivity, the host of the store's buy screen; the client
// never connects to a store, so nothing starts it.
package com.android.billingclient.api;

import android.app.Activity;

public class ProxyBillingActivity extends Activity {
}
