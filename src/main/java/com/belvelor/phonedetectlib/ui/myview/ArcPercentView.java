/*
 * Shows a percentage over a circular bitmap. onMeasure sizes the view exactly to the background
 * bitmap. onDraw paints that background, covers the part not yet reached with a filled wedge in
 * mColor, centres the inside bitmap on top, then centres the number and a smaller "%" together.
 * Every constructor calls loadResource, so the resource ids, colour and text sizes are set before
 * the first measure or draw reads them. setPercent only stores the value and asks for a redraw.
 */
package com.belvelor.phonedetectlib.ui.myview;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.belvelor.phonedetectlib.R;
import com.belvelor.phonedetectlib.tools.BitmapTools;

import java.lang.ref.SoftReference;

public class ArcPercentView extends View {
	private SoftReference<Bitmap> softBmpBk = null;  
    private SoftReference<Bitmap> softBmpInside = null;  
    private int percent=0;
    private int mColor; 
    private int bmpBkResId=0;
    private int bmpInsideResId=0;
    private float mTextSize;
    private float mTextSizeSymbol;

	public ArcPercentView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		loadResource(context,attrs);
	}

	public ArcPercentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadResource(context,attrs);
	}

	public ArcPercentView(Context context) {
		super(context);
		loadResource(context,null);
	}
	
	/**
	 * No range check is made; the value goes straight into the angle maths and the displayed text.
	 */
	public void setPercent(int value) {
		percent = value;

		invalidate();
	}

	protected void onDraw(Canvas canvas) {
		Bitmap bmpBkTmp = null;
		Bitmap bmpInsideTmp = null;

		// Both bitmaps are fetched through BitmapTools on every draw, using the resource ids that
		// loadResource set.
		bmpBkTmp = BitmapTools.getSoftReferenceBitmap(getContext(), softBmpBk, bmpBkResId);
		bmpInsideTmp = BitmapTools.getSoftReferenceBitmap(getContext(), softBmpInside, bmpInsideResId);
		
		canvas.drawBitmap(bmpBkTmp, 0,  0, null);

		// prepare
	    RectF oval = new RectF (0, 0, getWidth(), getHeight());
	    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	    paint.setColor(mColor); // progress arc
	    paint.setStrokeWidth(10);  
	    // The wedge covers the share still missing, running clockwise from the current end back to
	    // 12 o'clock. Percent 25 gives start 0 (3 o'clock) and sweep 270. Percent 0 covers the
	    // whole circle, and percent 100 gives sweep 0, which leaves the background uncovered.
	    float startAngle = -90+3.6f*percent; // start angle：12 o'clock direction
	    float sweepAngle=360-3.6f*percent; // sweep angle
	    // useCenter true, with the paint's default fill style, draws a solid pie slice rather than
	    // an outline.
	    canvas.drawArc(oval, startAngle,sweepAngle,true,paint);
	    
	    int x = getWidth()/2;  
        // The centre is one pixel above the true middle, and both the inside bitmap and the text
        // baseline use it.
        int y = getHeight()/2-1;  
		canvas.drawBitmap(bmpInsideTmp, x - bmpInsideTmp.getWidth() / 2,y - bmpInsideTmp.getHeight() / 2, null);

		Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	    mPaint.setTextSize(mTextSize);
	    String strPercent = percent+"";
	    float percentW = mPaint.measureText(strPercent);
	    /* text rect and font vertical center alignment */
	    Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
	    float mTextY = y + fontMetrics.descent;
	    /* percentage symbol  * % */
	    Paint paintTemp = new Paint(Paint.ANTI_ALIAS_FLAG);
	    paintTemp.setTextSize(mTextSizeSymbol);
	    float fuhaoW = paintTemp.measureText("%");
	    float sumW = percentW+fuhaoW;
	    // Number and symbol are measured in their own sizes and centred as one run. With widths 40
	    // and 16 the run starts 28 px left of x, and "%" begins 40 px after the number.
	    float mTextX = x-sumW/2;
	    canvas.drawText(strPercent, mTextX, mTextY, mPaint);	// percentage number
	    canvas.drawText("%" , mTextX + percentW, mTextY, paintTemp);	// percentage symbol %
		super.onDraw(canvas);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Bitmap bmpBkTmp = null;
		
		bmpBkTmp = BitmapTools.getSoftReferenceBitmap(getContext(), softBmpBk, bmpBkResId);
		// The incoming specs are ignored, and the view is forced to exactly the background
		// bitmap's size, which is also the oval that onDraw fills.
		super.onMeasure(MeasureSpec.makeMeasureSpec(bmpBkTmp.getWidth(),
				MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
				bmpBkTmp.getHeight(), MeasureSpec.EXACTLY));
	}
	
	private void loadResource(Context context,AttributeSet attrs) {
		if (attrs != null) {
			Resources resource = this.getResources();
			// read the attributes set in the layout
			TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.ArcPercentView);
			// The attribute path defaults to the cpu1/cpu2 bitmaps, colour -1 (opaque white as an
			// ARGB int) and d_arc_font for the number size.
			bmpBkResId = a.getResourceId(R.styleable.ArcPercentView_progress_background_lib,R.drawable.cpu1);
			bmpInsideResId = a.getResourceId(R.styleable.ArcPercentView_progress_inside_lib,R.drawable.cpu2);
			mColor = a.getColor(R.styleable.ArcPercentView_mycolor_lib, -1);
			mTextSize = a.getDimension(R.styleable.ArcPercentView_mytextsize_lib, resource.getDimension(R.dimen.d_arc_font));
			mTextSizeSymbol = a.getDimension(R.styleable.ArcPercentView_mytextsizeSymbol_lib, resource.getDimension(R.dimen.d_cl_textsize_percent_fuhao));
			a.recycle();
		} else {
			// Without attributes, a different bitmap pair is used, the colour comes from a
			// resource, and the number size is d_cl_textsize_percent_number instead of d_arc_font.
			bmpBkResId = R.drawable.clear_dust_1;
			bmpInsideResId = R.drawable.clear_dust_2;
			mColor = context.getResources().getColor(R.color.c_cl_layout_belowtitlelayout_bg);
			mTextSize = context.getResources().getDimension(R.dimen.d_cl_textsize_percent_number);
			mTextSizeSymbol = context.getResources().getDimension(R.dimen.d_cl_textsize_percent_fuhao);
		}
	}
	
}
