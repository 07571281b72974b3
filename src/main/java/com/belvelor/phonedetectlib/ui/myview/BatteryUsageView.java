/*
 * Draws a battery gauge from three drawables: a background, a fill image cut away from the top so
 * only the lower `percent` share shows, and a charging or discharging icon centered on top. The
 * view is always measured to the background bitmap's exact size, so all drawing uses that bitmap's
 * coordinates. setPercent and setAnimPercent write `percent` under a lock on the view and bump
 * mAnimGen. The background thread started by setAnimPercent steps the value up and quits once that
 * counter moves past its own generation, while onDraw reads `percent` on the UI thread.
 */
package com.belvelor.phonedetectlib.ui.myview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

import com.belvelor.phonedetectlib.R;
import com.belvelor.phonedetectlib.tools.BitmapTools;

import java.lang.ref.SoftReference;

/**电池管电量视图
 */
public class BatteryUsageView extends View{
	/* 动画效果时间 */
	private final int mIntAnimTime = 900;
	/* 是否充电 */
	private boolean isCharging = false;
	/* 图片 */
	private SoftReference<Bitmap> softBmpBg 		= null;		//背景图片
	private SoftReference<Bitmap> softBmpCharging 	= null;		//充电
	private SoftReference<Bitmap> softBmpDischarging 	= null;		//放电
	private SoftReference<Bitmap> softBmpUsage 		= null;		//用量
	
	/* 画笔对象 */
	private Paint mPaint 			= null;
	
	/* 百分比 */
	private volatile float percent 			= 0.0f;
	
	/* 动画序号 */
	private int mAnimGen = 0;

	public BatteryUsageView(Context context) {
		super(context);
	}
	
	public BatteryUsageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
    public BatteryUsageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
    	super.onDraw(canvas);
    	
    	if(mPaint == null){
    		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    	}
    	
    	/* 获取图片 */
		Bitmap bitmapBg = BitmapTools.getSoftReferenceBitmap(getContext(), softBmpBg, R.drawable.battery_vit_1);
		Bitmap bitmapCtrl = null;
		// The icon follows isCharging as of this draw; setCharging itself requests no redraw, so a
		// change shows on the next onDraw.
		if(isCharging){
			bitmapCtrl =  BitmapTools.getSoftReferenceBitmap(getContext(), softBmpCharging, R.drawable.icon_lightning);
		}
		else{
			bitmapCtrl =  BitmapTools.getSoftReferenceBitmap(getContext(), softBmpDischarging, R.drawable.icon_lightning_2);
		}
		Bitmap bitmapUsage = BitmapTools.getSoftReferenceBitmap(getContext(), softBmpUsage, R.drawable.battery_vit_2);
		
		int mWidth = bitmapBg.getWidth();
    	int mHeight = bitmapBg.getHeight();
    	
    	/* 背景图显示效果 */
		canvas.drawBitmap(bitmapBg, 0, 0, null);
		
		/* 电量图按百分比裁剪 */
		Bitmap bBit = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
		// The fill is composed on its own ARGB_8888 bitmap, so the SRC_OUT clear below removes
		// only fill pixels and leaves the background already drawn on the main canvas untouched.
		Canvas bCanvas = new Canvas(bBit);
		bCanvas.drawBitmap(bitmapUsage, 0, 0,  null);
		
		mPaint.setColor(Color.TRANSPARENT);
		// SRC_OUT with a transparent source gives zero alpha wherever it draws, so the rectangle
		// erases the fill under it.
		mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
		// The rectangle runs from the top down to mHeight*(1-percent); with a height of 100 and
		// percent 0.25 it clears rows 0 to 75, leaving the bottom 25 rows of fill visible.
		bCanvas.drawRect(0, 0, mWidth, mHeight*(1-percent), mPaint);
		
		bCanvas.save(Canvas.ALL_SAVE_FLAG);
		bCanvas.restore();
		canvas.drawBitmap(bBit, 0f, 0f, null);
		
		/* 充电图显示效果 */
		int mHeightCtrl = bitmapCtrl.getHeight();
		int mWidthCtrl = bitmapCtrl.getWidth();
		// Integer halving of the size difference centers the icon within the background.
		canvas.drawBitmap(bitmapCtrl, (mWidth - mWidthCtrl)/2 , (mHeight - mHeightCtrl)/2 , null);
    }
    
    /** 
     * 设置充电百分比(无动画) 
     * @param percent 百分比,精确到小数点后两位
     */  
    public void setPercent(float percent) {
        // Rounds to two decimals, so 0.456 becomes 0.46. A running animation stops here.
        synchronized(this){
        	// Bumping the generation under the same lock makes any running animation thread see a
        	// new value and stop before it writes again.
        	mAnimGen++;
        	this.percent = Math.round(percent * 100)/100f;
        }
        this.postInvalidate();
    }
    
    /** 
     * 设置充电百分比(有动画)(此函数一般用于延时更新) 
     * @param percent 百分比
     */  
    public void setAnimPercent(float percent) {
        final int gen;
        final int percentI;
        synchronized(this){
        	gen = ++mAnimGen;
        	this.percent = Math.round(percent * 100)/100f;
        	// Converted to whole percent steps for the animation loop; 0.5 gives 50.
        	percentI = (int)(this.percent*100);
        }
        // Zero or a negative value needs no animation and would otherwise divide by zero when
        // computing sleepTime.
        if(percentI <= 0){
        	this.postInvalidate();
        	return;
        }
        // Spreads the animation over about mIntAnimTime ms: 50 steps give 900/50 = 18 ms per step,
        // with 51 steps from 0 through 50 inclusive.
        final int sleepTime = mIntAnimTime/percentI;
        new Thread(){
        	@Override
        	public void run() {
        		int index = 0;
        		while(index <= percentI){
        			synchronized(BatteryUsageView.this){
        				// A later setPercent or setAnimPercent changed mAnimGen, so this thread
        				// quits without overwriting the newer value.
        				if(gen != mAnimGen){
        					break;
        				}
        				BatteryUsageView.this.percent = index/100f;
        			}
        			try {
						Thread.sleep(sleepTime);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
        			// postInvalidate is used because this loop runs off the UI thread.
        			postInvalidate();
        			index++;
        		}
        	}
        }.start();
        
    }
    
    /** 
     * 设置是否充电
     * @param isCharging true表示显示充电图标  false表示显示放电图标
     */  
    public void setCharging(boolean isCharging) {
        this.isCharging = isCharging;
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    	/* 获取背景图片高度，宽度 */
    	Bitmap bitmapBg = BitmapFactory.decodeResource(getResources(), R.drawable.battery_vit_1);
    	int mHeight = bitmapBg.getHeight();
    	int mWidth = bitmapBg.getWidth();
        // EXACTLY specs ignore the parent's constraints, so the view always takes the background
        // bitmap's size.
        super.onMeasure(MeasureSpec.makeMeasureSpec(mWidth, MeasureSpec.EXACTLY),  
        		MeasureSpec.makeMeasureSpec(mHeight, MeasureSpec.EXACTLY)); 
    }
}
