/*
 * Fills the first list of a three-step city picker with a city-and-region list. It uses the copy
 * held in HomeActivity when its version is current and fetches from the server otherwise. initView
 * must run before LoadDataVersion, because both the cached and the fetched path hand the content
 * to mAdapter.
 */
package vellatec.android.baseview.view.activity;

import android.os.Bundle;
import android.widget.ListView;

import vellatec.android.R;
import vellatec.android.baseview.BaseselectCityActivity;
import vellatec.android.baseview.adapter.SelectCityListViewAdapterOne;
import vellatec.android.entity.NetCityandRegionalList;
import vellatec.android.networkrequest.InterFaceRequestFactory;
import vellatec.android.oninterface.OnNetListener;
import vellatec.android.utils.sp.SPUtil;

public class SelectCityActivityOne extends BaseselectCityActivity {
	/**
	 * Read from HomeActivity's static field when the activity is created, so it can be null.
	 */
	private NetCityandRegionalList mCityandRegionalList = HomeActivity.mCityandRegionalList;
	private ListView mListView;
	private SelectCityListViewAdapterOne mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_list_view);
		super.onCreate(savedInstanceState);
		initTitleBar("", R.drawable.back, "选择城市一(1/3)", null, null, null);
		initView();
		LoadDataVersion();
	}

	/**
	 * LoadDataVersion:(拉取数据更新版本). <br/>
	 */
	private void LoadDataVersion() {
		if (mCityandRegionalList != null) {
			// vcode stays 0 without a server state, so any cached list with a version of 0 or more
			// is used. Both strings must parse as numbers: vcode 3 against version 2 reloads,
			// while 2 against 2 uses the cache.
			double vcode = 0D;
			if (HomeActivity.mNetState != null) {
				vcode = Double.parseDouble(HomeActivity.mNetState.getVcode());
			}
			double version = Double.parseDouble(mCityandRegionalList.getVersion());
			if (vcode > version) {
				LoadData();
			} else {
				mAdapter.addAll(mCityandRegionalList.getContent());
			}
		} else {
			LoadData();
		}

	}

	/**
	 * LoadData:(获取网络省份城市数据). <br/>
	 */
	private void LoadData() {
		// The dialog is hidden in each of the three callbacks; on failure the list stays empty.
		showLoadingDialog();
		InterFaceRequestFactory.jCityandRegionalList(new OnNetListener() {
			@Override
			public void success(Object obj) {
				super.success(obj);
				mCityandRegionalList = (NetCityandRegionalList) obj;
				// Stamps the list with the server vcode so the next check compares equal, or with
				// "0" while the vcode is not known, so a later check reloads. The list is saved
				// under "CityList".
				mCityandRegionalList.setVersion(HomeActivity.mNetState != null
						? HomeActivity.mNetState.getVcode() : "0");
				SPUtil.saveObject(getContext(), mCityandRegionalList, "CityList");
				mAdapter.addAll(mCityandRegionalList.getContent());
				hideLoadingDialog();
			}

			@Override
			public void fail(String error_no) {
				super.fail(error_no);
				hideLoadingDialog();

			}

			@Override
			public void netDisabled() {
				super.netDisabled();
				hideLoadingDialog();
			}
		}, NetCityandRegionalList.class);
	}

	/**
	 * initView:(初始化城市列表). <br/>
	 */
	private void initView() {
		mListView = (ListView) findViewById(R.id.list_view);
		mAdapter = new SelectCityListViewAdapterOne(this);
		mListView.setAdapter(mAdapter);
	}
}
