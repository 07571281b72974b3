/*
 * Shows the user's orders as three swipeable pages, each a MyOrderFragment built with the argument
 * "", "0" or "1", under three tab labels and a sliding cursor image. onCreate must run
 * InitImageView before InitViewPager, because the page listener reads offset and bmpW when it is
 * constructed. Tapping a label moves the pager to that page. Each page change then slides the
 * cursor from the old tab to the new one and highlights the new label in blue.
 */
package vellatec.android.baseview.view.activity.person;

import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import vellatec.android.R;
import vellatec.android.baseview.BaseFragmentActivity;
import vellatec.android.baseview.adapter.FragmentViewPageAdapter;
import vellatec.android.baseview.view.fragment.MyOrderFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单
 */
public class MyOrderActivity extends BaseFragmentActivity {

	private ViewPager mPager;
	private FragmentViewPageAdapter mAdapter;
	private List<Fragment> listViews;
	/**
	 * Left margin that centres the cursor image inside the first third of the screen width; set in
	 * InitImageView.
	 */
	private int offset = 0;
	/**
	 * Index of the page the cursor currently sits under; onPageSelected reads it as the
	 * animation's start point.
	 */
	private int currIndex = 0;
	/**
	 * Pixel width of the R.drawable.a bitmap, used both to centre the cursor and to compute the
	 * per-tab step.
	 */
	private int bmpW;
	private ImageView cursor;
	private TextView t1, t2, t3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_pager);
		initTitleBar("", R.drawable.back, R.string.my_order, null, null, R.color.topic);
		InitTextView();
		InitImageView();
		InitViewPager();

	}

	private void InitViewPager() {
		mPager = (ViewPager) findViewById(R.id.vPager);
		listViews = new ArrayList<Fragment>();
		listViews.add(new MyOrderFragment(""));
		listViews.add(new MyOrderFragment("0"));
		listViews.add(new MyOrderFragment("1"));
		mAdapter = new FragmentViewPageAdapter(getSupportFragmentManager(), listViews);
		mPager.setAdapter(mAdapter);
		mPager.setCurrentItem(0);
		mPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	private void InitTextView() {
		t1 = (TextView) findViewById(R.id.text1);
		t2 = (TextView) findViewById(R.id.text2);
		t3 = (TextView) findViewById(R.id.text3);

		// Each label gets its own listener that holds the page index 0, 1 or 2, matching the
		// fragment order in InitViewPager.
		t1.setOnClickListener(new MyOnClickListener(0));
		t2.setOnClickListener(new MyOnClickListener(1));
		t3.setOnClickListener(new MyOnClickListener(2));
	}

	private void InitImageView() {
		cursor = (ImageView) findViewById(R.id.cursor);
		bmpW = BitmapFactory.decodeResource(getResources(),
				R.drawable.a).getWidth();// 获取图片宽度
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;// 获取分辨率宽度
		// With a screen 1080 px wide and a 120 px image, this gives (360 - 120) / 2 = 120 px, so
		// the image sits centred under the first tab.
		offset = (screenW / 3 - bmpW) / 2;// 计算偏移量
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		// The first tab's position is set through the image matrix, so TranslateAnimation offsets
		// of 0, one and two are measured from that centred spot.
		cursor.setImageMatrix(matrix);// 设置动画初始位置
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		/**
		 * Distance between the same point on adjacent tabs: 120 * 2 + 120 = 360 px in the 1080 px
		 * example, which is one third of the screen. These initializers run once, when
		 * InitViewPager creates the listener.
		 */
		int one = offset * 2 + bmpW;// 页卡1 -> 页卡2 偏移量
		int two = one * 2;// 页卡1 -> 页卡3 偏移量

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {
			Animation animation = null;
			switch (arg0) {
			case 0:
				// The animation starts from the cursor's previous tab, so each target page has one
				// branch per possible previous index.
				if (currIndex == 1) {
					animation = new TranslateAnimation(one, 0, 0, 0);
				} else if (currIndex == 2) {
					animation = new TranslateAnimation(two, 0, 0, 0);
				}
				t1.setTextColor(getResources().getColor(R.color.text_blue));
				t2.setTextColor(getResources().getColor(R.color.bg_black));
				t3.setTextColor(getResources().getColor(R.color.bg_black));
				break;
			case 1:
				if (currIndex == 0) {
					animation = new TranslateAnimation(0, one, 0, 0);
				} else if (currIndex == 2) {
					animation = new TranslateAnimation(two, one, 0, 0);
				}
				t1.setTextColor(getResources().getColor(R.color.bg_black));
				t2.setTextColor(getResources().getColor(R.color.text_blue));
				t3.setTextColor(getResources().getColor(R.color.bg_black));
				break;
			case 2:
				if (currIndex == 0) {
					animation = new TranslateAnimation(0, two, 0, 0);
				} else if (currIndex == 1) {
					animation = new TranslateAnimation(one, two, 0, 0);
				}
				t1.setTextColor(getResources().getColor(R.color.bg_black));
				t2.setTextColor(getResources().getColor(R.color.bg_black));
				t3.setTextColor(getResources().getColor(R.color.text_blue));
				break;
			}
			// Updated only after the switch, which needs the old value to choose the start offset.
			currIndex = arg0;
			// Without fill-after, the cursor would jump back to its matrix position once the 300
			// ms animation ends.
			animation.setFillAfter(true);// True:图片停在动画结束位置
			animation.setDuration(300);
			cursor.startAnimation(animation);
		}
	}

	public class MyOnClickListener implements View.OnClickListener {
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			mPager.setCurrentItem(index);
		}
	}
}
