/*
 * Touchscreen test page that inflates activity_test_touchscreen and hands itself to an
 * ImplActivity loaded via PhoneDetectSDK. Afterwards it forwards only onDestroy, calling impl
 * before the superclass.
 */
package com.belvelor.phonedetectlib.ui;

import android.os.Bundle;

import com.belvelor.phonedetectlib.PhoneDetectSDK;
import com.belvelor.phonedetectlib.R;

public class TestTouchScreenActivity extends BaseActivity {

    private ImplActivity impl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_touchscreen);
        impl = (ImplActivity) PhoneDetectSDK.getInstance().loadDexClass(this, "com/belvelor/phonedetectlib/ui/impl/TestTouchScreenActivityImpl");
        impl.onCreate(this);
    }

    @Override
    protected void onDestroy() {
        impl.onDestroy();
        super.onDestroy();
    }
}
