/*
 * Holds the QQ and WeChat app IDs and the key that records privacy consent.
 */
package com.elnotro.supermarket;

public class Constants {
    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String PRIVACY_SAVE_KEY = "agreedPrivacy";
}
