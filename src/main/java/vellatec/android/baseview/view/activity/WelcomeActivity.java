/*
 * Shows a splash layout for one second, then opens the guide on first launch and the home screen
 * after that, and closes itself. The first launch is recognised by an empty "isFirst" value in the
 * "app" preferences.
 */
package vellatec.android.baseview.view.activity;

import android.os.Bundle;

import vellatec.android.R;
import vellatec.android.baseview.BaseActivity;
import vellatec.android.utils.ValidateUtil;
import vellatec.android.utils.sp.SPUtil;

import java.util.Timer;
import java.util.TimerTask;

public class WelcomeActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		
		// The TimerTask runs on the Timer's background thread, so it cancels the one-shot timer to
		// end that thread and posts the navigation to the UI thread.
		final Timer mTimer = new Timer();
		mTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				mTimer.cancel();
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {

						// The marker is saved before navigating, so every later launch finds it
						// set and goes straight to HomeActivity.
						if(ValidateUtil.isEmptyString(SPUtil.get(WelcomeActivity.this, "app", "isFirst"))){
							SPUtil.save(WelcomeActivity.this, "app", "isFirst", "isFirst");
							nextActivity(GuideActivity.class);
						}else{
							nextActivity(HomeActivity.class);
						}
						finish();
					}
				});
			}
		}, 1000);
	}
}
