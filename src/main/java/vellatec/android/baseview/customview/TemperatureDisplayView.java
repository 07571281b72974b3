/*
 * Shows a temperature as text and as a bar whose width tracks the reading across four labelled
 * bands of an inflated layout. onFinishInflate looks up the child views, shows the stored reading
 * and sizes the bar, and setTemperature later refreshes both. The bar width comes from the
 * laid-out positions and widths of the band labels and the slider image.
 */
package vellatec.android.baseview.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import vellatec.android.R;

import java.text.DecimalFormat;

public class TemperatureDisplayView extends RelativeLayout {
	Context mContext;
	ImageView slide_iv;
	LinearLayout temperatureLl;
	View curTemperature;
	TextView temperatureTv, cool_tv, fit_tv, little_hot_tv, more_hot_tv;
	/**
	 * Reading in degrees Celsius, as the ℃ suffix in setTemperature shows; it starts at 0 and is
	 * kept even before the child views exist.
	 */
	double temperature = 0;

	public TemperatureDisplayView(Context context) {
		super(context);
		mContext = context;
		initView();
		setWillNotDraw(false);
	}

	public TemperatureDisplayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
		setWillNotDraw(false);
		initBitmap();
	}

	public TemperatureDisplayView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		initView();
		setWillNotDraw(false);
	}

	private void initBitmap() {
	}

	private void initView() {
		LayoutInflater.from(mContext).inflate(R.layout.customview_temperature_display, this);
	}

	protected void onFinishInflate() {
		super.onFinishInflate();
		temperatureTv = (TextView) findViewById(R.id.current_temperature_tv);
		cool_tv = (TextView) findViewById(R.id.cool_tv);
		fit_tv = (TextView) findViewById(R.id.fit_tv);
		little_hot_tv = (TextView) findViewById(R.id.little_hot_tv);
		more_hot_tv = (TextView) findViewById(R.id.more_hot_tv);
		slide_iv = (ImageView) findViewById(R.id.slide_iv);
		temperatureTv.setText(mContext.getResources().getString(R.string.battery_end_value, temperature + ""));
		temperatureLl = (LinearLayout) findViewById(R.id.temperature_area_ll);
		curTemperature = findViewById(R.id.current_temperature);
		curTemperature.getLayoutParams().width = getTemperatureWidth();
	}

	/**
	 * 设置温度条宽度
	 */
	private int getTemperatureWidth() {
		// The range [0,37) spreads over fit_tv, [37,48) over 11 units of little_hot_tv, and 48 and
		// up over 52 units of more_hot_tv, each measured from the slider's centre. Example: at 40,
		// with little_hot_tv left 200 and width 110 and slide_iv left 10 and width 20, the width
		// is 200 + 110*3/11 - 10 - 20/2 = 210. Below 0 the width is 0.
		int width = 0;
		if (temperature < 0) {
			width = 0;
		} else if (temperature < 37) {// 跟fit_tv 进行比较
			width = (fit_tv.getLeft() + (int) (fit_tv.getWidth() * temperature / 37) - slide_iv.getLeft() - slide_iv.getWidth() / 2);
		} else if (temperature < 48) {// 跟little_hot_tv 进行比较
			width = (little_hot_tv.getLeft() + (int) (little_hot_tv.getWidth() * (temperature - 37) / 11) - slide_iv.getLeft() - slide_iv.getWidth() / 2);
		} else {// more_hot_tv 进行比较

			width = (more_hot_tv.getLeft() + (int) (more_hot_tv.getWidth() * (temperature - 48) / 52) - slide_iv.getLeft() - slide_iv.getWidth() / 2);

		}
		return width;
	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

	}

	public void setTemperature(double temperature) {
		this.temperature = temperature;
		// The views are looked up only in onFinishInflate, so a call before then just stores the
		// value, which onFinishInflate applies.
		if (temperatureTv != null) {
			// The pattern #.0 keeps one decimal and drops a zero integer part: 36.57 shows as
			// "36.6" and 0.5 as ".5".
			DecimalFormat  df = new DecimalFormat("#.0");
			temperatureTv.setText(df.format(temperature) + "℃");
		}
		if (temperatureLl != null && curTemperature != null) {
			curTemperature.getLayoutParams().width = getTemperatureWidth();
			curTemperature.requestLayout();
		}

		invalidate();
	}

}
