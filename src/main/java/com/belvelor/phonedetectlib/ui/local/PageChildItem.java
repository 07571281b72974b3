/*
 * Wraps one inflated child row of the test result list. It looks up the description, "no test"
 * label, data bar and both button bars once, then shows or hides sections to match the ChildType
 * fixed at construction. Callers fill in text, key/value data rows, button captions and click
 * listeners. setBtnText and setBtnClickListner read their arrays according to that type. getHeight
 * measures the row without a parent constraint.
 */
package com.belvelor.phonedetectlib.ui.local;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.belvelor.phonedetectlib.R;

import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class PageChildItem {

	private View child = null;
	/**
	 * Fixed at construction; it decides which sections stay visible and how many array entries the
	 * button setters read.
	 */
	private ChildType type = null;
	private TextView tvDesc = null;
	private TextView tvNoTest = null;
	private LinearLayout partDataLayout = null;
	private View twoBtnBar = null;
	private Button leftBtn = null, rightBtn = null;
	private View oneBtnBar = null;
	private Button oneBtn = null;


	/**
	 * 子项类型
	 *
	 */
	public enum ChildType {
		/**
		 * DESC shows only text; HAS_DATA keeps the data bar; HAS_TWO and HAS_ONE show the
		 * two-button or one-button bar.
		 */
		DESC(0),
		HAS_DATA(1),
		HAS_TWO(2),
		HAS_ONE(3);
		
		private final int value;
		
		private ChildType(int v) {
			this.value = v;
		}
		
		public int value() {
			return value;
		}
	}
	
	public PageChildItem(View child, ChildType type) {
		this.type = type;
		this.child = child;
		tvDesc = (TextView)child.findViewById(R.id.partDesc);
		tvNoTest = (TextView)child.findViewById(R.id.partNoTest);
		partDataLayout = (LinearLayout)child.findViewById(R.id.partDataBar);
		twoBtnBar = child.findViewById(R.id.twoBtnBar);
		leftBtn = (Button)child.findViewById(R.id.leftBtn);
		rightBtn = (Button)child.findViewById(R.id.rightBtn);
		oneBtnBar = child.findViewById(R.id.oneBtnBar);
		oneBtn = (Button)child.findViewById(R.id.oneBtn);
		// HAS_DATA leaves the data bar as the layout file sets it, while the other cases hide it.
		// The button bars are set in every case, and tvNoTest is not touched here.
		switch(type) {
		case DESC:
			partDataLayout.setVisibility(View.GONE);
			twoBtnBar.setVisibility(View.GONE);
			oneBtnBar.setVisibility(View.GONE);
			break;
		case HAS_DATA:
			twoBtnBar.setVisibility(View.GONE);
			oneBtnBar.setVisibility(View.GONE);
			break;
		case HAS_TWO:
			partDataLayout.setVisibility(View.GONE);
			twoBtnBar.setVisibility(View.VISIBLE);
			oneBtnBar.setVisibility(View.GONE);
			break;
		case HAS_ONE:
			partDataLayout.setVisibility(View.GONE);
			twoBtnBar.setVisibility(View.GONE);
			oneBtnBar.setVisibility(View.VISIBLE);
			break;
		}

	}

	public void setDescText(String desc) {
		tvDesc.setText(desc);
	}
	
	/**
	 * 设置未检测项本身字的显示状态，默认是隐藏的，如果设为可见，那本项的文字是“未检测”
	 */
	public void setNoTestTextVisiable(int visiable){
		tvNoTest.setVisibility(visiable);
	}

	public void setDataVisibility(int visiable) {
		partDataLayout.setVisibility(visiable);
	}

	/**
	 * 设置列表数据，有多少个数据，就有多少行
	 *
	 * @param data
	 */
	public void setDataText(Map<String, String> data) {
		// An empty map only hides the bar and leaves any earlier rows in place; a non-empty map
		// rebuilds every row from scratch.
		if (data.size() <= 0) {
			partDataLayout.setVisibility(View.GONE);
		} else {
			partDataLayout.removeAllViews();
			partDataLayout.setVisibility(View.VISIBLE);
			// One horizontal row per entry, in the map's iteration order; a HashMap does not keep
			// insertion order.
			Set<Entry<String, String>> sets = data.entrySet();
			Iterator<Entry<String, String>> itor = sets.iterator();
			Context cx = tvDesc.getContext();
			// getDimension already returns pixels; the cast drops the fraction.
			int space = (int) cx.getResources().getDimension(R.dimen.d_child_data_space);
			boolean bFirst = true;
			while (itor.hasNext()) {
				Entry<String, String> entry = itor.next();
				LinearLayout itemLayout = new LinearLayout(cx);
				LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				itemLayout.setOrientation(LinearLayout.HORIZONTAL);
				// 只有第一行留出顶部间距
				int topSpace = 0;
				if (bFirst) {
					topSpace = space;
					bFirst = false;
				}
				// With a space of 10 px and three entries, the rows get padding (10,10,10,10),
				// (10,0,10,10) and (10,0,10,10) as left, top, right, bottom.
				itemLayout.setPadding(space, topSpace, space, space);
				itemLayout.setLayoutParams(params);
				TextView tvKey = new TextView(cx);
				tvKey.setTextColor(cx.getResources().getColor(R.color.c_hwt_group_font));
				float fontSize = cx.getResources().getDimension(R.dimen.d_child_font);
				// The size is given in raw pixels because getDimension has already converted the
				// resource.
				tvKey.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
				tvKey.setText(entry.getKey());
				itemLayout.addView(tvKey);
				TextView tvVal = new TextView(cx);
				tvVal.setTextColor(cx.getResources().getColor(R.color.c_hwt_group_font));
				tvVal.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
				String val = entry.getValue();
				tvVal.setText(val);
				itemLayout.addView(tvVal);
				partDataLayout.addView(itemLayout);
			}
		}
	}

	public void setLeftBtnText(String name) {
		leftBtn.setText(name);
	}

	public void setRightBtnText(String name) {
		rightBtn.setText(name);
	}

	public void setOneBtnText(String name) {
		oneBtn.setText(name);

	}

	/**
	 * Only HAS_TWO (two entries) and HAS_ONE (one entry) read the array; for the other types it is
	 * ignored and may be null.
	 */
	public void setBtnText(String[] names) {
		switch(type) {
		case HAS_TWO:	
			setLeftBtnText(names[0]);
			setRightBtnText(names[1]);
			break;
		case HAS_ONE:
			setOneBtnText(names[0]);
			break;
		}
	}

	public void setLeftClickListner(OnClickListener click) {
		leftBtn.setOnClickListener(click);
	}

	public void setRightClickListner(OnClickListener click) {
		rightBtn.setOnClickListener(click);
	}

	public void setOneClickListner(OnClickListener click) {
		oneBtn.setOnClickListener(click);
	}

	/**
	 * The same rule as setBtnText: HAS_TWO needs two listeners, HAS_ONE needs one, and the other
	 * types ignore the array.
	 */
	public void setBtnClickListner(OnClickListener[] arrClick) {
		switch(type) {
		case HAS_TWO:	
			setLeftClickListner(arrClick[0]);
			setRightClickListner(arrClick[1]);
			break;
		case HAS_ONE:
			setOneClickListner(arrClick[0]);
			break;
		}
	}

	public int getHeight() {
		// Passing 0 for both specs means UNSPECIFIED with size 0, so the result is the row's
		// natural height with no parent limit.
		child.measure(0, 0);
		return child.getMeasuredHeight();
	}

}
