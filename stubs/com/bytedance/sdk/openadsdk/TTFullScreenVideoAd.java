/*
 * Stand-in for the ad SDK (not part of this project), written from what the game screen calls:
 * a full-screen video ad; showing it is logged.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.util.Log;

public class TTFullScreenVideoAd {
    private final String codeId;

    TTFullScreenVideoAd(String codeId) {
        this.codeId = codeId;
    }

    public void showFullScreenVideoAd(Activity activity) {
        Log.i("TTAdSdk", "full screen video " + codeId + " shown");
    }
}
