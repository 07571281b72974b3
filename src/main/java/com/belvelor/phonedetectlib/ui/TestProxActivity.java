/*
 * Proximity test screen that inflates activity_test_prox and delegates to an ImplActivity loaded
 * through PhoneDetectSDK. Stop and destroy reach impl before the superclass handles them, and both
 * rely on onCreate having assigned impl.
 */
package com.belvelor.phonedetectlib.ui;

import android.os.Bundle;

import com.belvelor.phonedetectlib.PhoneDetectSDK;
import com.belvelor.phonedetectlib.R;

public class TestProxActivity extends BaseActivity {
    private ImplActivity impl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_test_prox);
        impl = (ImplActivity) PhoneDetectSDK.getInstance().loadDexClass(this, "com/belvelor/phonedetectlib/ui/impl/TestProxActivityImpl");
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
