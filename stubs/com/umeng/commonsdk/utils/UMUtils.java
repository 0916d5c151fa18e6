/*
 * Stand-in for the analytics SDK: the served package cannot start on the JVM (its init needs a
 * native companion library), so this one, written from what the app calls, reads the app's channel from the manifest's UMENG_CHANNEL meta-data.
 */
package com.umeng.commonsdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class UMUtils {
    public static String getChannel(Context context) {
        try {
            return context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
