/*
 * Process-wide entry point for the detection library, loading its native library when the class
 * loads and holding the shared state for one process. The host stores its Application and app key
 * here, then starts the hardware or battery test screens with a Context. The hardware listener set
 * by startHardwareDetect is read back through getListener, and results accumulate in a single
 * JSONObject that clearJson partly resets.
 */
package com.belvelor.phonedetectlib;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.belvelor.phonedetectlib.ui.BatteryDetailsActivity;
import com.belvelor.phonedetectlib.ui.TestActivity;

import org.json.JSONObject;

public class PhoneDetectSDK {
    private static PhoneDetectSDK mInstance = null;
    private Application mApp = null;
    private PhoneDetectListener mListener;
    private String mAppKey = "";
    private JSONObject mjson;

    static {
        System.loadLibrary("HwSdk");
    }

    private PhoneDetectSDK() {
        mApp = null;
        mAppKey = "";
        mjson = new JSONObject();
    }

    /**
     * Created lazily on the first call; every later call returns the same instance.
     */
    public static PhoneDetectSDK getInstance() {
        if (mInstance == null)
            mInstance = new PhoneDetectSDK();
        return mInstance;
    }

    public void onCreate(Application app) {
        mApp = app;
    }

    public Context getApp() {
        return mApp;
    }

    public void setAppKey(String appkey) {
        mAppKey = appkey;
    }

    public String getAppKey() {
        return mAppKey;
    }

    //启动硬件检测页面
    //参数 context 用于启动Activity    参数listener 用于监听硬件检测结果
    public void startHardwareDetect(Context context, PhoneDetectListener listener) {
        // With a null context nothing happens, and any listener stored earlier stays in place.
        if (context != null) {
            mListener = listener;
            Intent intent = new Intent(context, TestActivity.class);
            context.startActivity(intent);
        }
    }

    //启动电池检测页面
    public void startBatteryDetect(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, BatteryDetailsActivity.class);
            context.startActivity(intent);
        }
    }


    //获取SDK版本信息
    public String getVersion() {
        return "V1.0.0430";
    }

    //获取结果Json
    //存放各个硬件检测项和质检结果
    public JSONObject getResultJson() {
        return mjson;
    }

    //清空结果json
    public void clearJson() {
        // Only these two keys are removed; any other key put into the result object stays.
        mjson.remove("HardwareDetect");
        mjson.remove("AssistDetect");
    }

    public PhoneDetectListener getListener() {
        // With no listener set, this stores and returns a no-op listener, so callers can call
        // onResult without a null check.
        if (mListener == null) {
            mListener = new PhoneDetectListener() {
                @Override
                public void onResult(int componentCode, String result) {
                    return;
                }
            };
        }
        return mListener;
    }

    public native String signRequest(String ak);

    public native String getDesKey();

    public native Object loadDexClass(Context context, String class_name);
}
