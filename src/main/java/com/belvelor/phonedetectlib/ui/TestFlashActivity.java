/*
 * Flash test screen that inflates activity_test_flash and delegates to an ImplActivity loaded via
 * PhoneDetectSDK. Stop and destroy are forwarded to impl ahead of the superclass, and onCreate
 * must have set impl before either can run.
 */
package com.belvelor.phonedetectlib.ui;

import android.os.Bundle;

import com.belvelor.phonedetectlib.PhoneDetectSDK;
import com.belvelor.phonedetectlib.R;

public class TestFlashActivity extends BaseActivity {

    private ImplActivity impl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_flash);

        impl = (ImplActivity) PhoneDetectSDK.getInstance().loadDexClass(this, "com/belvelor/phonedetectlib/ui/impl/TestFlashActivityImpl");
        impl.onCreate(this);
    }

    @Override
    protected void onStop() {
        impl.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        impl.onDestroy();
        super.onDestroy();
    }
}
