/*
 * Draws a horizontal thermometer: three labels across the top, a stretched nine-patch scale under
 * them, a buoy slid along the scale by temperature, and beneath it a caption and the value
 * coloured by range. Each constructor runs loadResource, which reads colour and sizes and then
 * calls initSrc for the strings and the paint that onDraw measures. setCurrTemp rounds the value,
 * picks mNumColor and redraws. onMeasure keeps the parent's width and takes the height from
 * calcViewHeight. onDraw and calcViewHeight share mPaint, and each sets its colour and size before
 * use.
 */
package com.belvelor.phonedetectlib.ui.myview;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.belvelor.phonedetectlib.R;
import com.belvelor.phonedetectlib.tools.BitmapTools;

import java.lang.ref.SoftReference;

/**
 * Battery temperature view
 */
public class BatteryTempView extends View {
	/**
	 * The scale spans totalScale degrees starting at -unintScale, with centerX = w*(temp+16)/67.
	 * So -16 maps to 0, 51 maps to w, and 35.5 on a 670 px view maps to 515.
	 */
	private final int totalScale = 67;	// define the scale the temperature interval
	private final int unintScale = 16;
	private Paint mPaint;
	private float temp  = 0f;
	private String strTempCool = null;
	private String strTempHot = null;
	private String strTempFit = null;
	private String strCurrTemp = null;
	private String strSymbol = null;
	private SoftReference<Bitmap> softBmpFeet = null;  
    private SoftReference<Bitmap> softBmpBuoy = null;  
    private int mTextColor; 
    private int mNumColor;
    private float mTextSize;
    private float mNumSize;

	public BatteryTempView(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadResource(context,attrs);
	}

