/*
 * Lists the areas of one city for the last step of the picker, taking the city and its display
 * name from the starting intent.
 */
package vellatec.android.baseview.view.activity;

import android.os.Bundle;
import android.widget.ListView;

import vellatec.android.R;
import vellatec.android.baseview.BaseselectCityActivity;
import vellatec.android.baseview.adapter.SelectCityListViewAdapterThree;
import vellatec.android.entity.NetCityandRegionalList;

public class SelectCityActivityThree extends BaseselectCityActivity {
	private NetCityandRegionalList.Content.City mCity;
	private ListView mListView;
	private SelectCityListViewAdapterThree mAdapter;
	private String city_name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_list_view);
		super.onCreate(savedInstanceState);
		initTitleBar("", R.drawable.back, "选择城市三(3/3)", null, null, null);
		// The intent must carry a Serializable City under "city", because initView reads its areas
		// straight away; "cityname" goes to the adapter unchanged.
		mCity = (NetCityandRegionalList.Content.City) (getIntent().getSerializableExtra("city"));
		city_name = getIntent().getStringExtra("cityname");
		initView();
	}

	/**
	 * initView:(初始化区域列表). <br/>
	 */
	private void initView() {
		mListView = (ListView) findViewById(R.id.list_view);
		mAdapter = new SelectCityListViewAdapterThree(this, mCity.getArea(),city_name);
		mListView.setAdapter(mAdapter);
	}
}
