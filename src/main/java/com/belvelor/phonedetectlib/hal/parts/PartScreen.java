/*
 * Screen part of the phone check. The constructor reads the default display once and stores its
 * density in dpi, its pixel width and height, and its diagonal in inches formatted to one decimal
 * place, all in a PartDataScreen. On API 17 and later the real metrics are used, which cover the
 * full panel including system bars; older versions fall back to the metrics visible to the app.
 * The part offers no automatic test.
 */
package com.belvelor.phonedetectlib.hal.parts;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.belvelor.phonedetectlib.hal.parts.data.PartDataScreen;
import com.belvelor.phonedetectlib.hal.parts.result.PartResult;

public class PartScreen extends BasePart{
	private PartDataScreen mDataScreen = new PartDataScreen();

	public PartScreen(Context context) {
		//屏幕密度
		mDataScreen.setDensity(getDisplayDensity(context));

		//屏幕的尺寸
		int[] width_height = getDisplay(context);
		mDataScreen.setWidth(width_height[0]);
		mDataScreen.setHeight(width_height[1]);

		//对角线距离
		mDataScreen.setIncher(getDisplayIncher(context));
	}

	/**
	 * 获取屏幕信息
	 */
	public static int[] getDisplay(Context c) {
		int[] res = new int[2];
		DisplayMetrics outMetrics = new DisplayMetrics();
		WindowManager winMgr = (WindowManager) c
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = winMgr.getDefaultDisplay();
		// getRealMetrics needs API 17 (JELLY_BEAN_MR1), hence the version check; getDisplayMetrics
		// below makes the same choice.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			display.getRealMetrics(outMetrics);
		} else {
			display.getMetrics(outMetrics);
		}
		res[0] = outMetrics.widthPixels;
		res[1] = outMetrics.heightPixels;
		return res;
	}

	/**
	 * 获取当前手机屏幕对角线尺寸大小---单位英寸
	 */
	public String getDisplayIncher(Context c) {
		DisplayMetrics displayMetrics = getDisplayMetrics(c);
		int realWidth = displayMetrics.widthPixels;
		int realHeight = displayMetrics.heightPixels;
		// Dividing the diagonal in pixels by density × 160 gives inches. Example: 1080 × 1920 at
		// density 3.0 gives √4,852,800 ≈ 2202.9 pixels, and 2202.9 / 480 ≈ 4.59, which is
		// formatted as '4.6'.
		double sDisplayIncher = Math.sqrt(realWidth * realWidth + realHeight * realHeight)
				/ (displayMetrics.density * 160.0F);
		// String.format uses the default locale, so the decimal separator can be a comma.
		return String.format("%.1f",sDisplayIncher);
	}
	public float getDisplayDensity(Context c){
		// densityDpi is an int such as 480 and is returned widened to float.
		DisplayMetrics displayMetrics = getDisplayMetrics(c);
		//displayMetrics.densityDpi 为dpi像素
		return displayMetrics.densityDpi;
	}

	public static DisplayMetrics getDisplayMetrics(Context c){
		DisplayMetrics outMetrics = new DisplayMetrics();
		WindowManager winMgr = (WindowManager) c
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = winMgr.getDefaultDisplay();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			display.getRealMetrics(outMetrics);
		} else {
			display.getMetrics(outMetrics);
		}
		return outMetrics;
	}

	@Override
	public int getState() {
		return 0;
	}

	@Override
	public String getName() {
		return mDataScreen.getPartName();
	}

	@Override
	public PartDataScreen getData() {
		return mDataScreen;
	}

	@Override
	public boolean isCanTestAuto() {
		// testAuto below returns null, so callers have to check this flag, which is false here,
		// before calling it.
		return false;
	}

	@Override
	public PartResult testAuto() {
		return null;
	}

	@Override
	public int testAutoBefore() {
		return getState();
	}

	@Override
	public void testAutoEnd() {

	}
}
