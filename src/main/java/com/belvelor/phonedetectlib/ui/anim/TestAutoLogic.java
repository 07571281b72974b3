package com.belvelor.phonedetectlib.ui.anim;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.FrameLayout;

import com.belvelor.phonedetectlib.hal.HalData;
import com.belvelor.phonedetectlib.hal.HalTestConfig;
import com.belvelor.phonedetectlib.hal.parts.PartDef;
import com.belvelor.phonedetectlib.hal.parts.result.PartResult;
import com.belvelor.phonedetectlib.manager.HalManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * test auto logic
 * 1. read the board config from xml file
 * 2. send to circuit view, and start the test one by one
 * 3. ui animation changed
 * 4. get the end of the test and send result to device manager
 */
public class TestAutoLogic {
	private SurfaceHolder surfaceHolder;
	private TestAutoLogicData mLogicData = null;
	
	private List<HalTestConfig.ConfigItem> mListConfig = null;		// config list
	/**
	 * Keeps every configured item, including ones removed before the run, so testEnd reaches all
	 * of them.
	 */
	private List<HalTestConfig.ConfigItem> mListConfigCopy = null;	// copy list for config
	private Context mContext = null;
	
	/**
	 * Checked in startInside, so an end callback that arrives after stop() starts no further item.
	 */
	private boolean bStop = false;
	private OnTestAutoListener mListener = null;
	/**
	 * Only the first item scrolls by the full overflow; the flag is cleared once that item starts.
	 */
	private boolean bFirstAnim = true;
	private HalData mHalData = null;
	
	public TestAutoLogic(Context c, TestAutoLogicData data) {		
		mContext = c;
		mLogicData = data;
		mHalData = HalManager.getInstance().getHalData();
	}
	
	/**
	 * The camera preview's holder, handed to HalManager in testBefore for the camera parts.
	 */
	public void setSurfaceHolder(SurfaceHolder holder) {
		surfaceHolder = holder;
	}

	public ArrayList<String> getNoneParts() {
		return noneParts;
	}

	public ArrayList<String> getNoTestParts() {
		return noTestParts;
	}

	private ArrayList<String> noneParts = new ArrayList<String>();
	private ArrayList<String> noTestParts = new ArrayList<String>();
	
	/**
	 * get the default view position
	 */
	private void initViewPosition() {
		// line v
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mLogicData.getLineV().getLayoutParams();
		// Resting layout between items: the vertical line sits at the right edge, the horizontal
		// line at the top, and the corners just outside the screen corners.
		params.setMargins(mLogicData.getScreenWidth(), 0, 0, 0);
		mLogicData.getLineV().setLayoutParams(params);
		
		// line h
		params = (FrameLayout.LayoutParams) mLogicData.getLineH().getLayoutParams();
		params.setMargins(0, 0, 0, 0);
		mLogicData.getLineH().setLayoutParams(params);
		
		/* frame */
		// frame left top
		params = (FrameLayout.LayoutParams) mLogicData.getFrameLt().getLayoutParams();
		params.setMargins(-mLogicData.getFrameWidth(), -mLogicData.getFrameHeight(), 0, 0);
		mLogicData.getFrameLt().setLayoutParams(params);
		
		// frame left bottom
		params = (FrameLayout.LayoutParams) mLogicData.getFrameLb().getLayoutParams();
		params.setMargins(-mLogicData.getFrameWidth(), mLogicData.getScreenHeight() + mLogicData.getFrameHeight(), 0, 0);
		mLogicData.getFrameLb().setLayoutParams(params);
		
		// frame right top
		params = (FrameLayout.LayoutParams) mLogicData.getFrameRt().getLayoutParams();
		params.setMargins(mLogicData.getScreenWidth() + mLogicData.getFrameWidth(), -mLogicData.getFrameHeight(), 0, 0);
		mLogicData.getFrameRt().setLayoutParams(params);
		
		// frame right bottom
		params = (FrameLayout.LayoutParams) mLogicData.getFrameRb().getLayoutParams();
		params.setMargins(mLogicData.getScreenWidth() + mLogicData.getFrameWidth(), 
				mLogicData.getScreenHeight() + mLogicData.getFrameHeight(), 0, 0);
		mLogicData.getFrameRb().setLayoutParams(params);
		
		mLogicData.getFrameCenter().setVisibility(View.INVISIBLE);
		
		/* state view */
		mLogicData.getStateView().setVisibility(View.INVISIBLE);
	}
	
	/**
	 * get config's xml from assets dir: auto config for different screen
	 */
	private InputStream getCircuitConfig() {		
		// Assets are keyed by exact screen width; e.g. 720 reads phone/phone_720/hardware.xml. If
		// neither that file nor the 640 file exists, null is returned.
		InputStream is = getCircuitConfig(mLogicData.getScreenWidth());
		if(is == null) {
			// default config for screen width 640
			is = getCircuitConfig(640);
		}
		
		return is;
	}
	
