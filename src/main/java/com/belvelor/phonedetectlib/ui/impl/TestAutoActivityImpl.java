package com.belvelor.phonedetectlib.ui.impl;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.SoundPool;
import android.view.SurfaceView;
import android.widget.ImageView;

import com.belvelor.phonedetectlib.R;
import com.belvelor.phonedetectlib.manager.HalManager;
import com.belvelor.phonedetectlib.tools.AudioUtils;
import com.belvelor.phonedetectlib.ui.anim.TestAutoLogic;
import com.belvelor.phonedetectlib.ui.anim.TestAutoLogicData;
import com.belvelor.phonedetectlib.ui.myview.PartsStateView;
import com.belvelor.phonedetectlib.ui.view.CircuitView;

/**
 * The automatic check (TestActivity's start button): TestAutoLogic walks the parts that the
 * screen width's hardware.xml lists over the circuit board, testing each one, with the camera
 * parts previewing into a small surface. At the end the check time is kept as the previous test
 * time and the activity returns RESULT_OK with the parts this phone lacks ("noneParts") and those
 * that could not be tested ("noTestParts"), which PageTestAuto shows. Leaving the screen before the
 * end stops the check and returns no result.
 */
public class TestAutoActivityImpl extends BaseImpl {

	private TestAutoLogic logic;
	private SoundPool soundPool;
	private boolean running = false;

	@Override
	public void onCreate(Activity a) {
		super.onCreate(a);
		TestAutoLogicData data = new TestAutoLogicData(a);
		final CircuitView circuit = (CircuitView) a.findViewById(R.id.circuitView);
		data.setCircuitView(circuit);
		ImageView lineV = (ImageView) a.findViewById(R.id.lineV);
		ImageView lineH = (ImageView) a.findViewById(R.id.lineH);
		ImageView frameLt = (ImageView) a.findViewById(R.id.frameLt);
		ImageView frameCenter = (ImageView) a.findViewById(R.id.frameCenter);
		data.setLineV(lineV);
		data.setLineH(lineH);
		data.setFrameLt(frameLt);
		data.setFrameRt((ImageView) a.findViewById(R.id.frameRt));
		data.setFrameLb((ImageView) a.findViewById(R.id.frameLb));
		data.setFrameRb((ImageView) a.findViewById(R.id.frameRb));
		data.setFrameCenter(frameCenter);
		data.setStateView((PartsStateView) a.findViewById(R.id.stateView));

		// sizes of the pieces, from their drawables
		data.setLineVWidth(lineV.getDrawable().getIntrinsicWidth());
		data.setLineHHeight(lineH.getDrawable().getIntrinsicHeight());
		Drawable frame = frameLt.getDrawable();
		data.setFrameWidth(frame.getIntrinsicWidth());
		data.setFrameHeight(frame.getIntrinsicHeight());
		data.setFrameCenterW(frameCenter.getDrawable().getIntrinsicWidth());
		data.setFrameCenterH(frameCenter.getDrawable().getIntrinsicHeight());

		int[] screen = CircuitView.getDisplay(a);
		data.setScreenWidth(screen[0]);
		data.setScreenHeight(screen[1]);

		soundPool = AudioUtils.createSoundPool();
		data.setSp(soundPool);
		data.setSoundIDTest(AudioUtils.prepareSound(a, soundPool, R.raw.test_auto_scan));
		data.setSoundIDRight(AudioUtils.prepareSound(a, soundPool, R.raw.test_auto_right));
		data.setSoundIDWrong(AudioUtils.prepareSound(a, soundPool, R.raw.test_auto_wrong));

		logic = new TestAutoLogic(a, data);
		logic.setSurfaceHolder(((SurfaceView) a.findViewById(R.id.cameraPreview)).getHolder());
		running = true;
		// The walk starts once the board has been laid out and drawn, so its scroll offset is set.
		circuit.post(new Runnable() {
			@Override
			public void run() {
				if (running) {
					logic.start(new TestAutoLogic.OnTestAutoListener() {
						@Override
						public void onTestAutoEnd() {
							end();
						}
					});
				}
			}
		});
	}

	private void end() {
		Intent result = new Intent();
		result.putStringArrayListExtra("noneParts", logic.getNoneParts());
		result.putStringArrayListExtra("noTestParts", logic.getNoTestParts());
		stopLogic();
		HalManager.getInstance().getHalData().setPrevTestTime(System.currentTimeMillis());
		activity.setResult(Activity.RESULT_OK, result);
		activity.finish();
	}

	/** Ends every part's test (cameras released, WiFi and Bluetooth as they were) once. */
	private void stopLogic() {
		if (running) {
			running = false;
			logic.stop();
		}
	}

	@Override
	public void onPause() {
		// A check that is left half way cannot go on: the screen closes without a result.
		if (running) {
			stopLogic();
			activity.finish();
		}
	}

	@Override
	public void onStop() {
		stopLogic();
	}

	@Override
	public void onDestroy() {
		stopLogic();
		AudioUtils.destroySoundPool(soundPool);
	}
}
