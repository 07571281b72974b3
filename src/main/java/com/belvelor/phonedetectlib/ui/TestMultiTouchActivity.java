/*
 * Multi-touch test screen that inflates its layout and feeds every touch event reaching the
 * activity to an ImplActivity loaded via PhoneDetectSDK.
 */
package com.belvelor.phonedetectlib.ui;

import android.os.Bundle;
import android.view.MotionEvent;

import com.belvelor.phonedetectlib.PhoneDetectSDK;
import com.belvelor.phonedetectlib.R;

public class TestMultiTouchActivity extends BaseActivity {
    private ImplActivity impl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_multi_touch);
        impl = (ImplActivity)PhoneDetectSDK.getInstance().loadDexClass(this, "com/belvelor/phonedetectlib/ui/impl/TestMultiTouchActivityImpl");
        impl.onCreate(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any result from impl.onTouchEvent is not used, so whether the event counts as handled
        // comes from the superclass alone.
        impl.onTouchEvent(event);
        return super.onTouchEvent(event);
    }
}
