/*
 * Cleaning screen that inflates activity_clean and delegates to an ImplActivity loaded through
 * PhoneDetectSDK.loadDexClass. Only creation and destruction are forwarded, and impl.onDestroy
 * runs before the superclass tears the activity down.
 */
package com.belvelor.phonedetectlib.ui;

import android.os.Bundle;

import com.belvelor.phonedetectlib.PhoneDetectSDK;
import com.belvelor.phonedetectlib.R;

public class CleanDustActivity extends BaseActivity {
    private ImplActivity impl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clean);

        impl = (ImplActivity)PhoneDetectSDK.getInstance().loadDexClass(this, "com/belvelor/phonedetectlib/ui/impl/CleanDustActivityImpl");
        // Called after setContentView, so the views of activity_clean already exist when impl
        // receives this activity.
        impl.onCreate(this);

    }

    @Override
    protected void onDestroy() {
        impl.onDestroy();
        super.onDestroy();
    }
}
