package com.belvelor.phonedetectlib.ui.myview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.belvelor.phonedetectlib.R;

/**
 *  Battery life view, drawn from an upper half circle, a lower quarter circle and an arrow
 */

public class BatteryLifeView extends View {

	private Paint mPaint;
	private int   percent;
	/**
	 * A full 100 percent stands for maxYear years. The part below a whole year is shown in months,
	 * with month12 months to a year.
	 */
	private final int maxYear   = 5;
	private final int month12   = 12;
	private String strTime = "";
	private String strLife = "";
	private int    viewW   = 0;
	private int    viewH   = 0;

	public BatteryLifeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public BatteryLifeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BatteryLifeView(Context context) {
		super(context);
	}
	
	/**
	 * Sets the battery life percentage
	 * @param per percentage from 0 to 100
	 */
	public void setPercent(int per) {
		this.percent = per;
		
		// 100% corresponds to maxYear years
		float realPer = Math.round(percent / 100.0f * 100) / 100.0f;
		// realPer equals percent/100 rounded to two places. Example: 37 gives 0.37 × 5 = 1.85, so
		// perYear is 1 and (0.85 × 12) truncates to 10 months.
		float per1 = realPer * maxYear;
		int perYear = (int)per1;	// The current number of year
		int months = (int) ((per1 - perYear) * month12);	// The current number of month
		
		Resources res = getResources();
		String str1 = res.getString(R.string.s_battery_life_year);	 // One year
		String str2 = res.getString(R.string.s_battery_life_month);	 // One month
		
		StringBuilder strBuffer = new StringBuilder();
		// At 0 percent both counts are 0, so the month string is shown with 0. perYear reaches
		// maxYear only at 100 percent.
		if (perYear == 0) {
			// time less than 1 year，show only the number of months
			strBuffer.append(String.format(str2, months)); 
		} else if (perYear==maxYear || months==0) {
			// show complete years only
			strBuffer.append(String.format(str1, perYear));
		} else {
			// show years and months
			strBuffer.append(String.format(str1, perYear));
			strBuffer.append(String.format(str2, months));
		}
		strTime = strBuffer.toString();
		strLife = res.getString(R.string.s_battery_life);
		
		invalidate();
	}
	
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		if (mPaint==null) mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		
		Bitmap bmpUp = null;
		Bitmap bmpDown = null;

		// circle is following and according to the percentage changing, imaging from upper half circle and lower quarter circle
		bmpUp = BitmapFactory.decodeResource(getResources(), R.drawable.circle_life_2);
		// Every draw decodes these drawables again. The upper image sets the top part's width and
		// height, and the lower image is drawn right below it at b1_h.
		bmpDown = BitmapFactory.decodeResource(getResources(), R.drawable.circle_life_4);
		int b1_w = bmpUp.getWidth();
		int b1_h = bmpUp.getHeight();
		/**	draw background	**/
		// draw upper half circle
		canvas.drawBitmap(bmpUp, 0,  0, null);
		// draw lower quarter circle
		canvas.drawBitmap(bmpDown, 0,  b1_h, null);
		
		Bitmap bmpCut = null;
		/** draw upper half arc **/
		bmpCut = BitmapFactory.decodeResource(getResources(), R.drawable.circle_life_1);
		// generate new bitmap（not modify bitmap private object）
		Bitmap bmpBe = Bitmap.createBitmap(b1_w, b1_h, Bitmap.Config.ARGB_8888);
		// using canvas，configure new Bitmap
		Canvas canvas1 = new Canvas(bmpBe);
		// drawing one bitmap to bmpBe object through canvas
	    canvas1.drawBitmap(bmpCut, 0, 0, null);
	    // modify the canvas mode，using library Paint which already initialize
		RectF rectf = new RectF();
		rectf.top = 0;
		rectf.left = 0;
		// The oval is twice the upper bitmap's height. It is therefore a full circle whose centre
		// (b1_w/2, b1_h) lies on the seam between the two images, the same point as fixW and fixH.
		rectf.bottom = b1_h*2;
		rectf.right = b1_w;
		mPaint.setColor(0);	// configure as transparent color
	    // SRC_OUT with a fully transparent colour leaves alpha 0 wherever it draws. The wedge
	    // therefore erases pixels of the copy in bmpBe instead of painting over them.
	    mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
	    //fill the background in outer ring to transparent
	    int angle = (int) ((100-percent) * 1.8f);	// (100-percent)/(100)*180
	    // The erased wedge starts at 9 o'clock and runs clockwise over the unreached share of 180
	    // degrees. Example: percent 40 gives (int)(60 × 1.8) = 108 degrees erased. At 100 nothing
	    // is erased; at 0 the whole upper arc is.
	    canvas1.drawArc(rectf, -180,angle, true, mPaint);
	    
	    canvas1.save(Canvas.ALL_SAVE_FLAG);
	    canvas1.restore();	// save the image to bmpBe
	    
	    canvas.drawBitmap(bmpBe, 0, 0, null);	// draw to the canvas
	    
