/*
 * Holds an accordion of group/child pairs stacked in one RelativeLayout inside the scroll view.
 * addItem wraps each pair in an invisible row, hides the child and makes a click on the group
 * toggle it. Rows below the clicked one are animated by the child's height, after which
 * resetViewPosUseAbsolute places every row with explicit top margins. showWithAnim reveals rows
 * from last to first: each fades in while the rows below slide down, and the next one is chained
 * through ExpandHandler. showWithoutAnim shows all rows at once, and clear empties everything
 * before a new set of items.
 */
package com.belvelor.phonedetectlib.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belvelor.phonedetectlib.R;

import java.util.ArrayList;
import java.util.List;

public class ExpandScrollView extends ScrollView {

	private static final int MESSAGE_INSERT = 1;
	
	private ExpandHandler handler = null;
	/**
	 * listItem and listHolder are parallel: index i in both refers to the same item.
	 */
	private List<View> listItem = new ArrayList<View>();
	private List<HolderGroup> listHolder = new ArrayList<HolderGroup>();
	/**
	 * Sum of the group heights measured when each item was added, used by showWithAnim to size the
	 * container.
	 */
	private int totalGroupHeight = 0;
	private RelativeLayout containerView = null;
	/**
	 * Number of row slide animations still running; the final layout is applied when it reaches 0.
	 */
	private int transAnimCount = 0;
	private int firstShowIndex = 0;		// 下一个展示的组件位置索引
	
	public ExpandScrollView(Context context) {
		super(context);
		init();
	}
	
	public ExpandScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ExpandScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	private void init() {
		handler = new ExpandHandler(this);
		RelativeLayout view = new RelativeLayout(getContext());
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		view.setLayoutParams(params);
		addView(view);
		containerView = view;
	}
	
	public void clear() {
		containerView.removeAllViews();
		listHolder.clear();
		listItem.clear();
		firstShowIndex = 0;
		totalGroupHeight = 0;
	}
	
