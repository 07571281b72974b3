/*
 * Adapts a list of test results for an expandable list: each result is one group showing its name,
 * a status icon and an expand arrow, and each group has exactly one child row with a sentence
 * saying whether that item is normal. Groups and children are read by position from the list
 * passed to the constructor. The health value "1" picks the abnormal styling in both the group and
 * the child views, while any other value, null included, picks the normal one. Views are inflated
 * anew on every call rather than reused from convertView.
 */
package vellatec.android.baseview.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import vellatec.android.R;
import vellatec.android.entity.NetReportsList;

import java.util.List;

/**
 * 
 * 类: AssistTestReportsDetailsExpandableAdapter <br>
 * 描述: 检测结果二级列表适配器 <br>
 *
 */
public class AssistTestReportsDetailsExpandableAdapter extends BaseExpandableListAdapter {

	/**
	 * Kept as the caller's list reference; every count and lookup reads it by position, so an
	 * index outside its range throws.
	 */
	private List<NetReportsList.Content.Taidedtest> mTaidedtest;
	private Context context;


	public AssistTestReportsDetailsExpandableAdapter(Context context, List<NetReportsList.Content.Taidedtest> taidedtest) {
		this.context = context;
		mTaidedtest = taidedtest;
	}

	@Override
	public int getGroupCount() {
		return mTaidedtest.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// One child per group, because the child row only restates the group's health verdict as a
		// sentence.
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mTaidedtest.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return mTaidedtest.get(groupPosition).getName();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// IDs are plain positions, which is why hasStableIds reports false.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		View viewRoot = View.inflate(context, R.layout.test_reports_detailsadapter_group_tiem, null);

		TextView tv_view = (TextView) viewRoot.findViewById(R.id.tv_title);
		CheckBox cb_icon = (CheckBox) viewRoot.findViewById(R.id.cb_icon);
		TextView cb_arrow = (TextView) viewRoot.findViewById(R.id.cb_arrow);

		tv_view.setText(mTaidedtest.get(groupPosition).getName());
		isCheck(mTaidedtest.get(groupPosition).getHealthValue(), cb_icon);
		// The arrow points down while the group is open and right while it is closed; it is
		// redrawn each time the list rebuilds the group view.
		if (isExpanded) {
			cb_arrow.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.icon_more_down), null);
		} else {
			cb_arrow.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.icon_right_arrow), null);
		}

		return viewRoot;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		View viewRoot = View.inflate(context, R.layout.test_reports_detailsadapter_child_tiem, null);

		TextView tv_view = (TextView) viewRoot.findViewById(R.id.tv_title);
		// Same "1" rule as isCheck, so a result named X with value "1" reads that X may be
		// abnormal, while "0" or null reads that X is normal.
		if ("1".equals(mTaidedtest.get(groupPosition).getHealthValue())) {
			tv_view.setText("您的" + mTaidedtest.get(groupPosition).getName() + "可能不正常");
		}else {
			tv_view.setText("您的" + mTaidedtest.get(groupPosition).getName() + "正常");
		}
		return viewRoot;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	public interface onClickCallBack {
		public void onClickLeft(int position);
	}

	/**
	 * 
	 * 方法: isCheck <br>
	 * 描述: 根据Value设置 正常或异常的样式 <br>
	 * @param healthValue
	 */
	private void isCheck(String healthValue, TextView cb_subdetails) {
		// Calling equals on the literal tolerates a null value, which falls through to the normal
		// icon.
		if("1".equals(healthValue)){
			cb_subdetails.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.icon_select_error), null);
		}else {
			cb_subdetails.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.icon_select_normal), null);
		}
	}
}
