package com.belvelor.phonedetectlib.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * The behaviour of one SDK screen. Each activity in this package loads its implementation
 * (ui/impl/&lt;Activity&gt;Impl, through PhoneDetectSDK.loadDexClass) after setContentView and
 * forwards its lifecycle and input callbacks to it, before its own super call.
 */
public interface ImplActivity {

    void onCreate(Activity activity);

    /** Used by screens that restore state; savedInstanceState is null on a fresh start. */
    void onCreate(Activity activity, Bundle savedInstanceState);

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onAttachedToWindow();

    /** True consumes the key, so the activity does not pass it on. */
    boolean onKeyDown(int keyCode, KeyEvent event);

    void onSaveInstanceState(Bundle outState);

    boolean onTouchEvent(MotionEvent event);
}
