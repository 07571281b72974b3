/*
 * Custom LinearLayout that marks touch points. Each time a finger lifts, its position is stored
 * under a running index, and the view redraws an icon_round bitmap centred on every stored point.
 * Callers read the stored points through getPointMap and the icon radius through getPointR.
 * clearPointMap empties the points and restarts the index at 0.
 */
package vellatec.android.baseview.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import vellatec.android.R;

import java.util.HashMap;
import java.util.Iterator;

/**
 * 自定义的标点View
 * 
 */
@SuppressLint("NewApi")
public class BadPointTestView extends LinearLayout
{
	private int lastX;
	private int lastY;
	int r;
	Bitmap mBitmap;
	Context mContext;
	/**
	 * 第几个点
	 */
	int index;
	/**
	 * point对应map，控制多点消失
	 */
	HashMap<Integer, int[]> pointMap;

	public BadPointTestView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		mContext = context;
		initBitmap();
	}

	public BadPointTestView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		mContext = context;
		initBitmap();
	}

	public BadPointTestView(Context context)
	{
		super(context);
		mContext = context;
		initBitmap();
	}

	/**
	 * Decodes the marker bitmap once and sets r to half its width, then creates a fresh empty
	 * point map. Every constructor calls this.
	 */
	private void initBitmap()
	{
		if (mBitmap == null)
		{
			mBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon_round);
			r = mBitmap.getWidth() / 2;
		}
		pointMap = new HashMap<Integer, int[]>();
	}

	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		invalidateTouchPoint(canvas);
	}

	/**
	 * The bitmap's top-left corner is shifted by half its width on both axes. For example, a
	 * 40px-wide icon at (100, 200) is drawn from (80, 180).
	 */
	private void invalidateTouchPoint(Canvas canvas)
	{

		TextPaint mpaint = new TextPaint();
		mpaint.setColor(mContext.getResources().getColor(R.color.white));
		mpaint.setFakeBoldText(true);
		mpaint.setTextSize(100);
		mpaint.setTextAlign(Paint.Align.CENTER);
		Iterator it = pointMap.keySet().iterator();
		while (it.hasNext())
		{
			int i = (Integer) it.next();
			lastX = pointMap.get(i)[0];
			lastY = pointMap.get(i)[1];
			canvas.drawBitmap(mBitmap, lastX - mBitmap.getWidth() / 2, lastY - mBitmap.getWidth() / 2, null);
		}
	}

	public boolean onTouchEvent(MotionEvent event)
	{
		// Coordinates come from the pointer that caused this event, so a second finger's lift
		// records that finger's position.
		int x = (int) event.getX(event.getActionIndex());
		int y = (int) event.getY(event.getActionIndex());

		boolean handled = false;
		switch (event.getAction() & MotionEvent.ACTION_MASK)
		{
			case MotionEvent.ACTION_DOWN:// 一个手指按下
			case MotionEvent.ACTION_POINTER_DOWN://多个手指按下
				// Claiming the down events makes the later move and up events arrive here.
				handled = true;// 为了完整的手势事件 就拦截Down事件 是后面的Move Up事件 能够被处理
				break;
			case MotionEvent.ACTION_POINTER_UP://多个手指离开
			case MotionEvent.ACTION_UP://一个手指离开
				// Stores the lift point under the current index and then advances the index, so
				// each lift adds one more marker until clearPointMap resets it.
				if (pointMap.containsKey(index))
				{
					pointMap.get(index)[0] = x;
					pointMap.get(index)[1] = y;
				}
				else
				{
					int point[] = { x, y };
					pointMap.put(index, point);
				}
				index++;
				invalidate();
				handled = true;
				break;
			case MotionEvent.ACTION_MOVE:
				System.out.println("i" + index);
				handled = super.onTouchEvent(event);
				break;
			default:
				handled = super.onTouchEvent(event);
				break;
		}
		return handled;
	}

	/**
	 * Returns the live map itself, so changes made by the caller affect what onDraw draws.
	 */
	public HashMap<Integer, int[]> getPointMap()
	{
		return pointMap;
	}

	public int getPointR()
	{
		return r;
	}

	/**
	 * Does not call invalidate, so markers already drawn stay on screen until the next redraw.
	 */
	public void clearPointMap()
	{
		index = 0;
		pointMap.clear();
	}
}
