/*
 * Fetches the records matching a phone number or IMEI and lists them, or shows an empty-state
 * hint. onCreate builds the hint helper first and then starts the request. On success the callback
 * stores the result in netPublicPolicyenQuery, updates the hint and, when a content list exists,
 * attaches an MAdapter that reads that shared result. A failed request or no network closes the
 * screen, and so does the hint's button.
 */
package vellatec.android.baseview.view.activity.servicequery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import vellatec.android.R;
import vellatec.android.baseview.BaseActivity;
import vellatec.android.entity.NetPublicPolicyenQueryList;
import vellatec.android.networkrequest.InterFaceRequestFactory;
import vellatec.android.oninterface.OnNetListener;
import vellatec.android.utils.DebugUtil;
import vellatec.android.utils.FDDataUtils;
import vellatec.android.utils.HintEmptyUtil;

import java.util.List;

/**
 * 服务查询的结果
 * 
 */
public class ServiceQueryResultActivity extends BaseActivity {

	// 查询结果
	NetPublicPolicyenQueryList netPublicPolicyenQuery;

	// hint view
	HintEmptyUtil mHintEmptyUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list_view);
		initTitleBar("", R.drawable.back, R.string.query_result, null, null, R.color.topic);
		// This must run before query, because the success callback calls hint, which uses
		// mHintEmptyUtil.
		initHintEmpty();
		query();
	}

	// ListView 数据展示
	private void setData() {
		ListView listView = (ListView) findViewById(R.id.list_view);
		// A new adapter is built on each call, and it captures the content list as it is at that
		// moment.
		listView.setAdapter(new MAdapter());
	}

	// 初始化,没有数据展示view
	private void initHintEmpty() {
		mHintEmptyUtil = new HintEmptyUtil(this);
		mHintEmptyUtil.setHintViewText(getString(R.string.hint_empty_servicequery),
				getString(R.string.btn_hint_empty_servicequery));
		mHintEmptyUtil.setHintBtnOnClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	// 显示或隐藏无数据提示View
	public void hint() {
		// The hint is shown for a null result, a null list or an empty list, and is hidden only
		// when the list has at least one item.
		if (netPublicPolicyenQuery == null || netPublicPolicyenQuery.getContent() == null) {
			mHintEmptyUtil.showHint();
		} else {
			if (netPublicPolicyenQuery.getContent().size() > 0)
				mHintEmptyUtil.hideHint();
			else
				mHintEmptyUtil.showHint();
		}
	}

	// 请求数据
	private void query() {
		showLoadingDialog();
		// Sends the text passed under "phoneorimei", with two empty strings for the other
		// arguments; the response is parsed as NetPublicPolicyenQueryList.
		InterFaceRequestFactory.jPublicPolicyenQuery(
				getIntent().getStringExtra("phoneorimei"), "", "",
				new OnNetListener() {
					@Override
					public void success(Object obj) {
						super.success(obj);
						hideLoadingDialog();
						netPublicPolicyenQuery = (NetPublicPolicyenQueryList) obj;
						hint();
						// MAdapter reads getContent() when it is built and calls size() on it in
						// getCount, so a null list must not reach it. An empty list still gets an
						// adapter, behind the hint shown above.
						if (netPublicPolicyenQuery != null && netPublicPolicyenQuery.getContent() != null)
							setData();
					}

					@Override
					public void fail(String errStr) {
						super.fail(errStr);
						hideLoadingDialog();
						// On failure or with no network the screen closes instead of showing the
						// empty hint.
						finish();
					}

					@Override
					public void netDisabled() {
						super.netDisabled();
						hideLoadingDialog();
						finish();
					}
				}, NetPublicPolicyenQueryList.class);
	}

	// NetPublicPolicyenQuery ListView数据展示
	class MAdapter extends BaseAdapter {
		// 数据
		List<NetPublicPolicyenQueryList.Content> contents = netPublicPolicyenQuery.getContent();

		@Override
		public int getCount() {
			return contents.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// item view
			if (convertView == null) {
				// A recycled row is reused, but every child view is still looked up again below on
				// each call.
				convertView = LayoutInflater.from(getApplicationContext())
						.inflate(R.layout.item_my_protect, null);
			}
			// logo图标
			ImageView logoIV = (ImageView) convertView
					.findViewById(R.id.logo_iv);
			// 手机名称
			TextView nameTv = (TextView) convertView.findViewById(R.id.name_tv);
			// 状态
			TextView statusTV = (TextView) convertView
					.findViewById(R.id.status_tv);
			// 进度条
			ProgressBar progressbar = (ProgressBar) convertView
					.findViewById(R.id.progressbar);
			// 进度的文字
			TextView progressbar_tv = (TextView) convertView
					.findViewById(R.id.progressbar_tv);
			// 剩余保额
			TextView protectInBalanceTV = (TextView) convertView
					.findViewById(R.id.protect_in_balance_tv);
			// 保额
			TextView protectMoneyTV = (TextView) convertView
					.findViewById(R.id.protect_money_tv);
			// IMEI
			TextView imeiTV = (TextView) convertView.findViewById(R.id.imei_tv);
			// 保险类别
			TextView protectTypeTV = (TextView) convertView
					.findViewById(R.id.protect_type_tv);
			// 保险生效日期
			TextView startDateTV = (TextView) convertView
					.findViewById(R.id.start_date_tv);
			// 保险截止日期
			TextView endDateTV = (TextView) convertView
					.findViewById(R.id.end_date_tv);
			// 剩余保险时间
			TextView residueDayCountTV = (TextView) convertView
					.findViewById(R.id.residue_day_count_tv);
			// 购买渠道
			TextView buywayTv = (TextView) convertView
					.findViewById(R.id.buy_way_tv);
			// 购买日期
			TextView buyDateTv = (TextView) convertView
					.findViewById(R.id.buy_date_tv);
			// 是否为三包期
			TextView threeDateTv = (TextView) convertView
					.findViewById(R.id.three_date_tv);
			// 手机保险数据
			NetPublicPolicyenQueryList.Content content = contents.get(position);
			// logo显示
			ImageLoader.getInstance().displayImage(content.getBrandlogo(),
					logoIV);
			// A status other than "1", "2" or "3" clears the status text and background, so a
			// recycled row does not keep its previous status.
			String policyStatus = content.getPolicystatus();
			// 保险状态
			if ("1".equals(policyStatus)) {
				statusTV.setBackgroundResource(R.drawable.status_bg_short_red_dark);
				statusTV.setText(R.string.unprotect);
			} else if ("2".equals(policyStatus)) {
				statusTV.setBackgroundResource(R.drawable.status_bg_short_green);
				statusTV.setText(R.string.protecting);
			} else if ("3".equals(policyStatus)) {
				statusTV.setBackgroundResource(R.drawable.status_bg_short_red);
				statusTV.setText(R.string.have_protected);
			} else {
				statusTV.setBackgroundResource(0);
				statusTV.setText("");
			}
			try {
				buywayTv.setText(content.getBuyfrom());
				buyDateTv.setText(content.getBuydate());
				// Shows "是" only when the flag is the string "1"; any other value, null included,
				// shows "不是".
				threeDateTv.setText("1".equals(content.getIspro()) ? "是" : "不是");
				nameTv.setText(content.getBrand());
				protectInBalanceTV.setText(content.getRemain());
				protectMoneyTV.setText(content.getTotal());
				imeiTV.setText(content.getImei());
				protectTypeTV.setText(content.getServicetypename());
				startDateTV.setText(content.getStartdate());
				endDateTV.setText(content.getEnddate());
				residueDayCountTV.setText(content.getRemainday());
				// This is the percentage of cover remaining, truncated toward zero: remain "300"
				// and total "1000" give 300 * 100 / 1000 = 30.
				int progress = (int) (FDDataUtils.getDouble(content.getRemain()) * 100 / FDDataUtils
						.getDouble(content.getTotal()));
				// A progress of 0, for example from remain "0", reveals progressbar_tv; any other
				// value hides it. Both branches set the same text colour.
				if (progress == 0) {
					progressbar_tv.setVisibility(View.VISIBLE);
					protectInBalanceTV.setTextColor(getResources().getColor(R.color.text_orange));
				} else {
					progressbar_tv.setVisibility(View.GONE);
					protectInBalanceTV.setTextColor(getResources().getColor(R.color.text_orange));
				}
				DebugUtil.d("progress" + progress);
				progressbar.setProgress(progress);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return convertView;
		}
	}
}
