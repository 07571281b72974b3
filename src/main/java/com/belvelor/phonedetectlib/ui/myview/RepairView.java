/*
 * Fills itself with one solid color. After startRepair, a handler runnable picks red, green or
 * blue at random every 10 ms and redraws. The runnable reschedules itself until stopRepair removes
 * it.
 */
package com.belvelor.phonedetectlib.ui.myview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

/** 修屏视图
 */
public class RepairView extends View{
	
	private int 	mRepairColor = Color.WHITE;
	private Handler mHandler 	= new Handler();
	
	public RepairView(Context context) {
		super(context);
	}
	
	public RepairView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(mRepairColor);
		
		super.onDraw(canvas);
	}
	
	/* 修屏动画 */
	private Runnable mRepairRunnable = new Runnable() {
		@Override
		public void run() {
			/* 随机修屏颜色 */
			int[] randomColor = {Color.RED, Color.GREEN, Color.BLUE};
			Random random = new Random();
			mRepairColor = randomColor[Math.abs(random.nextInt())%randomColor.length];
			invalidate();
			
			/* 延时修屏 */
			mHandler.postDelayed(mRepairRunnable, 10);
		}
	};
	
	/** 开启修屏动画 */
	public void startRepair(){
		mHandler.postDelayed(mRepairRunnable, 10);
	}
	
	/** 停止修屏动画 */
	public void stopRepair(){
		// removeCallbacks drops every pending post of the runnable, which ends the
		// self-rescheduling loop.
		mHandler.removeCallbacks(mRepairRunnable);
	}
}
