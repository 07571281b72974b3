package com.belvelor.phonedetectlib.ui.impl;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.belvelor.phonedetectlib.R;
import com.belvelor.phonedetectlib.hal.HalData;
import com.belvelor.phonedetectlib.hal.parts.result.PartResultSeal;
import com.belvelor.phonedetectlib.manager.HalManager;
import com.belvelor.phonedetectlib.tools.AudioUtils;
import com.belvelor.phonedetectlib.tools.RecordWave;

import java.util.ArrayList;
import java.util.List;

/**
 * Seal check (seal row): a tone plays through the speaker while RecordWave records and finds the
 * main frequency of every frame. A sealed body carries the tone cleanly; cracks and gaps add
 * resonance, so fewer frames hold the tone. The share of frames within the tolerance of the
 * expected frequency is the seal percent (PartResultSeal "SEAL", below 90% an exception). The
 * expected frequency and tolerance are the phone's seal sample (HalData) when it has one, else the
 * tone's own. The check runs while the screen is in front and starts over when it comes back.
 */
public class TestSealActivityImpl extends BaseImpl {
	/** The frequency of R.raw.seal_tone. */
	private static final float TONE_HZ = 1000f;
	private static final float TOLERANCE_HZ = 50f;
	private static final int RECORD_MS = 3000;
	/** Time for the recording thread to finish its last frame after stop(). */
	private static final int SETTLE_MS = 300;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private RecordWave wave;
	private MediaPlayer player;
	private TextView percentText;
	private TextView tipText;
	private boolean done = false;

	@Override
	public void onCreate(Activity a) {
		super.onCreate(a);
		setTitle(R.string.s_title_seal);
		percentText = (TextView) a.findViewById(R.id.sealPercent);
		tipText = (TextView) a.findViewById(R.id.sealTip);
	}

	@Override
	public void onResume() {
		if (!done) {
			percentText.setText(R.string.s_seal_testing);
			player = AudioUtils.playFromRaw(activity, R.raw.seal_tone);
			wave = new RecordWave();
			wave.setCalcFreq(true);
			wave.start();
			handler.postDelayed(stopRecording, RECORD_MS);
		}
	}

	private final Runnable stopRecording = new Runnable() {
		@Override
		public void run() {
			wave.stop();
			stopSound();
			handler.postDelayed(evaluate, SETTLE_MS);
		}
	};

	private final Runnable evaluate = new Runnable() {
		@Override
		public void run() {
			// frames with sound only: empty reads give NaN, silence 0 Hz
			List<Float> freqs = new ArrayList<Float>();
			for (Float f : new ArrayList<Float>(wave.getItemsFreq())) {
				if (f != null && f > 0) {
					freqs.add(f);
				}
			}
			wave.destroy();
			wave = null;
			if (freqs.isEmpty()) {
				percentText.setText("");
				tipText.setText(R.string.s_seal_failed);
				return;
			}
			HalData halData = HalManager.getInstance().getHalData();
			float expected = halData.getSealSampleAvg() > 0 ? halData.getSealSampleAvg() : TONE_HZ;
			float tolerance = halData.getSealSampleLimit() > 0 ? halData.getSealSampleLimit() : TOLERANCE_HZ;
			int inTone = 0;
			for (Float f : freqs) {
				if (Math.abs(f - expected) <= tolerance) {
					inTone++;
				}
			}
			PartResultSeal result = new PartResultSeal();
			result.setSealPercent(inTone * 100 / freqs.size());
			done = true;
			storeResult(result);
			percentText.setText(activity.getString(R.string.s_seal_percent, result.getSealPercent()));
			tipText.setText(R.string.s_seal_done);
		}
	};

	private void stopSound() {
		AudioUtils.stop(player);
		player = null;
	}

	@Override
	public void onPause() {
		handler.removeCallbacksAndMessages(null);
		stopSound();
		if (wave != null) {
			wave.destroy();
			wave = null;
		}
	}

	@Override
	public void onDestroy() {
		onPause();
	}
}
