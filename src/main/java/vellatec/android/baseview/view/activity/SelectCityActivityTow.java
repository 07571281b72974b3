/*
 * Shows the cities of one province in a list: the province arrives as a serialized Content extra
 * under "city", and its city list and province id are handed to the adapter.
 */
package vellatec.android.baseview.view.activity;

import android.os.Bundle;
import android.widget.ListView;

import vellatec.android.R;
import vellatec.android.baseview.BaseselectCityActivity;
import vellatec.android.baseview.adapter.SelectCityListViewAdapterTow;
import vellatec.android.entity.NetCityandRegionalList;

public class SelectCityActivityTow extends BaseselectCityActivity {

	private ListView mListView;
	private SelectCityListViewAdapterTow mAdapter;
	private NetCityandRegionalList.Content mContent;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so anything the base class does in its own
		// onCreate already finds these views.
		setContentView(R.layout.activity_list_view);
		super.onCreate(savedInstanceState);
		initTitleBar("", R.drawable.back, "选择城市二(2/3)", null, null, null);
		// The activity must be started with a Content under "city"; without it mContent is null
		// and initView throws on getCity.
		mContent = (NetCityandRegionalList.Content) getIntent().getSerializableExtra("city");
		initView();
	}
	
	private void initView(){
		mListView = (ListView) findViewById(R.id.list_view);
		mAdapter = new SelectCityListViewAdapterTow(this, mContent.getCity());
		mAdapter.provinceId = mContent.getProvince_id();
		mListView.setAdapter(mAdapter);
	}
	

}
