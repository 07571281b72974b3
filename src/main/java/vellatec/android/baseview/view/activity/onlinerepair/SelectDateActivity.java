package vellatec.android.baseview.view.activity.onlinerepair;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.Calendar;
import java.util.Locale;

import vellatec.android.R;
import vellatec.android.baseview.BaseActivity;
import vellatec.android.baseview.customview.wheel.OnWheelChangedListener;
import vellatec.android.baseview.customview.wheel.WheelAdapter;
import vellatec.android.baseview.customview.wheel.WheelView;

/**
 * Picks the repair appointment date: today or a later day within a year. Answers result code 400
 * with the String extras "year", "month" and "day" (month and day two digits, so that
 * year-month-day reads as yyyy-MM-dd).
 */
public class SelectDateActivity extends BaseActivity {

	public static final int REQUEST_CODE = 400;

	DateWheels dateWheels;

	/**
	 * mContext must be an Activity; the date comes back under request code 400.
	 */
	public static void gotoActivity(Context mContext) {
		Intent intent = new Intent(mContext, SelectDateActivity.class);
		((Activity) mContext).startActivityForResult(intent, REQUEST_CODE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_date);
		initTitleBar("", R.drawable.back, "选择日期", "", null, R.color.topic);
		findViewById(R.id.iv_invoice).setVisibility(View.GONE);
		findViewById(R.id.btn_invoice).setVisibility(View.GONE);
		findViewById(R.id.btn_sure).setOnClickListener(this);

		Calendar today = Calendar.getInstance();
		Calendar last = Calendar.getInstance();
		last.add(Calendar.YEAR, 1);
		dateWheels = new DateWheels((WheelView) findViewById(R.id.wheel_year),
				(WheelView) findViewById(R.id.wheel_month), (WheelView) findViewById(R.id.wheel_day),
				today, last, today);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.btn_sure) {
			Intent data = new Intent();
			dateWheels.putDate(data);
			setResult(REQUEST_CODE, data);
			finish();
		}
	}

	/**
	 * Year, month and day wheels that only offer the days from first to last (both included):
	 * changing the year or month narrows the other wheels to the days in range. Shared by the
	 * screens that pick a date (this one and buyyanbao.BuyDateActivity).
	 */
	public static class DateWheels implements OnWheelChangedListener {
		private final WheelView yearWheel, monthWheel, dayWheel;
		private final int firstYear, firstMonth, firstDay;
		private final int lastYear, lastMonth, lastDay;
		private NumberAdapter months, days;
		private boolean updating;

		/** first must not be after last; the wheels start on shown (moved into the range). */
		public DateWheels(WheelView yearWheel, WheelView monthWheel, WheelView dayWheel,
				Calendar first, Calendar last, Calendar shown) {
			this.yearWheel = yearWheel;
			this.monthWheel = monthWheel;
			this.dayWheel = dayWheel;
			firstYear = first.get(Calendar.YEAR);
			firstMonth = first.get(Calendar.MONTH) + 1;
			firstDay = first.get(Calendar.DAY_OF_MONTH);
			lastYear = last.get(Calendar.YEAR);
			lastMonth = last.get(Calendar.MONTH) + 1;
			lastDay = last.get(Calendar.DAY_OF_MONTH);
			yearWheel.setAdapter(new NumberAdapter(firstYear, lastYear, "年"));
			show(shown.get(Calendar.YEAR), shown.get(Calendar.MONTH) + 1, shown.get(Calendar.DAY_OF_MONTH));
			yearWheel.addChangingListener(this);
			monthWheel.addChangingListener(this);
			dayWheel.addChangingListener(this);
		}

		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			if (!updating) {
				show(getYear(), getMonth(), getDay());
			}
		}

		/** Moves the wheels to the given date, clamped into the range. */
		private void show(int year, int month, int day) {
			updating = true;
			try {
				year = clamp(year, firstYear, lastYear);
				int fromMonth = year == firstYear ? firstMonth : 1;
				int toMonth = year == lastYear ? lastMonth : 12;
				month = clamp(month, fromMonth, toMonth);
				Calendar calendar = Calendar.getInstance();
				calendar.clear();
				calendar.set(year, month - 1, 1);
				int fromDay = year == firstYear && month == firstMonth ? firstDay : 1;
				int toDay = year == lastYear && month == lastMonth ? lastDay
						: calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
				day = clamp(day, fromDay, toDay);

				yearWheel.setCurrentItem(year - firstYear);
				months = setRange(monthWheel, months, fromMonth, toMonth, "月");
				monthWheel.setCurrentItem(month - fromMonth);
				days = setRange(dayWheel, days, fromDay, toDay, "日");
				dayWheel.setCurrentItem(day - fromDay);
			} finally {
				updating = false;
			}
		}

		/** A new adapter only when the range changed, so a wheel being scrolled is not reset. */
		private static NumberAdapter setRange(WheelView wheel, NumberAdapter adapter, int from, int to, String unit) {
			if (adapter == null || adapter.from != from || adapter.to != to) {
				adapter = new NumberAdapter(from, to, unit);
				wheel.setAdapter(adapter);
			}
			return adapter;
		}

		private static int clamp(int value, int min, int max) {
			return Math.max(min, Math.min(max, value));
		}

		public int getYear() {
			return firstYear + yearWheel.getCurrentItem();
		}

		public int getMonth() {
			return months.from + monthWheel.getCurrentItem();
		}

		public int getDay() {
			return days.from + dayWheel.getCurrentItem();
		}

		/** Puts the chosen date as the String extras "year" (4 digits), "month" and "day" (2 digits). */
		public void putDate(Intent data) {
			data.putExtra("year", String.format(Locale.US, "%04d", getYear()));
			data.putExtra("month", String.format(Locale.US, "%02d", getMonth()));
			data.putExtra("day", String.format(Locale.US, "%02d", getDay()));
		}
	}

	/** The whole numbers from..to, shown with their unit (年, 月, 日). */
	static class NumberAdapter implements WheelAdapter {
		final int from, to;
		private final String unit;

		NumberAdapter(int from, int to, String unit) {
			this.from = from;
			this.to = to;
			this.unit = unit;
		}

		@Override
		public int getItemsCount() {
			return to - from + 1;
		}

		@Override
		public String getItem(int index) {
			if (index < 0 || index >= getItemsCount()) {
				return null;
			}
			return (from + index) + unit;
		}

		@Override
		public int getMaximumLength() {
			return Math.max(String.valueOf(from).length(), String.valueOf(to).length()) + unit.length();
		}
	}
}
