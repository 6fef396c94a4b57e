/*
 * Maps the active network's transports to a label, checking Wi-Fi, then cellular, then Ethernet.
 * It falls back to "NONE" when there is no active network, no capabilities or no permission.
 */
package com.belrevex.access.open.fastaccess.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

/**
 * The SDK's network helper: the kind of the active network, "WIFI", "MOBILE",
 * "ETHERNET", "OTHER" or "NONE".
 */
public class NetUtils {
    private NetUtils() {
    }

    public static String getNetWorkState(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A null manager and a null active network both lead to null caps, and so to "NONE"
            // below.
            Network network = cm == null ? null : cm.getActiveNetwork();
            NetworkCapabilities caps = network == null ? null : cm.getNetworkCapabilities(network);
            if (caps == null) {
                return "NONE";
            }
            // The order settles ties: a network that reports both Wi-Fi and cellular transports is
            // labelled "WIFI".
            if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                return "WIFI";
            }
            if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                return "MOBILE";
            }
            if (caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                return "ETHERNET";
            }
            return "OTHER";
        } catch (SecurityException e) {
            // Without ACCESS_NETWORK_STATE the state can't be read.
            Logger.e("getNetWorkState: " + e.getMessage());
            return "NONE";
        }
    }
}
