/*
 * Shows a list of image URLs as a swipeable pager of images with a row of dot indicators beneath
 * it. Either setData overload fills data and calls show. show builds one ImageView per URL, loaded
 * through the shared ImageLoader, and sizes the pager and this view to the screen width. It then
 * attaches MPagerAdapter over imageViews and calls showDots. Page selections reach onPageSelected,
 * which recolours the dots through changeCurrDot.
 */
package vellatec.android.baseview.customview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;

import vellatec.android.R;
import vellatec.android.utils.UnitUtil;

import java.util.ArrayList;
import java.util.List;

public class ProductTypeDetailPicViewPager extends ViewGroup implements ViewPager.OnPageChangeListener {
	public ProductTypeDetailPicViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.viewpager_product_type_detail_pic, this);
	}

	public ProductTypeDetailPicViewPager(Context context) {
		super(context);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.viewpager_product_type_detail_pic, this);
	}

	public ProductTypeDetailPicViewPager(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.viewpager_product_type_detail_pic, this);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Children are measured first so the inflated layout has sizes before this view takes its
		// own from the specs.
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Child 0 is the root of the inflated layout, which must be a RelativeLayout or this cast
		// throws.
		RelativeLayout relativeLayout = (RelativeLayout) getChildAt(0);
		relativeLayout.layout(0, 0, getWidth(), getHeight());
	}

	Context context;

	/**
	 * Replaces the held list outright, unlike the varargs overload, which appends.
	 */
	public void setData(List<String> imgUrls) {
		this.data=imgUrls;
		show();
	}

	/**
	 * Has no effect until show has looked up the pager; the jump happens without a scrolling
	 * animation.
	 */
	public void setCurrentItem(int pos) {
		if (viewPager != null) {
			viewPager.setCurrentItem(pos, false);
		}
	}

	/**
	 * Appends to any list already held, so a second call shows the earlier URLs plus the new ones;
	 * with no arguments and no prior list, show returns early.
	 */
	public void setData(String... urls) {
		for (String url : urls) {
			if (data == null) {
				data = new ArrayList<String>();
			}
			data.add(url);
		}

		show();
	}

	List<String> data;

	ArrayList<ImageView> imageViews;
	ViewPager viewPager;
	ArrayList<ImageView> dotImageViews;

	private void showDots() {
		if (data == null)
			return;
		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.dot_container);
		// Dots from a previous call are removed first so repeated calls do not stack extra rows.
		if (dotImageViews != null) {
			for (ImageView dot : dotImageViews) {
				linearLayout.removeView(dot);
			}
		}
		dotImageViews = new ArrayList<ImageView>();
		int count = data.size();
		for (int i = 0; i < count; i++) {
			ImageView imageView = new ImageView(context);
			imageView.setBackgroundResource(R.drawable.dot_unselect1);
			dotImageViews.add(imageView);
			linearLayout.addView(imageView);

			// Each dot is a 6dp square with a 6dp gap on its left, raised 15dp from the bottom.
			int dip = UnitUtil.dp2px(context, 6);

			// addView has already given the dot LinearLayout params, so this cast holds and the
			// params can be edited in place.
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
			params.leftMargin = dip;
			params.bottomMargin=UnitUtil.dp2px(context, 15);
			params.width = dip;
			params.height = dip;
			imageView.setLayoutParams(params);
		}
		// The first dot is highlighted to match page 0, which the pager shows after a new adapter.
		changeCurrDot(0);
	}

	/**
	 * Only the dot at position is shown as selected; an out-of-range position leaves every dot
	 * unselected.
	 */
	private void changeCurrDot(int position) {
		if (dotImageViews == null)
			return;
		int count = dotImageViews.size();
		for (int i = 0; i < count; i++) {
			ImageView curr = dotImageViews.get(i);
			if (i == position) {
				curr.setBackgroundResource(R.drawable.dot_select1);
			} else {
				curr.setBackgroundResource(R.drawable.dot_unselect1);
			}
		}
	}

	private void show() {
		// Cleared in place, so when data is null or empty the list ends up empty and the method
		// returns before the pager is touched.
		if (imageViews == null) {
			imageViews = new ArrayList<ImageView>();
		} else {
			imageViews.clear();
		}

		if (data == null || data.size() <= 0) {
			return;
		}

		int count = data.size();
		for (int i = 0; i < count; i++) {
			ImageView imageView = new ImageView(context);
			ImageLoader.getInstance().displayImage(data.get(i), imageView);
			imageViews.add(imageView);
		}
		viewPager = (ViewPager) findViewById(R.id.viewpager);

		// Pager and this view take the full screen width at a 750:400 aspect ratio
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
		layoutParams.width = dm.widthPixels;
		// For example, a 1080px wide screen gives 1080 * 400 / 750 = 576px.
		layoutParams.height = dm.widthPixels * 400 / 750;
		viewPager.setLayoutParams(layoutParams);

		// This cast requires this view's parent to be a LinearLayout.
		android.widget.LinearLayout.LayoutParams layoutParams2 = (android.widget.LinearLayout.LayoutParams) getLayoutParams();
		layoutParams2.width = dm.widthPixels;
		layoutParams2.height = dm.widthPixels * 400 / 750;
		setLayoutParams(layoutParams2);

		// A fresh adapter is set on each call so the pager reads the rebuilt imageViews.
		viewPager.setAdapter(new MPagerAdapter());
		viewPager.setOnPageChangeListener(this);
		showDots();
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		changeCurrDot(arg0);
	}

	class MPagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			// Count and pages both come from imageViews, so each position always maps to the same
			// ImageView instance.
			return imageViews.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes by position, pairing with instantiateItem, which adds that same instance
			// back when the page returns.
			container.removeView(imageViews.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView = imageViews.get(position);
			container.addView(imageView);
			return imageView;
		}
	}
}
