/*
 * Pre-initializes the Umeng common SDK through UMConfigure when the application process starts,
 * before any activity is created.
 */
package com.elnotro.supermarket;

import android.app.Application;

import com.umeng.commonsdk.UMConfigure;

public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        //        umeng
        InitUpush();
    }

    private void InitUpush() {
        UMConfigure.preInit(MyApplication.this, "", "");
    }
}
