/*
 * Lists nearby repair outlets, each row showing a logo, name, deal count, distance, service mode,
 * address, grade and authorised brand icons. When Type is "yes", each row also shows a radio
 * button for picking one outlet. mArray holds each repairer id, parsed as an int, with its
 * selected state. addAll appends rows, and replaceSort swaps in a new list and rebuilds the map
 * from scratch. onClick clears the map, marks the tapped row and calls notifyDataSetChanged, so
 * getView redraws every radio button from the map.
 */
package vellatec.android.baseview.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import vellatec.android.R;
import vellatec.android.baseview.customview.CircleImageView;
import vellatec.android.entity.NetNeartheRepairOutlets;
import vellatec.android.utils.DebugUtil;
import vellatec.android.utils.TextViewUtil;
import vellatec.android.utils.UnitUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectthemeshListViewAdapter extends BaseAdapter implements
		View.OnClickListener {
	private Context context;
	/**
	 * replaceSort assigns the caller's list to this field, so a later addAll appends into that
	 * same caller-owned list object.
	 */
	public List<NetNeartheRepairOutlets.Content> list = new ArrayList<NetNeartheRepairOutlets.Content>();
	/**
	 * Keys come from Integer.parseInt(getRepairer_id()), so a non-numeric id throws
	 * NumberFormatException, and duplicate ids share one entry.
	 */
	public SparseBooleanArray mArray = new SparseBooleanArray();
	private LayoutInflater mInflater;
	/**
	 * "yes" turns on selection mode: radio buttons are shown and the name width is capped.
	 */
	public String Type;

	public SelectthemeshListViewAdapter(Context context, String Type) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
		this.Type = Type;
	}

	/**
	 * loadData sets every id to false, old and new alike, so any selection made before addAll is
	 * cleared.
	 */
	public void addAll(List<NetNeartheRepairOutlets.Content> list) {
		this.list.addAll(list);
		loadData();
		notifyDataSetChanged();
	}

	private void loadData() {
		for (int i = 0; i < list.size(); i++) {
			mArray.put(Integer.parseInt(list.get(i).getRepairer_id()), false);
		}
	}

	/**
	 * Clearing first drops the ids of the previous list, so the map holds only the new list's
	 * repairers.
	 */
	public void replaceSort(List<NetNeartheRepairOutlets.Content> list) {
		this.list = list;
		mArray.clear();
		loadData();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HeaderView mHeaderView = null;
		// rows are not recycled; a fresh view (and position tag) is set up every time
		if (true) {
			mHeaderView = new HeaderView();
			convertView = mInflater.inflate(
					R.layout.selectthemeshlistview_item, null);
			mHeaderView.iv_circleimage = (CircleImageView) convertView
					.findViewById(R.id.iv_circleimage);
			mHeaderView.tv_titlename = (TextView) convertView
					.findViewById(R.id.tv_titlename);
			mHeaderView.tv_trading_number = (TextView) convertView
					.findViewById(R.id.tv_trading_number);
			mHeaderView.tv_distancelocation = (TextView) convertView
					.findViewById(R.id.tv_distancelocation);// 距离多少公里
			mHeaderView.tv_visit = (TextView) convertView
					.findViewById(R.id.tv_visit);
			mHeaderView.tv_address = (TextView) convertView
					.findViewById(R.id.tv_address);
			mHeaderView.tv_score = (TextView) convertView
					.findViewById(R.id.tv_score);
			mHeaderView.rb_ratingBar = (RatingBar) convertView
					.findViewById(R.id.rb_ratingBar);
			mHeaderView.rb_select = (RadioButton) convertView
					.findViewById(R.id.rb_select);
			mHeaderView.icon_ll = (LinearLayout) convertView
					.findViewById(R.id.icon_ll);
			mHeaderView.rb_select.setOnClickListener(this);
			// The tag is set inside the branch that always runs, so it always holds the current
			// position.
			mHeaderView.rb_select.setTag(position);
			convertView.setTag(mHeaderView);
		} else {
			mHeaderView = (HeaderView) convertView.getTag();
		}

		if ("yes".equals(Type)) {
			// 修改最大长度的值
			mHeaderView.tv_titlename.setMaxWidth(280);
		}

		DebugUtil.d("service_mode");
		DebugUtil.d("service_mode" + list.get(position).getService_mode());
		DebugUtil.d("service_mode"
				+ TextViewUtil.getServiceModeString(list.get(position)
						.getService_mode()));
		mHeaderView.tv_visit.setText(TextViewUtil.getServiceModeString(list
				.get(position).getService_mode()));
		mHeaderView.rb_select
				.setVisibility("yes".equals(Type) ? View.VISIBLE
						: View.GONE);
		// A repairer id missing from the map reads as false, which leaves the button unchecked.
		mHeaderView.rb_select.setChecked(mArray.get(Integer.parseInt(list.get(
				position).getRepairer_id())));
		ImageLoader.getInstance().displayImage(
				list.get(position).getRepairer_logo(),
				mHeaderView.iv_circleimage);
		mHeaderView.tv_titlename.setText(list.get(position).getRepairer_name());
		mHeaderView.tv_trading_number
				.setText(list.get(position).getDeal_count());
		// The raw distance string gets "km" appended, for example "2.5" gives "2.5km".
		mHeaderView.tv_distancelocation.setText(list.get(position)
				.getDistance() + "km");
		mHeaderView.tv_address.setText(list.get(position).getRepairer_addr());
		mHeaderView.tv_score.setText(list.get(position).getGrade() + "分");
		// A null or blank grade gives 0 stars, and "4.5" gives 4.5 stars. A non-numeric grade
		// makes parseFloat throw.
		mHeaderView.rb_ratingBar.setRating((list.get(position).getGrade() != null
				&& !"".equals(list.get(position).getGrade().trim())) ? Float
				.parseFloat(list.get(position).getGrade()) : 0);

		mHeaderView.icon_ll.removeAllViews();
		if (list.get(position).getEmpower_brand() != null
				&& list.get(position).getEmpower_brand().size() > 0) {
			for (int i = 0; i < list.get(position).getEmpower_brand().size(); i++) {
				CircleImageView mCircleImageView = new CircleImageView(context);
				LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
						UnitUtil.dp2px(context, 30f),
						UnitUtil.dp2px(context, 30f));
				// Icons are 30dp squares with a 10dp left gap on all but the first, so three
				// brands take 3×30 + 2×10 = 110dp.
				if (i > 0) {
					p.leftMargin = UnitUtil.dp2px(context, 10f);
				}
				mHeaderView.icon_ll.addView(mCircleImageView, p);
				ImageLoader.getInstance().displayImage(
						list.get(position).getEmpower_brand().get(i)
								.getBrandlogo(), mCircleImageView);
			}
		}
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// Only rb_select has this adapter as its click listener.
		switch (v.getId()) {
		case R.id.rb_select:
			// Single selection: every id is set false, then only the tapped row is set true. This
			// walks the ids kept, so a repairer id given twice is cleared too.
			for (int i = 0; i < mArray.size(); i++) {
				mArray.put(mArray.keyAt(i), false);
			}
			mArray.put(
					Integer.parseInt(list.get(((Integer) (v.getTag())))
							.getRepairer_id()), true);
			notifyDataSetChanged();
			break;
		}
	}

	class HeaderView {
		private CircleImageView iv_circleimage;
		private TextView tv_titlename, tv_trading_number, tv_visit,
				tv_distancelocation, tv_address, tv_score;
		private RatingBar rb_ratingBar;
		private RadioButton rb_select;
		private LinearLayout icon_ll;
	}

}
