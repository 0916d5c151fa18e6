/*
 * Stand-in for the ad SDK (not part of this project), written from what the game screen calls:
 * the ad manager makes ad loaders bound to a context.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
