/*
 * Draws a spinning icon centred in a RelativeLayout and drives a test listener from the same
 * timer. initBitmap decodes the icon downsampled to about twice the view width, then scales it to
 * a width-by-width square. onDraw rotates the icon by angle about its centre. startAnimation posts
 * runnable every 20 ms; each run redraws, advances angle and calls mTestListener. stopAnimation
 * clears isAnimation so the next run does not repost itself.
 */
package vellatec.android.baseview.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import vellatec.android.R;
import vellatec.android.baseview.view.activity.devicetest.TestListener;

public class RoundProgressView extends RelativeLayout {

	Bitmap mBitmap;
	Context mContext;
	float angle = 0;
	boolean isAnimation;
	public RoundProgressView(Context context) {
		super(context);
		this.mContext = context;
		// RelativeLayout skips onDraw by default; this turns drawing on so the icon appears.
		setWillNotDraw(false);
	}

	public RoundProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		setWillNotDraw(false);
	}

	public RoundProgressView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		setWillNotDraw(false);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initBitmap();
	}

	public void initBitmap() {
		if (mBitmap == null) {
			// When the width is still 0, decodeBitmap returns null and mBitmap stays null, so a
			// later call can try again.
			int imageUpperLimitPix = getWidth() * 2;
			mBitmap = decodeBitmap(R.drawable.icon_testing, mContext, imageUpperLimitPix);
			mBitmap = getResizedBitmap(mBitmap, getWidth(), getWidth(), mContext);
		}

	}

	public static Bitmap decodeBitmap(int mRes, Context context,
			int imageUpperLimitPix) {
		Bitmap bitmap = null;
		if (imageUpperLimitPix != 0) {
			// Any exception during decoding is swallowed and null is returned.
			try {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeResource(context.getResources(), mRes,
						options);

				int width_tmp = options.outWidth, height_tmp = options.outHeight;
				// For a 1000x800 image and a limit of 200: 500x400 gives scale 2, 250x200 gives 4,
				// then 125x100 stops the loop, so inSampleSize is 4.
				int scale = 1;

				// Double the sample size while the halved image still reaches the limit
				while (width_tmp / 2 >= imageUpperLimitPix
						|| height_tmp / 2 >= imageUpperLimitPix) {
					width_tmp /= 2;
					height_tmp /= 2;
					scale *= 2;
				}

				BitmapFactory.Options options2 = new BitmapFactory.Options();
				options2.inSampleSize = scale;

				return BitmapFactory.decodeResource(context.getResources(),
						mRes, options2);
			} catch (Exception e) {

			}
		}
		return bitmap;
	}

	/**
	 * Parameters are height then width; initBitmap passes the same value for both, so the result
	 * is square whatever the source ratio.
	 */
	public static Bitmap getResizedBitmap(Bitmap bm, int newHeight,
			int newWidth, Context context) {
		if (bm == null) {
			return null;
		}

		int width = bm.getWidth();
		int height = bm.getHeight();
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;

		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		return Bitmap.createBitmap(bm, 0, 0, width, height,
				matrix, false);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mBitmap != null) {
			int x = getWidth() / 2 - mBitmap.getWidth() / 2;
			// The bitmap is square, so its width also serves as the height for centring and for
			// the rotation pivot.
			int y = getHeight() / 2 - mBitmap.getWidth() / 2;
			Matrix matrix = new Matrix();
			matrix.postRotate(angle, mBitmap.getWidth()/2, mBitmap.getWidth()/2);
			matrix.postTranslate(x, y);
			canvas.drawBitmap(mBitmap, matrix, null);
		}
	}
	Handler mHandler=new Handler();
	
	public void startAnimation() {
		isAnimation=true;
		// A pending run is removed first so that a repeated start does not run two loops.
		angle=0;
		mHandler.removeCallbacks(runnable);
		mHandler.postDelayed(runnable, 20);
	}
	
	Runnable runnable=new Runnable() {
		
		@Override
		public void run() {
			// After a stop, this last run still advances angle and calls the listener, but it does
			// not repost.
			if (isAnimation) {
				invalidate();
				mHandler.postDelayed(this, 20);
			}
			
			// At 10 degrees per 20 ms tick, a full turn takes 36 ticks, about 720 ms; the
			// whole-number steps reach exactly 360.
			angle+=10;
			if (angle==360) {
				angle=0;
				if (mTestListener!=null) {
					mTestListener.endTest();
				}
			}
			// startTest fires on every tick, including the one that has just reported endTest.
			if (mTestListener!=null) {
				mTestListener.startTest();
			}
			
		}
	};
	TestListener mTestListener;
	public void setTestListener(TestListener mTestListener) {
		this.mTestListener=mTestListener;
	}
	public void stopAnimation(){
		isAnimation=false;
	}
}
