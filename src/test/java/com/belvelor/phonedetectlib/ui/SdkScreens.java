package com.belvelor.phonedetectlib.ui;

import java.lang.reflect.Field;

import org.robolectric.RuntimeEnvironment;

import com.belvelor.phonedetectlib.hal.parts.result.PartResult;
import com.belvelor.phonedetectlib.manager.BatteryCountManager;
import com.belvelor.phonedetectlib.manager.HalManager;
import com.belvelor.phonedetectlib.utils.PhoneDetectApp;

/**
 * Test state of the SDK's screens: its singletons outlive a test in the shared sandbox, so each
 * test starts from this test's application with a fresh HalManager (monitors, results) and
 * BatteryCountManager, as a new process would.
 */
final class SdkScreens {

	private SdkScreens() {
	}

	static void reset() throws Exception {
		PhoneDetectApp.onCreate(RuntimeEnvironment.getApplication());
		clear(HalManager.class, "halMgr");
		clear(BatteryCountManager.class, "mBCMgr");
	}

	/** The result a check stored, where PageTestHandle reads it. */
	static PartResult result(String partName) {
		return HalManager.getInstance().getHalData().getPartResult(partName);
	}

	static Object staticField(Class<?> c, String name) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(null);
	}

	private static void clear(Class<?> c, String name) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, null);
	}
}
