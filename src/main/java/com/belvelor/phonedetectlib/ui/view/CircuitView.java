/*
 * Shows a circuit image picked from assets by screen width, centered horizontally and at first
 * aligned to the bottom, and scrolls it vertically on a Timer thread. scroll splits a distance
 * into 6 px steps spread over a duration. Each ScrollTask tick applies one step under the view's
 * lock, clamps the offset and posts onScrollEnd back through the Handler once the steps are used
 * up. stop and detaching set bStop so the next tick cancels the task.
 */
package com.belvelor.phonedetectlib.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

/**使用说明：add到<FrameLayout>里，建议高宽设置为wrap_content
	<com.belvelor.phonedetectlib.ui.view.CircuitView
	android:layout_width="wrap_content"
	android:layout_height="wrap_content">
**/

/* 一、线路图根据屏幕宽度自动选择，位于assets文件夹
	phone/phone_[屏幕宽度]/test_auto_circuit.jpg
	如手机分辨率为540*960，文件为：assets/phone/phone_540/test_auto_circuit.jpg
	没有对应宽度的图片时，使用phone_800的图片
	图像不拉伸，水平居中，初始时底部对齐
  二、提供手动滚动图像方法
	1、scroll(int dy, int duration, OnScrollListener listener)，dy为正数时图像向下移动，为负数时向上移动
	2、stop()，停止滚动
	3、实现滚动监听接口（OnScrollListener：onScrollEnd()）
*/
public class CircuitView extends FrameLayout {

	private static final int PER_STEP_PIXEL = 6;
	
	private Bitmap mCircuitBmp = null;
	private int mOffsetY, mOffsetX;
	private boolean bInit = false;
	private OnScrollListener listener = null;
	private boolean bStop = false;
	
	// 像素偏移
	private int mStepCount = 0;		// 一次滑动步骤数量
	/**
	 * mStepCount is the number of steps left, mStepPixel the size of each step, and mDy the
	 * distance still to move.
	 */
	private int mStepPixel = 0;		// 每一步像素数量
	private int mDy = 0;
	
	/**
	 * ScrollTask runs on this Timer's thread, which is why state shared with drawing is accessed
	 * under the view's lock.
	 */
	private Timer mTimer = new Timer();
	
	private ScrollTask mTask = null;
	
	private Handler mHandler = new Handler();
	
