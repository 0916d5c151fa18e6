/*
 * Stand-in for the QQ SDK (no registry here serves it), written from what the game screen calls:
 * an error handed to IUiListener.onError.
 */
package com.tencent.tauth;

public class UiError {
    public int errorCode;
    public String errorMessage;

    public UiError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
