/*
 * Stand-in for the Umeng social SDK's com.umeng.socialize.weixin.view.WXCallbackActivity, the screen
 * WeChat calls back for sign-in and share. WeChat sign-in is not available here (sign-in answers not
 * signed in), so there is never a callback to hand on: the screen closes at once.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
