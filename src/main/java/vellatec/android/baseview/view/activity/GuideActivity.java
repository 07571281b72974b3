/*
 * Each intro page is built in code from the PAGES texts and PAGE_COLORS backgrounds and served by
 * a PagerAdapter. This activity is both the start button's click listener and the pager's page
 * listener, and onPageSelected shows the button only on the last page. Both ways out go through
 * goHome, which starts HomeActivity and finishes this activity.
 */
package vellatec.android.baseview.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import vellatec.android.R;
import vellatec.android.baseview.BaseActivity;

/**
 * First-run introduction: a few pages to swipe through. The last page shows the start button;
 * the button, or a tap on the last page, opens HomeActivity and closes the guide.
 */
public class GuideActivity extends BaseActivity {

    /**
     * Each entry holds a title and a line of description. The page count and the last page's index
     * both come from the array's length.
     */
    private static final String[][] PAGES = {
            {"手机延保", "购买延保服务，手机故障无忧"},
            {"在线报修", "足不出户预约维修，就近找到维修网点"},
            {"手机检测", "一键检测手机硬件，生成检测报告"},
    };
    /**
     * Indexed modulo its length in createPage.
     */
    private static final int[] PAGE_COLORS = {0xFF1E9BE8, 0xFF35B56B, 0xFFF39A2B};

    private ViewPager mViewPager;
    private Button mStartButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        mViewPager = (ViewPager) findViewById(R.id.guide_viewpager);
        mStartButton = (Button) findViewById(R.id.guide_start);
        mStartButton.setOnClickListener(this);
        mViewPager.setAdapter(new GuidePagerAdapter());
        mViewPager.setOnPageChangeListener(this);
        // Sets the button for the first page at start; the listener then handles later page
        // changes.
        onPageSelected(0);
    }

    @Override
    public void onPageSelected(int position) {
        // With three pages, the button shows only at position 2.
        mStartButton.setVisibility(position == PAGES.length - 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.guide_start) {
            goHome();
        } else {
            // Clicks on other views go to BaseActivity's handling.
            super.onClick(v);
        }
    }

    private void goHome() {
        startActivity(new Intent(this, HomeActivity.class));
        // finish removes the guide, so going back from home does not return to it.
        finish();
    }

    private View createPage(int position) {
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER);
        // With three colours and three pages, each page gets its own colour; a fourth page would
        // reuse the first.
        page.setBackgroundColor(PAGE_COLORS[position % PAGE_COLORS.length]);

        TextView title = new TextView(this);
        title.setText(PAGES[position][0]);
        title.setTextColor(Color.WHITE);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        title.setGravity(Gravity.CENTER);
        page.addView(title);

        TextView text = new TextView(this);
        text.setText(PAGES[position][1]);
        text.setTextColor(Color.WHITE);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        text.setGravity(Gravity.CENTER);
        // 16 dp of padding around the description.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        page.addView(text);

        // Only the last page takes a tap, and the tap leads home just as the button does.
        if (position == PAGES.length - 1) {
            page.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goHome();
                }
            });
        }
        return page;
    }

    private class GuidePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return PAGES.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so the view is its own key.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Pages are built fresh whenever the pager asks for one and are dropped in
            // destroyItem.
            View page = createPage(position);
            container.addView(page, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
