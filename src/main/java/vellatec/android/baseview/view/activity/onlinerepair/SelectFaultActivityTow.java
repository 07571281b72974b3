/*
 * Second step of fault selection. It lists the sub-entries of the first-level fault passed
 * serialized as "faultcodes", and hands the adapter the type, that fault's type id and name, and
 * the index.
 */
package vellatec.android.baseview.view.activity.onlinerepair;

import android.os.Bundle;
import android.widget.ListView;

import vellatec.android.R;
import vellatec.android.baseview.BaseselectFaultActivity;
import vellatec.android.baseview.adapter.SelectFaultListViewAdapterTow;
import vellatec.android.entity.NetFaultList;

/**
 * 在线报修故障二
 *
 */
public class SelectFaultActivityTow extends BaseselectFaultActivity {
	private String type;
	private SelectFaultListViewAdapterTow mAdapter;
	private NetFaultList.Content mContent;
	private int index;
	private ListView mListView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_list_view);
		super.onCreate(savedInstanceState);
		initTitleBar(null, R.drawable.back, "选择故障二(2/2)", null, null, null);
		initView();
	}
	private void initView() {
		type=getIntent().getStringExtra("type");
		index =getIntent().getExtras().getInt("index");
		// Must be present, or the adapter setup below throws on mContent.
		mContent=(NetFaultList.Content) getIntent().getSerializableExtra("faultcodes");
		mListView=(ListView) findViewById(R.id.list_view);
		mAdapter=new SelectFaultListViewAdapterTow(SelectFaultActivityTow.this, mContent.getSub(),type,mContent.getFault_type_id(),mContent.getFault_type_name(),index);
		mListView.setAdapter(mAdapter);
	}
}
