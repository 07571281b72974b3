/*
 * Battery details screen that shows its layout and hands the lifecycle steps it overrides to an
 * ImplActivity object obtained at runtime from PhoneDetectSDK.loadDexClass by a slash-separated
 * class path. onCreate must run first because it sets impl, which every later callback uses, and
 * in each later override impl is called before the superclass method.
 */
package com.belvelor.phonedetectlib.ui;

import android.content.Intent;
import android.os.Bundle;

import com.belvelor.phonedetectlib.PhoneDetectSDK;
import com.belvelor.phonedetectlib.R;

public class BatteryDetailsActivity extends BaseActivity {
    private ImplActivity impl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_battery_details);
        // The returned object is cast to ImplActivity, so an object of any other type fails here
        // with ClassCastException.
        impl = (ImplActivity)PhoneDetectSDK.getInstance().loadDexClass(this, "com/belvelor/phonedetectlib/ui/impl/BatteryDetailsActivityImpl");
        impl.onCreate(this);
    }


    @Override
    protected void onResume() {
        impl.onResume();
        super.onResume();
    }

    @Override
    protected void onStop() {
        impl.onStop();
        super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        impl.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        impl.onDestroy();
        super.onDestroy();
    }
}
