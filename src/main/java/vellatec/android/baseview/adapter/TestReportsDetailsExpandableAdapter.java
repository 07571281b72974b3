/*
 * Shows a test report's fault codes as an expandable list. Each Faultcodes entry is one group,
 * showing its name, a status icon from its health value, and an arrow that points down when
 * expanded and right when collapsed. Each group has exactly one child: a sentence saying whether
 * that part works. Only a health value of "1" counts as a fault; anything else, null included, is
 * shown as normal. Both group and child views are inflated fresh on every call, and convertView is
 * ignored.
 */
package vellatec.android.baseview.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import vellatec.android.R;
import vellatec.android.device.DeviceManager;
import vellatec.android.entity.NetReportsList;

import java.util.List;

public class TestReportsDetailsExpandableAdapter extends
		BaseExpandableListAdapter implements DeviceManager.OnDeviceListener {
	private Context context;
	private List<NetReportsList.Content.Faultcodes> mFaultcodes;

	public TestReportsDetailsExpandableAdapter(Context context,
			List<NetReportsList.Content.Faultcodes> mFaultcodes) {
		this.context = context;
		this.mFaultcodes = mFaultcodes;

	}

	@Override
	public int getGroupCount() {
		return mFaultcodes.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Every group has a single child, so getChild returns the group's name and getChildId
		// returns 0.
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mFaultcodes.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return mFaultcodes.get(groupPosition).getName();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are just positions, so they are not stable across data changes.
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		View viewRoot = View.inflate(context,
				R.layout.test_reports_detailsadapter_group_tiem, null);
		TextView tv_view = (TextView) viewRoot.findViewById(R.id.tv_title);
		TextView cb_arrow = (TextView) viewRoot.findViewById(R.id.cb_arrow);
		tv_view.setText(mFaultcodes.get(groupPosition).getName());
		CheckBox cb_icon = (CheckBox) viewRoot.findViewById(R.id.cb_icon);
		// CheckBox is a TextView subclass, so isCheck can set its right-hand drawable.
		isCheck(mFaultcodes.get(groupPosition).getHealthValue(), cb_icon);
		if (isExpanded == true) {
			cb_arrow.setCompoundDrawablesWithIntrinsicBounds(null, null,
					context.getResources().getDrawable(
							R.drawable.icon_more_down), null);
		} else {
			cb_arrow.setCompoundDrawablesWithIntrinsicBounds(null, null,
					context.getResources().getDrawable(
							R.drawable.icon_right_arrow), null);
		}
		return viewRoot;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		View viewRoot = View.inflate(context,
				R.layout.test_reports_detailsadapter_child_tiem, null);
		TextView tv_view = (TextView) viewRoot.findViewById(R.id.tv_title);

		// 获取检测的故障数值 1 为故障 0 为正常
		if ("1".equals(mFaultcodes.get(groupPosition).getHealthValue())) {
			// For example, a part named "Camera" with value "1" reads "您的Camera未能正常工作", and any
			// other value reads "您的Camera正常".
			tv_view.setText("您的" + mFaultcodes.get(groupPosition).getName()
					+ "未能正常工作");
		} else {
			tv_view.setText("您的" + mFaultcodes.get(groupPosition).getName()
					+ "正常");
		}

		return viewRoot;
	}

	/**
	 * isCheck sets only the right-hand compound drawable, choosing the error icon for "1" and the
	 * normal icon for any other value, null included.
	 */
	private void isCheck(String number, TextView cb_subdetails) {

		if ("1".equals(number)) {// 1 为故障
			cb_subdetails.setCompoundDrawablesWithIntrinsicBounds(
					null,
					null,
					context.getResources().getDrawable(
							R.drawable.icon_select_error), null);
		} else {// 0 为正常
			cb_subdetails.setCompoundDrawablesWithIntrinsicBounds(
					null,
					null,
					context.getResources().getDrawable(
							R.drawable.icon_select_normal), null);
		}
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Required by DeviceManager.OnDeviceListener, but it does nothing here.
	 */
	@Override
	public void onBatteryReady() {

	}
}
