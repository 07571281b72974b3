/*
 * Vibration test screen that inflates activity_test_vibrate and delegates to an ImplActivity
 * loaded through PhoneDetectSDK. After creation only onStop is forwarded, with impl called before
 * the superclass.
 */
package com.belvelor.phonedetectlib.ui;

import android.os.Bundle;

import com.belvelor.phonedetectlib.PhoneDetectSDK;
import com.belvelor.phonedetectlib.R;

public class TestVibrateActivity extends BaseActivity {
    private ImplActivity impl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_vibrate);

        impl = (ImplActivity)PhoneDetectSDK.getInstance().loadDexClass(this, "com/belvelor/phonedetectlib/ui/impl/TestVibrateActivityImpl");
        impl.onCreate(this);
    }

    @Override
    protected void onStop() {
        impl.onStop();
        super.onStop();
    }

}
