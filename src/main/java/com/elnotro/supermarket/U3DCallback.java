/*
 * Wraps a Unity GameObject name and method name so callers can send that method a string through
 * UnityPlayer.UnitySendMessage.
 */
package com.elnotro.supermarket;

import com.unity3d.player.UnityPlayer;

public class U3DCallback {
    private String gameObjectName;
    private String methodName;

    public U3DCallback(String objectName, String func) {
        this.gameObjectName = objectName;
        this.methodName = func;
    }

    public void SendMessage(String msg) {
        UnityPlayer.UnitySendMessage(this.gameObjectName, this.methodName, msg);
    }
}
