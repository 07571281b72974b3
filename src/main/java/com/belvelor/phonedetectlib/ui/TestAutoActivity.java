/*
 * Automatic-test screen whose logic sits in an ImplActivity loaded through PhoneDetectSDK. After
 * onCreate sets impl, the pause, stop and destroy callbacks each notify impl before the superclass
 * runs, so impl sees each step before the framework completes it.
 */
package com.belvelor.phonedetectlib.ui;

import android.os.Bundle;

import com.belvelor.phonedetectlib.PhoneDetectSDK;
import com.belvelor.phonedetectlib.R;

public class TestAutoActivity extends BaseActivity {
    private ImplActivity impl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_testauto);
        impl = (ImplActivity)PhoneDetectSDK.getInstance().loadDexClass(this, "com/belvelor/phonedetectlib/ui/impl/TestAutoActivityImpl");
        impl.onCreate(this);
    }


    @Override
    protected void onPause() {
        impl.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        impl.onStop();
        super.onStop();
    }


    @Override
    public void onDestroy() {
        impl.onDestroy();
        super.onDestroy();
    }
}
