/*
 * Screen test page that inflates activity_testscreen and passes itself to an ImplActivity loaded
 * via PhoneDetectSDK. The only later callback forwarded is onDestroy, which calls impl before the
 * superclass.
 */
package com.belvelor.phonedetectlib.ui;

import android.os.Bundle;

import com.belvelor.phonedetectlib.PhoneDetectSDK;
import com.belvelor.phonedetectlib.R;

public class TestScreenActivity extends BaseActivity {
    private ImplActivity impl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_testscreen);
        impl = (ImplActivity)PhoneDetectSDK.getInstance().loadDexClass(this, "com/belvelor/phonedetectlib/ui/impl/TestScreenActivityImpl");
        impl.onCreate(this);
    }
    @Override
    protected void onDestroy() {
        impl.onDestroy();
        super.onDestroy();
    }
}
