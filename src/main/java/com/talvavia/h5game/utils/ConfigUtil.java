/*
 * Reads game settings from the application's manifest meta-data. A missing context, key or entry,
 * or any lookup failure, gives "" or 0 instead of an exception. getLoadingBg chains getStartBg
 * into a resource lookup, turning the configured start-background name into a mipmap resource id.
 */
package com.talvavia.h5game.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class ConfigUtil {

    public static String getGameName(Context context) {
        return getMetaDataString(context, "TALVAVIA_H5GAME_NAME");
    }

    public static String getStartBg(Context context) {
        return getMetaDataString(context, "TALVAVIA_H5GAME_BG_START");
    }

    public static int getUseSdkExitFlag(Context context) {
        return getMetaDataInt(context, "TALVAVIA_H5GAME_USESDK_EXIT");
    }

    public static int getLoadingBg(Context context) {
        String bgStartName = getStartBg(context);
        int bg_id = 0;
        // getStartBg never returns null, so an empty name means the setting is unset and the
        // result stays 0. A name with no matching mipmap also gives 0 from getIdentifier.
        if (context != null && !"".equals(bgStartName)) {
            bg_id = context.getResources().getIdentifier(bgStartName, "mipmap", context.getPackageName());
        }
        return bg_id;
    }

    public static String getMetaDataString(Context context, String name) {
        if (context == null || name == null || name.trim().isEmpty()) {
            return "";
        }
        String ret = "";
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data; the resulting
            // NullPointerException is caught below and "" is returned.
            String meta_value = appInfo.metaData.getString(name);
            // Blank values count as unset, and others are trimmed, so " bg " gives "bg".
            if (meta_value != null && !meta_value.trim().isEmpty()) {
                ret = meta_value.trim();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static int getMetaDataInt(Context context, String name) {
        if (context == null || name == null || name.trim().isEmpty()) {
            return 0;
        }
        int ret = 0;
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Bundle.getInt returns 0 both for a missing key and for a value stored as another
            // type, so 0 cannot be told apart from unset.
            ret = appInfo.metaData.getInt(name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

}