	/**
	 * get config's xml from assets dir
	 */
	private InputStream getCircuitConfig(int screenWidth) {
		String name = "phone/phone_" + screenWidth + "/hardware.xml";
		
		InputStream is = null;
		try {
			is = mContext.getAssets().open(name);
		} catch (IOException e1) {
			// A missing asset is only logged; null tells the caller to fall back or give up.
			e1.printStackTrace();
		}
		
		return is;
	}
	
	/**
	 * start test auto
	 * @param l
	 */
	public void start(OnTestAutoListener l) {		
		InputStream input = getCircuitConfig();
		// No config: nothing starts and the listener is never called.
		if(input == null) {
			return;
		}
		
		mListener = l;
		bStop = false;
		
		// action config
		HalTestConfig testConfig = new HalTestConfig(input);
		mListConfig = testConfig.getConfig();
		
		try {
			// Closed once the config list has been taken.
			input.close();
		} catch(IOException e) {
			e.printStackTrace();
		}
		
		testBefore();
		
		startInside();
	}
	
	/**
	 * test before
	 */
	private void testBefore() {
		// The copy is made before removal, so testEnd also covers parts that were skipped.
		mListConfigCopy = new ArrayList<HalTestConfig.ConfigItem>();
		mListConfigCopy.addAll(mListConfig);
		
		int size = mListConfig.size();
		HalManager instance = HalManager.getInstance();
		instance.setSurfaceHolder(surfaceHolder);
		ArrayList<HalTestConfig.ConfigItem> removeList = new ArrayList<HalTestConfig.ConfigItem>();
		for(int i = 0; i < size; i++) {
			HalTestConfig.ConfigItem configItem = mListConfig.get(i);
			int state = instance.testBefore(configItem.hardwareType, configItem.name);
			
			// -1: the part goes in noneParts and its result is stored with that state. 4: the part
			// goes in noTestParts and no result is stored. Both kinds are dropped from the run.
			if(state == PartDef.STATE_NONE) {
				removeList.add(configItem);
				noneParts.add(configItem.name);			
				mHalData.setPartResult(PartDef.partNameArray[configItem.hardwareType],
						new PartResult(PartDef.partNameArray[configItem.hardwareType], PartDef.partDescNameArray[configItem.hardwareType], state));
			} else if(state == PartDef.STATE_NO_TEST) {
				removeList.add(configItem);
				noTestParts.add(configItem.name);
			}
		}
		
		// Removed after the loop, because removing inside it would shift indexes against the
		// cached size.
		int size2 = removeList.size();
		for(int i = 0; i < size2; i++) {
			mListConfig.remove(removeList.get(i));
		}
	}
	
	/**
	 * test end, send result to device manager
	 */
	private void testEnd() {
		HalManager instance = HalManager.getInstance();
		
		if(mListConfigCopy != null) {
			int size = mListConfigCopy.size();
			for(int i = 0; i < size; i++) {
				HalTestConfig.ConfigItem configItem = mListConfigCopy.get(i);
				
				instance.testEnd(configItem.hardwareType, configItem.name);
			}
		}
		// Called after every item's testEnd.
		instance.deleteMap();
	}
	
	/**
	 * stop test
	 */
	public void stop() {
		// Set first, so callbacks that arrive during teardown start no further item.
		bStop = true;
		testEnd();
		
		if(mLogicData != null) {
			if(mLogicData.getCircuitView() != null) {
				mLogicData.getCircuitView().stop();
			}
			if(mLogicData.getStateView() != null) {
				mLogicData.getStateView().stop();
			}
		}
		
		mListener = null;
		mLogicData = null;
		mHalData = null;
	}
	
	/**
	 * start inside to test one item
	 */
	private void startInside() {		
		if(bStop || mListConfig == null) {
			return;
		}
		
		// Reached after the last item's animation: views go back to rest and the listener is told
		// once.
		if(mListConfig.size() <= 0) {		// no item to test
			initViewPosition();
			
			if(mListener != null) {
				mListener.onTestAutoEnd();
			}
		} else {
			// Items are taken from the front, so each runs once and in config order.
			HalTestConfig.ConfigItem info = mListConfig.remove(0);

			TestAutoAnimation anim = new TestAutoAnimation(info, mLogicData, new TestAutoAnimation.OnTestAutoAnimationListener(){
				@Override
				public void onEndTestAnimation() {
					startInside();		// call next anim
				}
			});
			
			// Views go back to rest before each item, so its lines and frame come in from the
			// screen edges.
			initViewPosition();
			anim.start(bFirstAnim);
			bFirstAnim = false;
		}
	}
	
	/**
	 * test auto listener
	 */
	public interface OnTestAutoListener {
		void onTestAutoEnd();
	}
}
