/*
 * Compound RelativeLayout that shows an end-battery text label and draws a pointer bitmap. The
 * pointer is rotated by a given angle around the position of the layout's center view. setBattery
 * updates the label text, and setAngle stores the angle and triggers a redraw that onDraw then
 * applies.
 */
package vellatec.android.baseview.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import vellatec.android.R;

public class BatteryPointerView extends RelativeLayout
{
	TextView batterTv;
	Bitmap mBitmap;
	Context mContext;
	View center;
	float angle = 0;
	int battery = 0;

	public BatteryPointerView(Context context)
	{
		super(context);
		mContext = context;
		initView();
		// A ViewGroup skips onDraw by default; clearing this flag lets the pointer bitmap be
		// drawn.
		setWillNotDraw(false);
		initBitmap();
	}

	public BatteryPointerView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		mContext = context;
		initView();
		setWillNotDraw(false);
		initBitmap();
	}

	public BatteryPointerView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		mContext = context;
		initView();
		setWillNotDraw(false);
		initBitmap();
	}

	private void initBitmap()
	{
		if (mBitmap == null)
		{
			mBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.battery_pointer);
		}
	}

	private void initView()
	{
		LayoutInflater.from(mContext).inflate(R.layout.customview_batter_pointer, this);
	}

	protected void onFinishInflate()
	{
		super.onFinishInflate();
		batterTv = (TextView) findViewById(R.id.battery_end_value_tv);
		batterTv.setText(mContext.getResources().getString(R.string.battery_end_value, "" + battery));
		center = findViewById(R.id.center);

	}

	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		if (mBitmap != null)
		{
			Matrix matrix = new Matrix();
			// Rotates by -angle about the point (h/2, h/2), where h is the bitmap height, then
			// moves that point onto the center view's top-left corner. With h = 60 and center at
			// (200, 150), the bitmap is drawn from (170, 120). Because the angle is negated,
			// positive angles turn the pointer counterclockwise on screen.
			matrix.postRotate(-angle, mBitmap.getHeight() / 2, mBitmap.getHeight() / 2);
			matrix.postTranslate(center.getLeft() - mBitmap.getHeight() / 2, center.getTop() - mBitmap.getHeight() / 2);//平移
			canvas.drawBitmap(mBitmap, matrix, null);
		}
	}

	public void setBattery(int battery)
	{
		this.battery = battery;
		// batterTv stays null until onFinishInflate has run. A value set before then is kept in
		// battery and applied there.
		if (batterTv != null)
		{
			batterTv.setText(mContext.getResources().getString(R.string.battery_end_value, "" + battery));
		}
	}

	public void setAngle(float angle)
	{
		this.angle = angle;
		// Only the stored angle changes here, so the new rotation appears when onDraw next runs.
		invalidate();
	}
}
