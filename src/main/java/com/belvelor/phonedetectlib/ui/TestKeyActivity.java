/*
 * Key test screen that routes creation, stop, destroy, window attachment, key presses and state
 * saving to an ImplActivity loaded through PhoneDetectSDK. impl receives the saved Bundle in
 * onCreate and writes to outState in onSaveInstanceState, so any state it keeps survives
 * recreation through that pair.
 */
package com.belvelor.phonedetectlib.ui;

import android.os.Bundle;
import android.view.KeyEvent;

import com.belvelor.phonedetectlib.PhoneDetectSDK;
import com.belvelor.phonedetectlib.R;

public class TestKeyActivity extends BaseActivity {
    private ImplActivity impl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_key);
        impl = (ImplActivity) PhoneDetectSDK.getInstance().loadDexClass(this, "com/belvelor/phonedetectlib/ui/impl/TestKeyActivityImpl");
        impl.onCreate(this, savedInstanceState);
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

    @Override
    public void onAttachedToWindow() {
        impl.onAttachedToWindow();
        super.onAttachedToWindow();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A true from impl consumes the key, and only on false does the superclass's default key
        // handling run.
        return impl.onKeyDown(keyCode, event) ? true : super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        impl.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }
}
