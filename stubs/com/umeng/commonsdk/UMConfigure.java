/*
 * Stand-in for the analytics SDK: the served package cannot start on the JVM (its init needs a
 * native companion library), so this one, written from what the app calls, logs what pre-init and init are given.
 */
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void preInit(Context context, String appKey, String channel) {
        Log.i("UMConfigure", "preInit appKey=" + appKey + " channel=" + channel);
    }

    public static void init(Context context, int deviceType, String pushSecret) {
        Log.i("UMConfigure", "init deviceType=" + deviceType + " pushSecret=" + pushSecret);
    }
}
