/*
 * Full-screen, untitled screen-repair page whose behaviour lives in an ImplActivity loaded at
 * runtime through PhoneDetectSDK. The window is configured before the layout is set, and then impl
 * receives the activity. Destruction and activity results go to impl before the superclass handles
 * them.
 */
package com.belvelor.phonedetectlib.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.belvelor.phonedetectlib.PhoneDetectSDK;
import com.belvelor.phonedetectlib.R;

public class ScreenRepairActivity extends BaseActivity {
    private ImplActivity impl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // requestWindowFeature has to come before setContentView, because Android rejects a
        // feature request once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_screen_rep);
        impl = (ImplActivity)PhoneDetectSDK.getInstance().loadDexClass(this, "com/belvelor/phonedetectlib/ui/impl/ScreenRepairActivityImpl");
        impl.onCreate(this);
    }

    @Override
    protected void onDestroy() {
        impl.onDestroy();
        super.onDestroy();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        impl.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }
}
