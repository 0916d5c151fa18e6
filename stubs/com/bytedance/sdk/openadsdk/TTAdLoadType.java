/*
 * Stand-in for the ad SDK (not part of this project), written from what the game screen calls:
 * whether an ad is loaded for showing now or ahead of time.
 */
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    LOAD,
    PRELOAD
}
