/*
 * Stand-in for the ad SDK (not part of this project), written from what the game screen calls:
 * a successful init, then start, make the SDK ready; the ad manager hands out the loader.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    private static TTAdConfig sConfig;
    private static boolean sReady;

    public interface Callback {
        void success();

        void fail(int code, String message);
    }

    public static boolean init(Context context, TTAdConfig config) {
        sConfig = config.appId.isEmpty() ? null : config;
        sReady = false;
        return sConfig != null;
    }

    public static void start(Callback callback) {
        sReady = sConfig != null;
        if (sReady) {
            callback.success();
        } else {
            callback.fail(4000, "init has not succeeded");
        }
    }

    public static boolean isSdkReady() {
        return sReady;
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }
}
