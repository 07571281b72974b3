/*
 * Runs a screen pixel test by filling the view with five solid colors in turn and recording each
 * touch-down as a marked bad point for the color shown at that moment. startTest clears the state
 * and schedules mColorChange 5 s later. Each run of mColorChange starts mScrollRunnable, which
 * slides the next color in from the right edge 20 px every 20 ms and then makes it current. The
 * same run reschedules itself, and after the last color the listener's onTestEnd is called.
 * showBadPoints switches to a review mode that draws every recorded point on white.
 */
package com.belvelor.phonedetectlib.ui.myview;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.belvelor.phonedetectlib.R;

import java.util.ArrayList;
import java.util.List;

public class TestScreenView extends View {

	/**
	 * Index i of mBadPoint holds the points marked while color i is shown, so both must keep the
	 * same length.
	 */
	private int[] mTestColor = new int[] {	 Color.RED, Color.GREEN,
											Color.BLUE, Color.WHITE, Color.BLACK };
	
	private static final int SCROLL_COLORCHANGE_DELAY = 5 * 1000;	// 颜色切换延迟
	private static final int SCROLL_STEP_DELAY = 20;			// 滚动间隔20毫秒
	private static final int SCROLL_STEP_PIXEL = 20;			// 滚动间隔20像素
	
	/**
	 * Replaced as a whole by startTest and showBadPoints, so callers holding an older list keep
	 * its contents.
	 */
	private List<ArrayList<PointF>> mBadPoint = new ArrayList<ArrayList<PointF>>();
	
	/**
	 * mCurIndex is the fully shown color, mNextIndex the color sliding in, and mOffsetX the left
	 * edge of the sliding band, which is 0 when no slide runs.
	 */
	private int mCurIndex = 0;
	private int mNextIndex = 0;
	private int mOffsetX = 0;
	
	private Bitmap mBmpBad = null;
	
	private Handler mHandler = new Handler();
	
	private boolean bShowBadPoints = false;
	
	private OnTestScreenListener mListener = null;
	
	/**
	 * Only the first accepted touch shows the dialog; startTest does not set this back to true.
	 */
	private boolean bFirstShowDialog = true;
	
	public TestScreenView(Context context) {
		super(context);
		init();
	}

	public TestScreenView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	private void init() {
		mBmpBad = BitmapFactory.decodeResource(getResources(), R.drawable.test_screen_bad_point);
		for(int i = 0; i < mTestColor.length; i++) {
			mBadPoint.add(new ArrayList<PointF>());
		}
	}
	
	// 得到坏点
	public List<ArrayList<PointF>> getBadPoints() {
		return mBadPoint;
	}
	
	// 是否有盲点
	public boolean hasDeadPixel() {
		// Indices 3 and 4 are WHITE and BLACK in mTestColor.
		return mBadPoint.get(3).size() > 0 || mBadPoint.get(4).size() > 0;
	}
	
