/*
 * Shows three strings as pages of a swipeable pager beneath three tab labels, with a sliding
 * indicator line. setData packs the strings into data in a fixed order. show builds one
 * JavaScript-enabled WebView per string, attaches MPagerAdapter over webViews, sizes the indicator
 * and wires the tab clicks. Tab clicks move the pager, and each page selection runs selected,
 * which shifts the indicator and recolours the labels. setScreenWidth has to be called before
 * setData, because the indicator geometry is computed from screenWidth.
 */
package vellatec.android.baseview.customview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import vellatec.android.R;

import java.util.ArrayList;
import java.util.List;

public class ProductTypeDetailViewPager extends ViewGroup implements ViewPager.OnPageChangeListener, View.OnClickListener {
	public ProductTypeDetailViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.viewpager_product_type_detail, this);
	}

	public ProductTypeDetailViewPager(Context context) {
		super(context);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.viewpager_product_type_detail, this);
	}

	public ProductTypeDetailViewPager(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.viewpager_product_type_detail, this);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// The inflated root must be a LinearLayout here, or the cast throws.
		LinearLayout relativeLayout = (LinearLayout) getChildAt(0);
		relativeLayout.layout(0, 0, getWidth(), getHeight());
	}

	Context context;
	List<String> data;
	ArrayList<WebView> webViews;

	int screenWidth;
	ImageView blueLineIV;

	/**
	 * The argument order fixes the page indices 0, 1 and 2 that selected and onClick depend on.
	 */
	public void setData(String productIntroHtml,String protectDutyHtml,String oftenQuestionHtml) {
		this.data = new ArrayList<String>();
		this.data.add(productIntroHtml);
		this.data.add(protectDutyHtml);
		this.data.add(oftenQuestionHtml);
		show();
	}

	private void show() {
		if (webViews == null) {
			webViews = new ArrayList<WebView>();
		} else {
			webViews.clear();
		}

		
		// show is only reached from setData, so data holds exactly three entries here.
		int count = data.size();
		for (int i = 0; i < count; i++) {
			WebView webView = new WebView(context);
			// Each string is passed to loadUrl unchanged.
			webView.loadUrl(data.get(i));
			webView.getSettings().setJavaScriptEnabled(true);    
			webViews.add(webView);
		}
		ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
		// A new adapter on each call makes the pager read the rebuilt webViews.
		viewPager.setAdapter(new MPagerAdapter());
		viewPager.setOnPageChangeListener(this);
		initBlueLineIV();
		initClick();
	}

	private void initBlueLineIV(){
		blueLineIV=(ImageView) findViewById(R.id.blueLineIV);
		
		// The indicator spans 60% of one tab's width, centred in that tab
		int partScreen=screenWidth/3;
		// For example, a screenWidth of 1080 gives a 360px tab, a 216px line and 72px margins; if
		// screenWidth is still 0, all three are 0.
		int blueLineWidth=(int)(partScreen*0.6);
		int blueLineLeft=(partScreen-blueLineWidth)/2;
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) blueLineIV.getLayoutParams();
		layoutParams.width=blueLineWidth;
		layoutParams.leftMargin=blueLineLeft;
		layoutParams.rightMargin=blueLineLeft;
	}
	public void setScreenWidth(int screenWidth) {
		this.screenWidth = screenWidth;
	}
	private void initClick(){
		findViewById(R.id.product_intro_tv).setOnClickListener(this);
		findViewById(R.id.protect_duty_tv).setOnClickListener(this);
		findViewById(R.id.often_question_tv).setOnClickListener(this);
	}
	/**
	 * Moves the indicator to the tab at pos by shifting it one third of the screen width per tab
	 * plus the centring margin, then highlights that tab's label and resets the other two. With a
	 * screenWidth of 1080, pos 1 gives 360 + 72 = 432px.
	 */
	private void selected(int pos){
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) blueLineIV.getLayoutParams();
		
		int partScreen=screenWidth/3;
		int blueLineWidth=(int)(partScreen*0.6);
		int blueLineLeft=(partScreen-blueLineWidth)/2;
		
		
		layoutParams.leftMargin=screenWidth*pos/3+blueLineLeft;
		blueLineIV.setLayoutParams(layoutParams);

		TextView product_intro_tv=(TextView) findViewById(R.id.product_intro_tv);
		TextView protect_duty_tv=(TextView) findViewById(R.id.protect_duty_tv);
		TextView often_question_tv=(TextView) findViewById(R.id.often_question_tv);
		// If the labels are missing from the layout, recolouring stops, but the line has already
		// moved.
		if(product_intro_tv==null){
			return ;
		}
		switch (pos) {
		case 0:
			product_intro_tv.setTextColor(getResources().getColor(R.color.text_blue));
			protect_duty_tv.setTextColor(getResources().getColor(R.color.bg_black));
			often_question_tv.setTextColor(getResources().getColor(R.color.bg_black));
			break;
		case 1:
			protect_duty_tv.setTextColor(getResources().getColor(R.color.text_blue));
			product_intro_tv.setTextColor(getResources().getColor(R.color.bg_black));
			often_question_tv.setTextColor(getResources().getColor(R.color.bg_black));
			break;
		case 2:
			often_question_tv.setTextColor(getResources().getColor(R.color.text_blue));
			product_intro_tv.setTextColor(getResources().getColor(R.color.bg_black));
			protect_duty_tv.setTextColor(getResources().getColor(R.color.bg_black));
			break;
		// Positions outside 0 to 2 move the line but leave the label colours unchanged.
		default:
			break;
		}
	}
	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		selected(arg0);
	}

	class MPagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return webViews.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes by position; instantiateItem later adds the same instance back, so each
			// page's WebView and its loaded content are reused.
			container.removeView(webViews.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			WebView webView = webViews.get(position);
			container.addView(webView);
			return webView;
		}
	}

	@Override
	public void onClick(View v) {
		// A click only moves the pager; the indicator and label colours follow through
		// onPageSelected.
		switch (v.getId()) {
		case R.id.product_intro_tv:
			ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
			viewPager.setCurrentItem(0);
			break;
		case R.id.protect_duty_tv:
			ViewPager viewPager1 = (ViewPager) findViewById(R.id.viewpager);
			viewPager1.setCurrentItem(1);
			break;
		case R.id.often_question_tv:
			ViewPager viewPager2 = (ViewPager) findViewById(R.id.viewpager);
			viewPager2.setCurrentItem(2);
			break;
		default:
			break;
		}
	}
}