		/** draw lower arc **/
	    bmpCut = BitmapFactory.decodeResource(getResources(), R.drawable.circle_life_3);
	    // The lower quarter has only three states: full at 100, empty at 0, and otherwise its left
	    // half erased.
	    if (percent==100) {
	    	// if percentage for 100, draw the full arc
	    	canvas.drawBitmap(bmpCut, 0,  b1_h, null);
	    } else if (percent==0) {
	    	// if percentage for 0, draw the background directly
	    	canvas.drawBitmap(bmpDown, 0,  b1_h, null);
	    } else {
	    	int b2_h = bmpDown.getHeight();
	    	int b2_w = bmpDown.getWidth();
	    	// create a new bitmap hidden according to displaying
	    	Bitmap bmpBe2 = Bitmap.createBitmap(b2_w, b2_h, Bitmap.Config.ARGB_8888);
	    	//using canvas，configure new Bitmap
	    	Canvas canvas2 = new Canvas(bmpBe2);	

	    	// drawing one bitmap to bmpBe2 object through canvas
	    	canvas2.drawBitmap(bmpCut, 0, 0, null);
	    	// The left-half clear below reuses mPaint while it still has colour 0 and SRC_OUT from
	    	// the upper arc. The Xfermode reset must stay after this step.
	    	RectF rectf2 = new RectF();
	    	rectf2.top = 0;
	    	rectf2.left = 0;
	    	rectf2.bottom = b2_h;
	    	rectf2.right = b2_w/2;
	    	// clear the left half
	    	canvas2.drawRect(rectf2, mPaint);
	    	canvas2.save(Canvas.ALL_SAVE_FLAG);
		    canvas2.restore();	// save the image to bmpBe2
		    canvas.drawBitmap(bmpBe2, 0,  b1_h, null); // draw bmpBe2 to canvas
	    }
	    
	    int fixW = b1_w/2;
	    int fixH = b1_h;
	    // The arrow is rotated by the same angle as the erased wedge.
	    drawArrow(fixW, fixH, canvas, angle);
	    
	    // mPaint is reused for text on the view's own canvas, so the erase mode is cleared before
	    // any text is drawn.
	    mPaint.setXfermode(null);	// enable paint's future drawing back to the original
	    mPaint.setColor(getResources().getColor(R.color.c_bd_text_blue));
	    mPaint.setTextSize(getResources().getDimension(R.dimen.d_center_textsize_36));
	    Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
	    // draw the time text centered horizontally
	    float strW = mPaint.measureText(strTime);
	    canvas.drawText(strTime, fixW-strW/2, fixH-2, mPaint);
	    
	    mPaint.setColor(getResources().getColor(R.color.c_bd_text));
	    mPaint.setTextSize(getResources().getDimension(R.dimen.d_center_textsize_30));
	    float str2W = mPaint.measureText(strLife);
	    // fontMetrics was taken at the 36 size before the switch to 30. The label's baseline
	    // therefore sits one ascent of the larger text above the time text.
	    canvas.drawText(strLife, fixW-str2W/2, fixH-Math.abs(fontMetrics.top)-2, mPaint);
	}
	
	/**
	 * draw arrow
	 * @param fixW  horizontal center coordinate
	 * @param fixH  vertical center coordinate
	 * @param canvas
	 * @param angle rotation angle of the arrow
	 */
	private void drawArrow(int fixW, int fixH,Canvas canvas, int angle) {
		// Before rotation, the arrow is placed left of the centre with its right edge on it.
		// Example: angle 0 takes the else branch, giving x = fixW − r and y = fixH − m, so the
		// top-left corner is at (fixW − bmpW, fixH − bmpH/2).
		Bitmap bmp = null;
		bmp = BitmapFactory.decodeResource(getResources(), R.drawable.circle_life_5);
		int bmpW = bmp.getWidth();
		int bmpH = bmp.getHeight();
		
		// vector triangle method, calculate corresponding coordinates of arrow
		double  x,y;
		int     r = bmpW;	// radius center to left right
		int     m = bmpH/2;	// left center to top
		// angle runs from 0 to 180 as percent goes from 100 down to 0. Above 90, the supplement π
		// − angle is used.
		if (angle > 90) {
			// #1 quadrant
			x = fixW + r*Math.cos((float)Math.PI-((float)Math.PI*angle)/180) + m*Math.sin((float)Math.PI -(float)Math.PI*angle/180);
			y = fixH - r*Math.sin((float)Math.PI-((float)Math.PI*angle)/180) + m*Math.cos((float)Math.PI -(float)Math.PI*angle/180);
        } else {
    		// #2 and 3 quadrant
    		x = fixW - r*Math.cos((float)Math.PI*angle/180) + m*Math.cos((float)Math.PI/2 - (float)Math.PI*angle/180);
    		y = fixH - r*Math.sin((float)Math.PI*angle/180) - m*Math.sin((float)Math.PI/2 - (float)Math.PI*angle/180);
        }
		Matrix matrix = new Matrix();
    	matrix.postScale(1, 1);		// no scale
    	matrix.postRotate(angle);	// rotate is same as the coverage
    	// The rotation turns the bitmap about its own top-left corner, and the translation then
    	// moves that corner to (x, y).
    	matrix.postTranslate((float)x, (float)y);	// move
    	canvas.drawBitmap(bmp, matrix, null);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		
		// The size is computed once from the bitmaps and cached. Later measure passes reuse viewW
		// and viewH and ignore the parent's specs.
		if (viewW==0 || viewH==0) {
			calcWH();
		}
		
		super.onMeasure(
				// width taken from the background bitmaps
				MeasureSpec.makeMeasureSpec(viewW,
						MeasureSpec.EXACTLY), 
				// height taken from the background bitmaps
				MeasureSpec.makeMeasureSpec(viewH,
						MeasureSpec.EXACTLY));
	}
	
	/**
	 * according to the width and the height of the background bitmap，calculating the views width and height
	 */
	private void calcWH() {
		Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.circle_life_2);
		int bmpH = bmp.getHeight();
		int bmpW = bmp.getWidth();
		// the half background circle is same width as the view， the height is consist of half circle and the lowwer quarter circle
		Bitmap bmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.circle_life_4);
		int bmp2H = bmp2.getHeight();
		viewW = bmpW;
		viewH = bmpH+bmp2H;
		// Only the dimensions are needed, so these decoded copies are released right away.
		bmp.recycle();
		bmp2.recycle();
	}
}