	// 是否有坏点
	public boolean hasStayPixel() {
		boolean bRet = false;
		// True as soon as any color's list holds a point.
		for(int j = 0; j < mBadPoint.size(); j++) {
			if(mBadPoint.get(j).size() > 0) {
				bRet = true;
				break;
			}
		}
		return bRet;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		// In review mode the points of every color are drawn together, not only the current one.
		if (bShowBadPoints == true) {
			// 绘白
			canvas.drawColor(Color.WHITE);
			// 坏点
			int bmpWidth = mBmpBad.getWidth();
			int bmpHeight = mBmpBad.getHeight();
			for(int j = 0; j < mBadPoint.size(); j++) {
				List<PointF> badPoint = mBadPoint.get(j);
				for (int i = 0; i < badPoint.size(); i++) {
					PointF pf = badPoint.get(i);
					drawBadPoint(canvas, pf, bmpWidth, bmpHeight);
				}
			}
		} else {
			// 渐变色
			canvas.drawColor(mTestColor[mCurIndex]);
			// 坏点
			List<PointF> badPoint = mBadPoint.get(mCurIndex);
			int bmpWidth = mBmpBad.getWidth();
			int bmpHeight = mBmpBad.getHeight();
			for (int i = 0; i < badPoint.size(); i++) {
				PointF pf = badPoint.get(i);
				drawBadPoint(canvas, pf, bmpWidth, bmpHeight);
			}
			// 平移色带
			if (mOffsetX != 0) {
				Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
				paint.setColor(mTestColor[mNextIndex]);
				// The band spans from mOffsetX to the right edge; with a width of 1080 the first
				// slide step gives offset 1060, a 20 px strip.
				Rect rcNext = new Rect(mOffsetX, 0, getWidth(), getHeight());
				canvas.drawRect(rcNext, paint);
			}
		}
		super.onDraw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches are ignored while a slide runs, so a point is never filed under a color that is
		// being replaced.
		if (mOffsetX == 0 && bShowBadPoints == false) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				// The point goes into the current color's list, and its position there is kept so
				// Cancel can remove exactly this point.
				PointF pf = new PointF(event.getX(), event.getY());
				// 保存点
				mBadPoint.get(mCurIndex).add(pf);
				// 索引
				final int index = mBadPoint.get(mCurIndex).size() - 1;
				// 刷新
				postInvalidate();
				// 提示信息
				if (bFirstShowDialog == true) {
					bFirstShowDialog = false;
					// Color cycling pauses while the dialog is open; both buttons resume through
					// continueColorChange, which restarts the full 5 s wait.
					stopColorChange();
					final Context c = getContext();
					MessageDialog.showDialog(
							c,
							c.getString(R.string.s_testscreen_msg),
							c.getString(R.string.s_ok),
							new android.content.DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									continueColorChange();
								}
							}, c.getString(R.string.s_cancel),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									continueColorChange();
									if(mCurIndex >= 0 && mCurIndex < mBadPoint.size()) {
										mBadPoint.get(mCurIndex).remove(index);
									}
									postInvalidate();
								}
							});
				}
			}
		}
		return super.onTouchEvent(event);
	}
	
	public void startTest(OnTestScreenListener l) {
		mListener = l;
		bShowBadPoints = false;
		// Pending runnables are removed first so a restart never leaves two color-change chains
		// running.
		mHandler.removeCallbacks(mColorChange);
		mHandler.removeCallbacks(mScrollRunnable);
		mCurIndex = 0;
		mNextIndex = 0;
		mOffsetX = 0;
		// New lists rather than cleared ones, so a list handed out earlier by getBadPoints keeps
		// its points.
		mBadPoint = new ArrayList<ArrayList<PointF>>();
		for(int i = 0; i < mTestColor.length; i++) {
			mBadPoint.add(new ArrayList<PointF>());
		}
		postInvalidate();
		nextColor();
	}
	
	public void stopTest() {
		mListener = null;
		mOffsetX = 0;
		bShowBadPoints = false;
		mHandler.removeCallbacks(mColorChange);
		mHandler.removeCallbacks(mScrollRunnable);
	}
	
	private void stopColorChange() {
		mHandler.removeCallbacks(mColorChange);
	}
	
	private void continueColorChange() {
		mHandler.removeCallbacks(mColorChange);
		nextColor();
	}
	
	// 显示所有坏点
	public void showBadPoints(List<ArrayList<PointF>> list) {
		mBadPoint = list;
		bShowBadPoints = true;
		postInvalidate();
	}
	
	private void drawBadPoint(Canvas canvas, PointF pf, int bmpWidth, int bmpHeight) {
		// Centers the marker on the touch; integer division means a 15 px wide bitmap shifts by 7.
		float x = pf.x - bmpWidth / 2;
		float y = pf.y - bmpHeight / 2;
		canvas.drawBitmap(mBmpBad, x, y, null);
	}
	
	private Runnable mColorChange = new Runnable() {

		@Override
		public void run() {
			
			// 最后一个完成了，停止颜色切换
			if(mCurIndex == mTestColor.length - 1) {
				mHandler.removeCallbacks(mColorChange);
				mHandler.removeCallbacks(mScrollRunnable);
				if(mListener != null) {
					mListener.onTestEnd();
				}
			}
			else {	// 颜色切换
				// 移出滚动
				mHandler.removeCallbacks(mScrollRunnable);
				// 偏移
				mOffsetX = getWidth();
				// 下一颜色索引
				mNextIndex = mCurIndex + 1;
				// 启动滚动
				mHandler.postDelayed(mScrollRunnable, SCROLL_STEP_DELAY);
				// 下一个颜色切换
				nextColor();
			}
		}
	};
	
	private Runnable mScrollRunnable = new Runnable() {
		@Override
		public void run() {
			if(mOffsetX > 0) {
				// 负偏移，从右到左
				mOffsetX -= SCROLL_STEP_PIXEL;
				// Clamps the overshoot; e.g. a width of 1070 reaches -10 on the 54th step and
				// becomes 0, and the following run sees 0 and stops posting.
				if(mOffsetX <= 0) {
					mOffsetX = 0;
					mCurIndex = mNextIndex;
				}
				// 刷新
				postInvalidate();
				// 延迟
				mHandler.postDelayed(mScrollRunnable, SCROLL_STEP_DELAY);
			}
		}
	};
	
	private void nextColor() {
		mHandler.postDelayed(mColorChange, SCROLL_COLORCHANGE_DELAY);
	}
	
	public static interface OnTestScreenListener {
		public void onTestEnd();
	}
}
