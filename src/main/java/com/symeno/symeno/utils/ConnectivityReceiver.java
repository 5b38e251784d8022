package com.symeno.symeno.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells its listeners, on each connectivity broadcast and on checkConnectivity, whether the device
 * is offline (onNoInternet) or online (onAppReady).
 */
public class ConnectivityReceiver extends BroadcastReceiver {
    public interface ConnectivityListener {
        void onNoInternet();

        void onAppReady();
    }

    public final List<ConnectivityListener> listeners = new ArrayList<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        checkConnectivity(context);
    }

    public void checkConnectivity(Context context) {
        boolean connected = isConnected(context);
        for (ConnectivityListener listener : new ArrayList<>(listeners)) {
            if (connected) {
                listener.onAppReady();
            } else {
                listener.onNoInternet();
            }
        }
    }

    // The test FaxSendHelper makes before sending: mobile or Wi-Fi up, else the active network
    public static boolean isConnected(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            NetworkInfo mobileNetwork = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiNetwork = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if ((mobileNetwork != null && mobileNetwork.isConnectedOrConnecting() && mobileNetwork.isAvailable())
                    || (wifiNetwork != null && wifiNetwork.isConnectedOrConnecting() && wifiNetwork.isAvailable())) {
                return true;
            }
            return activeNetwork != null && activeNetwork.isAvailable() && activeNetwork.isConnected();
        } catch (Exception e) {
            // treated as having no connection, as FaxSendHelper does
            return false;
        }
    }
}
