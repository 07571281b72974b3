/*
 * Seal test screen that delegates to an ImplActivity loaded through PhoneDetectSDK. Besides
 * creation and destruction it forwards onResume and onPause, each to impl first, so impl is told
 * whenever the activity enters or leaves the foreground.
 */
package com.belvelor.phonedetectlib.ui;

import android.os.Bundle;

import com.belvelor.phonedetectlib.PhoneDetectSDK;
import com.belvelor.phonedetectlib.R;

public class TestSealActivity extends BaseActivity {
    private ImplActivity impl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_seal);
        impl = (ImplActivity)PhoneDetectSDK.getInstance().loadDexClass(this, "com/belvelor/phonedetectlib/ui/impl/TestSealActivityImpl");
        impl.onCreate(this);
    }
    @Override
    protected void onResume() {
        impl.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        impl.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        impl.onDestroy();
        super.onDestroy();
    }
}
