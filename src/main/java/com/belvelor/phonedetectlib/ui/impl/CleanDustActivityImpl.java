package com.belvelor.phonedetectlib.ui.impl;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belvelor.phonedetectlib.R;
import com.belvelor.phonedetectlib.tools.AudioUtils;
import com.belvelor.phonedetectlib.ui.myview.ArcPercentView;

/**
 * Speaker dust cleaning (speaker row of the auto-check page): a low tone plays in a loop while the
 * dial counts from 0 to 100%; the tone stops at 100% or when the screen closes.
 */
public class CleanDustActivityImpl extends BaseImpl {
	/** 100 steps: about 30 s of sound. */
	private static final int STEP_MS = 300;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private ArcPercentView arc;
	private TextView tip;
	private Button startBtn;
	private MediaPlayer player;
	private int percent = 0;

	@Override
	public void onCreate(Activity a) {
		super.onCreate(a);
		setTitle(R.string.s_title_clean);
		// built in code: without attributes the dial takes the dust-cleaning look
		arc = new ArcPercentView(a);
		((FrameLayout) a.findViewById(R.id.cleanArc)).addView(arc, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		tip = (TextView) a.findViewById(R.id.cleanTip);
		startBtn = (Button) a.findViewById(R.id.cleanStart);
		startBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startClean();
			}
		});
	}

	private void startClean() {
		percent = 0;
		arc.setPercent(0);
		startBtn.setEnabled(false);
		tip.setText(R.string.s_clean_running);
		player = AudioUtils.playFromRaw(activity, R.raw.clean_dust);
		handler.postDelayed(step, STEP_MS);
	}

	private final Runnable step = new Runnable() {
		@Override
		public void run() {
			arc.setPercent(++percent);
			if (percent < 100) {
				handler.postDelayed(step, STEP_MS);
			} else {
				stopSound();
				tip.setText(R.string.s_clean_done);
				startBtn.setEnabled(true);
			}
		}
	};

	private void stopSound() {
		AudioUtils.stop(player);
		player = null;
	}

	@Override
	public void onDestroy() {
		handler.removeCallbacks(step);
		stopSound();
	}
}
