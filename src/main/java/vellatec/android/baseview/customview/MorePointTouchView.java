/*
 * Records touch points as numbered circles for a multi-touch test, keyed by pointer index, and
 * tells a TestListener when the gesture starts and ends. onTouchEvent stores or moves points in
 * pointMap and invalidates; onDraw paints every stored point, so points stay on screen after a
 * finger lifts until clearPointMap is called. getPointMap returns the same map object that is
 * drawn.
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
import vellatec.android.baseview.view.activity.devicetest.TestListener;

import java.util.HashMap;

@SuppressLint("NewApi")
public class MorePointTouchView extends LinearLayout {
    Bitmap mBitmap;
    /**
     * Maps pointer index to a two-element array {x, y}; the arrays are updated in place.
     */
    HashMap<Integer, int[]> pointMap;
    TestListener mTestListener;

    public MorePointTouchView(Context context) {
        super(context);
        mContext = context;
        initBitmap();
    }

    public MorePointTouchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initBitmap();
    }

    public MorePointTouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initBitmap();
    }

    Context mContext;


    private void initBitmap() {
        if (mBitmap == null)
            mBitmap = BitmapFactory.decodeResource(mContext.getResources(),
                    R.drawable.icon_round);
        pointMap = new HashMap<Integer, int[]>();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        invalidateTouchPoint(canvas);
    }


    private int lastX, lastY;

    private void invalidateTouchPoint(Canvas canvas) {
        TextPaint mpaint = new TextPaint();
        mpaint.setColor(mContext.getResources().getColor(R.color.white));
        mpaint.setFakeBoldText(true);
        // Text is half the circle bitmap's width with its baseline a quarter width below the
        // centre, roughly centring the label; the label is the pointer index, so the first finger
        // shows 0.
        mpaint.setTextSize(mBitmap.getWidth() / 2);
        mpaint.setTextAlign(Paint.Align.CENTER);
        for (int i : pointMap.keySet()) {
            lastX = pointMap.get(i)[0];
            lastY = pointMap.get(i)[1];
            canvas.drawBitmap(mBitmap, lastX - mBitmap.getWidth() / 2, lastY
                    - mBitmap.getWidth() / 2, null);
            canvas.drawText("" + i, lastX, lastY + mBitmap.getWidth() / 4, mpaint);
        }

    }

    public void setTestListener(TestListener mTestListener) {
        this.mTestListener = mTestListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int mAction = event.getAction();
        boolean isMove = (mAction & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_MOVE;
        int first = isMove ? 0 : event.getActionIndex();//获取当前触摸点的索引值
        int last = isMove ? event.getPointerCount() - 1 : first;
        for (int index = first; index <= last; index++) {
        final int x = (int) event.getX(index);
        final int y = (int) event.getY(index);
        // A move event updates every pointer; other events update only the pointer at their action index.
        if (pointMap.containsKey(index)) {
            // A stored point does not follow its pointer when the new spot lies within one bitmap
            // width, in both x and y, of another stored point; e.g. width 80, point 1 at (200,
            // 300) and pointer 0 at (250, 340) give 50 and 40, both under 80, so point 0 stays
            // put.
            boolean isOtherPoint = false;
            for (int i : pointMap.keySet()) {
                if (i != index && Math.abs(pointMap.get(i)[0] - x) < mBitmap.getWidth() &&
                        Math.abs(pointMap.get(i)[1] - y) < mBitmap.getWidth()) {
                    isOtherPoint = true;

                    break;
                }
            }

            /*不在范围内更改位置**/
            if (!isOtherPoint) {
                pointMap.get(index)[0] = x;
                pointMap.get(index)[1] = y;
            }
        } else {
            // A new pointer index gets its own entry, which nothing here removes.
            int[] point = {x, y};
            pointMap.put(index, point);
        }
        }
        invalidate();

        // Returning true for down, up and pointer events keeps this view receiving the rest of the
        // gesture; ACTION_DOWN starts the test and ACTION_UP, the last finger lifting, ends it.
        switch (mAction & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                if (mTestListener != null)
                    mTestListener.startTest();
                return true;
            case MotionEvent.ACTION_MOVE:
                return super.onTouchEvent(event);

            case MotionEvent.ACTION_UP:
                if (mTestListener != null)
                    mTestListener.endTest();
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                return true;


        }
        return super.onTouchEvent(event);
    }


    public HashMap<Integer, int[]> getPointMap() {
        return pointMap;
    }

    public void clearPointMap() {
        pointMap.clear();
    }
}
