package com.belvelor.phonedetectlib.ui;

import android.app.Activity;
import android.os.Bundle;

import com.belvelor.phonedetectlib.utils.PhoneDetectApp;

/**
 * Base of the SDK's screens. Before a screen is created it hands the application context to
 * PhoneDetectApp, which the hardware classes (HalManager, the monitors and parts) read, because
 * the host application does not call PhoneDetectApp.onCreate itself.
 */
public class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PhoneDetectApp.getApp() == null) {
            PhoneDetectApp.onCreate(getApplicationContext());
        }
        super.onCreate(savedInstanceState);
    }
}