	public void addItem(View group, View child) {
		// Rows get ids 1, 2, 3 and their groups 1001, 1002, 1003, so the child can be placed BELOW
		// its own group inside the row.
		int itemId = listItem.size() + 1;
		RelativeLayout view = new RelativeLayout(getContext());
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		view.setLayoutParams(params);
		view.setId(itemId);
		view.setVisibility(View.INVISIBLE);
		
		group.setId(itemId + 1000);
			
		RelativeLayout.LayoutParams childParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		childParams.addRule(RelativeLayout.BELOW, itemId + 1000);
		child.setLayoutParams(childParams);
		child.setVisibility(View.GONE);
		
		// 配置Holder
		HolderGroup holder = new HolderGroup();
		holder.child = child;
		// The group layout must contain a view with id lineUnfold, which the click handler
		// toggles.
		holder.lineUnfold = group.findViewById(R.id.lineUnfold);
		group.setTag(holder);
		group.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				HolderGroup holder = (HolderGroup)v.getTag();
				int offset = 0;
				if (holder.child.getVisibility() == View.VISIBLE) {
					// On collapse the child stays visible for 200 ms while the rows below start
					// their 300 ms slide up.
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							holder.child.setVisibility(View.GONE);
						}
					}, 200);
					offset = -getViewHeight(holder.child);
					holder.lineUnfold.setVisibility(View.VISIBLE);
				}
				else {
					holder.child.setVisibility(View.VISIBLE);
					offset = getViewHeight(holder.child);
					holder.lineUnfold.setVisibility(View.INVISIBLE);
				}
				// Only rows after the clicked one move: down by the child's height on expand, up
				// on collapse.
				for(int i = 0; i < listHolder.size(); i++) {
					if(holder == listHolder.get(i))
						translateItem(i + 1, offset, null);
				}
			}
		});
		
		view.addView(group);
		view.addView(child);
		
		containerView.addView(view);
		listItem.add(view);
		listHolder.add(holder);
		// getViewHeight measures the group here because it has not been laid out yet.
		totalGroupHeight += getViewHeight(group);
	}
	
	public void showWithAnim() {
		addViewForHeight(totalGroupHeight);
		// The reveal starts with the last item and works upward through showItems.
		firstShowIndex = listItem.size() - 1;
		showItems();
	}
	
	public void showWithoutAnim() {
		for(int i = 0; i < listItem.size(); i++) {
			listItem.get(i).setVisibility(View.VISIBLE);
		}
		firstShowIndex = 0;
		resetViewPosUseAbsolute();
	}
	
	private void showItems() {
		// The chain stops once firstShowIndex has dropped to -1.
		if(firstShowIndex >= 0) {
			final View insertView = listItem.get(firstShowIndex);
			AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
			alpha.setFillAfter(true);
			alpha.setDuration(350);
			alpha.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {}
				@Override
				public void onAnimationRepeat(Animation animation) {}
				@Override
				public void onAnimationEnd(Animation animation) {
					// Moves the reveal one item up; the handler message runs showItems again on
					// the looper.
					firstShowIndex--;
					handler.sendEmptyMessage(MESSAGE_INSERT);
				}
			});
			insertView.setVisibility(View.VISIBLE);
			// Rows below the newly shown one slide down by its height; the last row has none to
			// move.
			insertView.startAnimation(alpha);
			// 布局动画
			if(firstShowIndex >= 0 && firstShowIndex < listItem.size() - 1)
				translateItem(firstShowIndex + 1, getViewHeight(insertView), null);
		}
	}
	
	private void translateItem(int beginIndex, int offset, final AnimEndListener l) {
		// Set before any animation starts so that each end callback can count down; e.g. 5 rows
		// from index 2 give 3.
		transAnimCount = listItem.size() - beginIndex;
		for(int i = beginIndex; i < listItem.size(); i++) {
			final View v = listItem.get(i);
			TranslateAnimation trans = new TranslateAnimation(0, 0, 0, offset);
			trans.setDuration(300);
			trans.setFillAfter(true);
			trans.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {}
				@Override
				public void onAnimationRepeat(Animation animation) {}
				@Override
				public void onAnimationEnd(Animation animation) {
					// A zero translation replaces the fill-after offset, so the row does not stay
					// shifted once its margin is applied.
					TranslateAnimation transClear = new TranslateAnimation(0, 0, 0, 0);
					v.setAnimation(transClear);
					transAnimCount--;
					if(transAnimCount == 0) {
						if(l != null)
							l.onEnd();
						resetViewPosUseAbsolute();
					}
				}
			});
			v.startAnimation(trans);
		}
	}
	
	public void resetViewPosUseAbsolute() {
		int top = 0;
		int count = listItem.size();
		// During an animated reveal the rows above firstShowIndex are not yet shown and are
		// skipped; -1 counts as 0.
		int begin = firstShowIndex >= 0 ? firstShowIndex : 0;
		for(int i = begin; i < count; i++) {
			View v = listItem.get(i);
			final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) v.getLayoutParams();
			// Relative rules are removed so only the top margin places each row; heights 60, 60
			// and 200 give tops 0, 60 and 120.
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
			params.addRule(RelativeLayout.BELOW, RelativeLayout.NO_ID);
			params.setMargins(params.leftMargin, top, params.rightMargin, params.bottomMargin);
			v.setLayoutParams(params);
			int h = getViewHeight(v);
			top += h;
		}
	}
	
	public void expandItem(int index) {
		if(listItem.size() < 0 || index >= listItem.size())
			return;
		
		// Expands without animation and hides lineUnfold with GONE, then lays all rows out again.
		final HolderGroup holder = listHolder.get(index);
		holder.child.setVisibility(View.VISIBLE);
		holder.lineUnfold.setVisibility(View.GONE);
		resetViewPosUseAbsolute();
	}
	
	/**
	 * An empty text view with a top margin of the summed group heights makes the container that
	 * tall before the rows are in place.
	 */
	private void addViewForHeight(int top) {
		TextView tv = new TextView(getContext());
		RelativeLayout.LayoutParams tvParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		tvParams.setMargins(tvParams.leftMargin, top, tvParams.rightMargin, tvParams.bottomMargin);
		tv.setLayoutParams(tvParams);
		containerView.addView(tv);
	}
	
	private int getViewHeight(View v) {
		// Before layout getHeight is 0, so the view is measured at this view's width with
		// unbounded height.
		int h = v.getHeight();
		if(h == 0) {
			v.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY), MeasureSpec.UNSPECIFIED);
			h = v.getMeasuredHeight();
		}
		return h;
	}
	
	/**
	 * A static class holding the scroll view by a plain reference; it only forwards MESSAGE_INSERT
	 * to showItems.
	 */
	private static class ExpandHandler extends Handler {
		
		private ExpandScrollView scrollView = null;
		
		public ExpandHandler(ExpandScrollView scrollView) {
			this.scrollView = scrollView;
		}
		
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what) {
			case MESSAGE_INSERT:
				scrollView.showItems();
				break;
			}
		}
	}
	
	private class HolderGroup {
		public View child = null;
		public View lineUnfold = null;
	}
	
	public static interface AnimEndListener {
		public void onEnd();
	}
}
