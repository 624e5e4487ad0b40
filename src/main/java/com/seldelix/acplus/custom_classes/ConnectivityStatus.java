package com.seldelix.acplus.custom_classes;

import android.content.Context;
import android.net.NetworkInfo;

/**
 * Whether the device has a network connection at all.
 */
public class ConnectivityStatus {

    public static boolean isConnected(Context context) {
        NetworkInfo info = Connectivity.getNetworkInfo(context);
        return info != null && info.isConnected();
    }
}