	public BatteryTempView(Context context) {
		super(context);
		loadResource(context,null);
	}
	
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		if (mPaint==null) mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		int w = getWidth();
		// three scales
		mPaint.setColor(mTextColor);
		mPaint.setTextSize(mTextSize);
		float w1 = mPaint.measureText(strTempCool);
		float w2 = mPaint.measureText(strTempFit);
		float w3 = mPaint.measureText(strTempHot);
		Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
		// text of background and display region definition
		canvas.drawText(strTempCool, w1, Math.abs(fontMetrics.top), mPaint);
		canvas.drawText(strTempFit, (w-w2)/2, Math.abs(fontMetrics.top), mPaint);
		canvas.drawText(strTempHot, w-2*w3, Math.abs(fontMetrics.top), mPaint);
		// graduated ruler
		Bitmap bmpTemp = BitmapTools.getSoftReferenceBitmap(getContext(), softBmpFeet, R.drawable.temperature_feet);  
		NinePatch bmPatch = new NinePatch(bmpTemp,bmpTemp.getNinePatchChunk(),null);
		Rect rect = new Rect();
		rect.top = (int) Math.abs(fontMetrics.top);
		rect.left = 0;
		rect.bottom = (int) Math.abs(fontMetrics.top)*3;
		rect.right = w;
		bmPatch.draw(canvas, rect);
		// buoy
		Bitmap bmpBuoyTemp = BitmapTools.getSoftReferenceBitmap(getContext(), softBmpBuoy, R.drawable.temperature_feet_buoy);  
		NinePatch bmBuoyPatch = new NinePatch(bmpBuoyTemp,bmpBuoyTemp.getNinePatchChunk(),null);
		int bmpW = bmpBuoyTemp.getWidth();
		int bmpH = bmpBuoyTemp.getHeight();
		// horizontal movement
		int centerX = (int) (w * (temp+unintScale) / totalScale);
		// The buoy is centred 5 px below the ruler band, which runs from one to three text-font
		// tops.
		int centerY = (int) Math.abs(fontMetrics.top)*3+5;	// 5 for adjustment
		rect.top = centerY - bmpH/2;
		rect.left = centerX - bmpW/2;
		rect.bottom = centerY + bmpH/2;
		rect.right = centerX + bmpW/2;
		bmBuoyPatch.draw(canvas, rect);
		// current battery temp text
		float currTempW = mPaint.measureText(strCurrTemp);
		// The caption is centred on the buoy, while the value below reuses the caption's left edge
		// and is not centred itself.
		float wTemp = centerX-currTempW/2;
		float hTemp = centerY+Math.abs(fontMetrics.top)*1.5f;
		canvas.drawText(strCurrTemp, wTemp, hTemp+5, mPaint);	// 5 the adjustment
		// temperature value followed by the unit symbol
		String strCurrTemp = temp+strSymbol;
		mPaint.setColor(mNumColor);
		mPaint.setTextSize(mNumSize);
	    canvas.drawText(strCurrTemp, wTemp, hTemp+Math.abs(mPaint.getFontMetrics().top), mPaint);
	}
	
	/**
	 * calculate view height value
	 */
	private int calcViewHeight() {
		if (mPaint==null) mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setTextSize(mTextSize);
		Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
		// read buoy bitmap height value
		Bitmap bmpBuoyTemp = BitmapTools.getSoftReferenceBitmap(getContext(), softBmpBuoy, R.drawable.temperature_feet_buoy);  
		int bmpH = bmpBuoyTemp.getHeight();
		// according to numsize set the font, calculate the height value
		mPaint.setTextSize(mNumSize);
		Paint.FontMetrics fontMetrics2 = mPaint.getFontMetrics();
		// The height is four text-font tops, plus the buoy height, plus one number-font top, plus
		// 5. With tops 20 and 30 and a buoy of 30: 80+30+30+5 = 145. The cast comes before the
		// multiply, so a top of 20.6 counts as 80.
		return (int) Math.abs(fontMetrics.top)*4+bmpH+(int) Math.abs(fontMetrics2.top)+5; // 5 for view spacing adjustment
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, 
				MeasureSpec.makeMeasureSpec(calcViewHeight(),
						MeasureSpec.EXACTLY));
	}
	
	/**
	 * set the temperature value
	 * @param value temperature
	 */
	public void setCurrTemp(float value) {
		// The shown value is rounded to one decimal, so 36.47 becomes 36.5. The colour instead
		// uses the raw value truncated toward zero: 34.9 is green and 35.0 is orange, while
		// anything from -0.99 to 0.99 becomes 0 and is blue. Until this method runs, mNumColor is
		// 0, which is transparent.
		temp = Math.round(value * 10) / 10.0f;
		int tempTemp = (int)value;
		if (tempTemp>0 && tempTemp<35) {
			mNumColor = getResources().getColor(R.color.c_bd_text_green);
		} else if (tempTemp>=35) {
			mNumColor = getResources().getColor(R.color.c_bd_text_orange);
		} else if (tempTemp<=0) {
			mNumColor = getResources().getColor(R.color.c_bd_text_blue);
		}
		invalidate();
	}
	
	/**
	 * initialize  variables
	 */
	private void initSrc() {
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		Resources res = getResources();
		strTempCool = res.getString(R.string.s_temp_cool);  // cool
		strTempHot = res.getString(R.string.s_temp_hot);	// hot
		strTempFit = res.getString(R.string.s_temp_fit);	// fit
		strCurrTemp = res.getString(R.string.s_curr_temp);	// current battery temperature
		strSymbol = res.getString(R.string.s_battery_temp_symbol);
	}
	
	private void loadResource(Context context,AttributeSet attrs) {
		if (attrs != null) {
			Resources resource = this.getResources();
			// read the attributes set in the layout
			TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.BatteryTempView);
			mTextColor = a.getColor(R.styleable.BatteryTempView_textcolor, resource.getColor(R.color.c_bd_text));
			// The attribute path defaults the label size to d_center_textsize_24, while the
			// code-only path below uses d_center_textsize_36 for both sizes.
			mTextSize = a.getDimension(R.styleable.BatteryTempView_textsize, resource.getDimension(R.dimen.d_center_textsize_24));
			mNumSize = a.getDimension(R.styleable.BatteryTempView_numsize, resource.getDimension(R.dimen.d_center_textsize_36));
			a.recycle();
		} else {
			mTextColor = context.getResources().getColor(R.color.c_bd_text);
			mTextSize = context.getResources().getDimension(R.dimen.d_center_textsize_36);
			mNumSize = context.getResources().getDimension(R.dimen.d_center_textsize_36);
		}
		
		// Runs last in both branches, so the strings and mPaint exist before the first measure or
		// draw.
		initSrc();
	}
}