	public CircuitView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mCircuitBmp = getCircuit();
	}

	// 当前手机屏幕宽度
	private Bitmap getCircuit() {
		// 当前屏幕宽度
		Bitmap bm = getCircuit(getDisplay(getContext())[0]);
		// 如果当前屏幕宽度的assets没有该图片，使用宽度800的图片
		if(bm == null)
			bm = getCircuit(800);
		return bm;
	}
	
	/**
	 * Returns {width, height} of the default display in pixels.
	 */
	public static int[] getDisplay(Context c) {
		DisplayMetrics outMetrics = new DisplayMetrics();
		WindowManager winMgr = (WindowManager)c.getSystemService(Context.WINDOW_SERVICE);
		winMgr.getDefaultDisplay().getMetrics(outMetrics);
		return new int[]{outMetrics.widthPixels, outMetrics.heightPixels};
	}
	
	private Bitmap getCircuit(int screenWidth) {
		// 资源文件名
		String name = "phone/phone_" + screenWidth + "/test_auto_circuit.jpg";
		// 资源图片
		return getBitmapFromAssets(getContext(), name);
	}
	
	/**
	 * Returns null when the asset cannot be opened, which lets getCircuit fall back to the
	 * width-800 image.
	 */
	private Bitmap getBitmapFromAssets(Context c, String path) {
		// 资源文件
		InputStream is = null;
		// 打开像素数据流
		try {
			is = c.getAssets().open(path);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// 解码内容
		if(is == null)
			return null;
		
		Bitmap bitmap = BitmapFactory.decodeStream(is);
		try {
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}
	
	@Override
	protected synchronized void dispatchDraw(Canvas canvas) {
		
		// Offsets are set at the first draw because the view size is 0 before layout; a 2000 px
		// bitmap in an 800 px view gives mOffsetY -1200, and an 800 px bitmap in a 720 px view
		// gives mOffsetX -40.
		if(bInit == false) {
			// 偏移底部
			mOffsetY = -(mCircuitBmp.getHeight() - getHeight());
			// 图像居中显示
			mOffsetX = (getWidth() - mCircuitBmp.getWidth()) / 2;
			bInit = true;
		}
		// 绘制位图
		canvas.drawBitmap(mCircuitBmp, mOffsetX, mOffsetY, null);
		super.dispatchDraw(canvas);
	}
	
	public int getCircuitHeight() {
		return mCircuitBmp.getHeight();
	}
	
	public synchronized int getOffsetY() {
		return mOffsetY;
	}
	
	public synchronized void stop() {
		bStop = true;
	}
	
	public synchronized void scroll(int dy, int duration, OnScrollListener l) {
		// With no distance the listener is called at once, on the caller's thread.
		if(dy == 0) {
			if(l != null) {
				l.onScrollEnd();
			}
		}
		else {
			cancelTask();
			bStop = false;
			listener = l;
			// 计算移动步骤
			mDy = dy;
			mStepPixel = PER_STEP_PIXEL;
			// E.g. dy -100 gives ceil(100/6) = 17 steps; with a duration of 1700 each tick comes
			// 100 ms apart. Timer.schedule rejects a period of 0, so duration must be at least
			// mStepCount ms.
			mStepCount = (int) Math.ceil(Math.abs(dy) / (1.0f * mStepPixel));
			int delay = duration / mStepCount;
			mTask = new ScrollTask();
			mTimer.schedule(mTask, delay, delay);
		}
	}
	
	/**
	 * Keeps mOffsetY within [-(bitmap height - view height), 0], e.g. [-1200, 0] for a 2000 px
	 * bitmap in an 800 px view.
	 */
	private void updateScrollPosition() {
		// 向上边界
		if (mOffsetY > 0) {
			mOffsetY = 0;
		}
		// 向下边界
		final int minY = -(mCircuitBmp.getHeight() - getHeight());
		if (mOffsetY < minY) {
			mOffsetY = minY;
		}
	}
	
	public static interface OnScrollListener {
		public void onScrollEnd();
	}
	
	private class ScrollTask extends TimerTask {
		@Override
		public void run() {
			// For 17 steps, ticks 1 to 16 each move 6 px, tick 17 moves the last 4 px, tick 18
			// moves 0, and tick 19 reports the end.
			synchronized(CircuitView.this) {
			if(bStop == true) {
				cancelTask();
			}
			// 当前步骤小于0，完成
			else if(mStepCount < 0) {
				if(listener != null) {
					// The callback runs on the Handler's thread and clears listener afterwards so
					// it fires once per scroll.
					mHandler.post(new Runnable() {
						
						@Override
						public void run() {
							listener.onScrollEnd();
							listener = null;
						}
					});
				}
				cancelTask();
			}
			else {
				// 步骤
				mStepCount--;
				// 最后一步完成
				if(mStepCount <= 0) {
					mOffsetY += mDy;
					mDy = 0;
				}
				// 不是最后一步
				else {
					// 向上
					if(mDy < 0) {
						// 向上，加上步骤像素
						mDy += mStepPixel;
						// 向上，减去步骤像素
						mOffsetY -= mStepPixel;
					}
					// 向下
					else {
						mDy -= mStepPixel;
						mOffsetY += mStepPixel;
					}
				}
				// 更新滚动位置
				updateScrollPosition();
				// 刷新
				postInvalidate();
			}
			}
		}
	}
	
	/**
	 * TimerTask.cancel only stops future runs; a tick already inside run finishes.
	 */
	private synchronized void cancelTask() {
		if(mTask != null) {
			mTask.cancel();
			mTask = null;
		}
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Rebuilds the bitmap and timer freed by an earlier detach; bInit is not reset, so the
		// previous offsets are kept.
		if(mCircuitBmp == null) {
			mCircuitBmp = getCircuit();
		}
		if(mTimer == null) {
			mTimer = new Timer();
		}
	}
	
	@Override
	protected synchronized void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// A tick already waiting for the lock then stops instead of reading the freed bitmap.
		bStop = true;
		if(mCircuitBmp != null && mCircuitBmp.isRecycled() == false) {
			mCircuitBmp.recycle();
			mCircuitBmp = null;
		}
		if(mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
	}
}
