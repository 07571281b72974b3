/*
 * Holds one Context in a static field; getApp returns null until onCreate has been called.
 */
package com.belvelor.phonedetectlib.utils;

import android.content.Context;

/**
 * 保存供检测模块使用的 Context
 */
public class PhoneDetectApp {

    private static Context mApp = null;

    public static void onCreate(Context app) {
        mApp = app;
    }

    public static Context getApp() {
        return mApp;
    }

}
