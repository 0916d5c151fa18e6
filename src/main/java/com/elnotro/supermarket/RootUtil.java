/*
 * Reports a device as rooted when the first of three checks succeeds: test-keys in the build tags,
 * an existing su binary at one of the fixed paths, or non-empty output from running which su.
 * Later checks run only when earlier ones fail. Empty or null output from the last check means not
 * rooted.
 */
package com.elnotro.supermarket;

import android.os.Build;
import android.text.TextUtils;

import java.io.File;

public class RootUtil {
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/su",
            "/system/sd/xbin/su", "/system/bin/failsafe/su", "/data/local/su", "/data/local/bin/su",
            "/data/local/xbin/su", "/su/bin/su"};

    /**
     * 设备是否已root: 测试签名的系统、常见路径下的su或which找到的su
     */
    public static boolean isDeviceRooted() {
        if (Build.TAGS != null && Build.TAGS.contains("test-keys")) {
            return true;
        }
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return !TextUtils.isEmpty(CommandUtil.getSingleInstance().exec("/system/xbin/which su"));
    }
}
