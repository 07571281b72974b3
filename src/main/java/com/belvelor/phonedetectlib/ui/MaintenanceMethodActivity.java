/*
 * Maintenance-method screen that inflates its layout and then hands itself to an ImplActivity
 * loaded by PhoneDetectSDK; only onCreate is forwarded, so no later lifecycle callback reaches
 * impl.
 */
package com.belvelor.phonedetectlib.ui;

import android.os.Bundle;

import com.belvelor.phonedetectlib.PhoneDetectSDK;
import com.belvelor.phonedetectlib.R;

public class MaintenanceMethodActivity extends BaseActivity {
    private ImplActivity impl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintenance_method);
        impl = (ImplActivity)PhoneDetectSDK.getInstance().loadDexClass(this, "com/belvelor/phonedetectlib/ui/impl/MaintenanceMethodActivityImpl");
        impl.onCreate(this);
    }
}
