/*
 * Stand-in for the QQ SDK (no registry here serves it), written from what the game screen calls:
 * how the SDK answers a share.
 */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}
