/*
 * Reads SDK settings from the app's manifest meta-data: an app key string, and integer app and
 * channel ids. Each call queries the PackageManager again with GET_META_DATA, and nothing is
 * cached. A null context gives the fallback value, an empty string or 0. So does any exception,
 * after its stack trace is printed.
 */
package com.talvavia.rhsdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 读取AndroidManifest里边的一些标签
 */
public final class MetaDataUtils {

    /**
     * 读取appkey
     *
     * @param context 上下文
     */
    public static String getAppKey(Context context) {
        String key = "";
        if (context != null) {
            try {
                ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                // A missing key makes getString return null rather than throw, so the method
                // returns null in that case; a null metaData bundle throws, is caught, and gives
                // the empty string.
                key = info.metaData.getString("TALVAVIA_SDK_APPKEY");
            } catch (Exception e) {
                e.printStackTrace();
                key = "";
            }
        }
        return key;
    }

    /**
     * 读取appid
     *
     * @param context 上下文
     */
    public static int getAppId(Context context) {
        int appId = 0;
        if (context != null) {
            try {
                ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                // getInt gives 0 when the key is absent, the same as the fallback, so an absent id
                // and one set to 0 look the same to callers.
                appId = info.metaData.getInt("TALVAVIA_SDK_APPID");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return appId;
    }

    public static int getChannelId(Context context) {
        int channel_id = 0;
        if (context != null) {
            try {
                ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                channel_id = info.metaData.getInt("TALVAVIA_SDK_CHANNEL_ID");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return channel_id;
    }
}
