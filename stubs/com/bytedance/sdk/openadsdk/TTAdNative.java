/*
 * Stand-in for the ad SDK (not part of this project), written from what the game screen calls:
 * the loader answers each request through the listener it is given, at once; a request before the
 * SDK has started, or without a code id, is an error.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class TTAdNative {
    private static final int ERROR_CODE = 40000;

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    /** Why a request is refused, or null when it can be served. */
    private static String refusal(AdSlot slot) {
        if (!TTAdSdk.isSdkReady()) {
            return "sdk has not started";
        }
        return slot.codeId.isEmpty() ? "code id is empty" : null;
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        String error = refusal(slot);
        if (error != null) {
            listener.onError(ERROR_CODE, error);
            return;
        }
        List<TTNativeExpressAd> ads = new ArrayList<>();
        for (int i = 0; i < slot.adCount; i++) {
            ads.add(new TTNativeExpressAd(context, slot.expressWidth, slot.expressHeight));
        }
        listener.onNativeExpressAdLoad(ads);
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        String error = refusal(slot);
        if (error != null) {
            listener.onError(ERROR_CODE, error);
            return;
        }
        TTFullScreenVideoAd ad = new TTFullScreenVideoAd(slot.codeId);
        listener.onFullScreenVideoAdLoad(ad);
        listener.onFullScreenVideoCached(ad);
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        String error = refusal(slot);
        if (error != null) {
            listener.onError(ERROR_CODE, error);
            return;
        }
        TTRewardVideoAd ad = new TTRewardVideoAd();
        listener.onRewardVideoAdLoad(ad);
        listener.onRewardVideoCached(ad);
    }
}
