/*
 * Joins the Wi-Fi network described by a WifiConfig through the WifiManager network-configuration
 * calls, and also reports whether any network is connected. The WifiConfig type, compared
 * case-insensitively, chooses WEP or WPA key setup, and every other type is set up as an open
 * network. connectToWifi ends by calling exactly one callback method, unless a call throws. A
 * reported success means the platform accepted the reconnect request, not that the link is up yet.
 */
package com.pelvodex.superbarcodescan.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import app.barcode.WifiConfig;

import com.blankj.utilcode.util.Utils;
import com.pelvodex.superbarcodescan.ui.log.AppLog;

public abstract class WifiConnector {
    private static final String[] securityTypes = new String[]{"WEP", "WPA", "nopass"};

    private static NetworkInfo getActiveNetworkInfo() {
        // Uses the application from Utils.getApp(), so callers need no Context; a missing manager
        // counts as not connected.
        ConnectivityManager connectivityManager = (ConnectivityManager) Utils.getApp().getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager == null) {
            return null;
        }
        return connectivityManager.getActiveNetworkInfo();
    }

    public static boolean isNetworkConnected() {
        NetworkInfo networkInfo = getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public static void connectToWifi(Context context, WifiConfig wifiConfig,  WifiConnectionCallback callback) {
        final WifiConfiguration wifiConfiguration = new WifiConfiguration();

        // WifiConfiguration reads a quoted value as plain text and an unquoted one as hex, so
        // "Home" is stored as "\"Home\"", and the keys below are quoted for the same reason.
        wifiConfiguration.SSID = "\"" + wifiConfig.getSsid() + "\"";

        if (securityTypes[0].equalsIgnoreCase(wifiConfig.getType())) {
            wifiConfiguration.wepKeys[0] = "\"" + wifiConfig.getPassword() + "\"";
            wifiConfiguration.wepTxKeyIndex = 0;
            wifiConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            // WEP uses key slot 0 alone, with key management NONE and the 40-bit group cipher.
            wifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
            AppLog.logWarning("setUpWifiNetwork WEP");
        }
        if (securityTypes[1].equalsIgnoreCase(wifiConfig.getType())) {
            wifiConfiguration.preSharedKey = "\"" + wifiConfig.getPassword() + "\"";
            AppLog.logWarning("setUpWifiNetwork WPA");
        }
        // Any other type is an open network, which the platform joins only with key management
        // NONE.
        if (!securityTypes[0].equalsIgnoreCase(wifiConfig.getType()) && !securityTypes[1].equalsIgnoreCase(wifiConfig.getType())) {
            wifiConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        }
        // Only the text "true", in any case, marks the network as hidden; null compares unequal
        // and leaves hiddenSSID false.
        if ("true".equalsIgnoreCase(wifiConfig.getHidden())) {
            wifiConfiguration.hiddenSSID = true;
            AppLog.logWarning("setUpWifiNetwork HIDE");
        }

        WifiManager wifiMgr = (WifiManager) (context.getApplicationContext().getSystemService(Context.WIFI_SERVICE));

        if (!wifiMgr.isWifiEnabled()) {
            wifiMgr.setWifiEnabled(true);
        }

        // getSSID returns a text name wrapped in quotes, so it matches the quoted SSID built
        // above; when the names match, nothing is added.
        if (wifiConfiguration.SSID.equals(wifiMgr.getConnectionInfo().getSSID())) {
            callback.onAlreadyConnected();
            return;
        }
        // addNetwork returns -1 when the platform refuses the configuration, and that id is passed
        // to enableNetwork unchanged.
        int netId = wifiMgr.addNetwork(wifiConfiguration);
        AppLog.logWarning("setUpWifiNetwork Connect");
        wifiMgr.disconnect();

        // The true argument disables the other saved networks, so after the disconnect above the
        // device tries only this one when reconnect is called.
        boolean success = wifiMgr.enableNetwork(netId, true);
        if (success) {
            boolean connected = wifiMgr.reconnect();
            if (connected) {
                callback.onConnected();
            } else {
                callback.onFailed();
            }
        } else {
            callback.onFailed();
        }
    }

    public interface WifiConnectionCallback {
        void onAlreadyConnected();
        void onConnected();
        void onFailed();
    }
}
