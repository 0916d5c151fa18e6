/*
 * Stand-in for the Unity engine's player view (the engine is not part of this project). It is a
 * plain FrameLayout that the game screen adds its overlays to; messages for the engine's
 * GameObjects are written to the log under the tag "Unity" as "object.method: message".
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    public static Activity currentActivity;

    public UnityPlayer(Context context) {
        super(context);
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + ": " + message);
    }
}
