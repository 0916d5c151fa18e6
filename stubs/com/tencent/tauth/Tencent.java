/*
 * Stand-in for the QQ SDK (no registry here serves it), written from what the game screen calls:
 * each share hands its bundle to the QQ app with an intent; without the QQ app the listener gets
 * an error.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Tencent {
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";
    private static final String ACTION_SHARE_TO_QQ = "com.tencent.tauth.SHARE_TO_QQ";
    private static final String ACTION_SHARE_TO_QZONE = "com.tencent.tauth.SHARE_TO_QZONE";
    private static final String ACTION_PUBLISH_TO_QZONE = "com.tencent.tauth.PUBLISH_TO_QZONE";

    private static boolean sPermissionGranted;

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static void setIsPermissionGranted(boolean granted) {
        sPermissionGranted = granted;
    }

    /** Returns null until the user's consent has been passed in with setIsPermissionGranted. */
    public static Tencent createInstance(String appId, Context context, String authorities) {
        return sPermissionGranted ? new Tencent(appId) : null;
    }

    public void logout(Context context) {
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        send(activity, ACTION_SHARE_TO_QQ, params, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        send(activity, ACTION_SHARE_TO_QZONE, params, listener);
    }

    public void publishToQzone(Activity activity, Bundle params, IUiListener listener) {
        send(activity, ACTION_PUBLISH_TO_QZONE, params, listener);
    }

    private void send(Activity activity, String action, Bundle params, IUiListener listener) {
        Intent intent = new Intent(action).setPackage(QQ_PACKAGE).putExtras(params).putExtra("appid", appId);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            listener.onError(new UiError(-1, "QQ is not installed"));
        }
    }
}
