/*
 * Classifies the ROM by reading two system properties through CommandUtil. The opporom property is
 * tested first, so a device that reports both yields ColorOS, and one that reports neither, or
 * empty values, yields Other.
 */
package com.elnotro.supermarket;

import android.text.TextUtils;

public class OSUtils {
    public enum ROM {
        ColorOS,
        FuntouchOS,
        Other
    }

    /**
     * 根据系统属性判断ROM类型
     */
    public static ROM getRomType() {
        CommandUtil commandUtil = CommandUtil.getSingleInstance();
        if (!TextUtils.isEmpty(commandUtil.getProperty("ro.build.version.opporom"))) {
            return ROM.ColorOS;
        }
        if (!TextUtils.isEmpty(commandUtil.getProperty("ro.vivo.os.version"))) {
            return ROM.FuntouchOS;
        }
        return ROM.Other;
    }
}
