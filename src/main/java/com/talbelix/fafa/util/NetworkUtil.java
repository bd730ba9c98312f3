/*
 * Reports connectivity through the system ConnectivityManager obtained from the application
 * instance.
 */
package com.talbelix.fafa.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.talbelix.fafa.app.MainApplication;

public class NetworkUtil {
    public static boolean isNetworkAvailable(){
        ConnectivityManager connectivityManager
                = (ConnectivityManager) MainApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        // A null result means there is no active network, which gives false.
        return activeNetInfo != null && activeNetInfo.isAvailable();
    }

    public static boolean isWifiAvailable() {
        ConnectivityManager cm = (ConnectivityManager)MainApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Checks whether the Wi-Fi network is available, not whether it is the network currently
        // in use.
        NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return networkInfo != null && networkInfo.isAvailable();
    }
}
