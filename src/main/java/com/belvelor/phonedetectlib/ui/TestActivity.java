/*
 * Test screen that inflates activity_test and delegates to an ImplActivity loaded from
 * PhoneDetectSDK by class path. Results of activities started from this screen and the destroy
 * step are passed to impl first, then to the superclass.
 */
package com.belvelor.phonedetectlib.ui;

import android.content.Intent;
import android.os.Bundle;

import com.belvelor.phonedetectlib.PhoneDetectSDK;
import com.belvelor.phonedetectlib.R;

public class TestActivity extends BaseActivity {
    private ImplActivity impl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        impl = (ImplActivity)PhoneDetectSDK.getInstance().loadDexClass(this, "com/belvelor/phonedetectlib/ui/impl/TestActivityImpl");
        impl.onCreate(this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        impl.onActivityResult(requestCode,resultCode,data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        impl.onDestroy();
        super.onDestroy();
    }
}
