/*
 * Third step of fault selection. It lists the actions of the second-level entry passed serialized
 * as "faultcodes". The adapter gets the type, the fault id and name from the intent, that entry's
 * fault type id and name, and the index, and it handles the choice from there.
 */
package vellatec.android.baseview.view.activity.onlinerepair;

import android.os.Bundle;
import android.widget.ListView;

import vellatec.android.R;
import vellatec.android.baseview.BaseselectFaultActivity;
import vellatec.android.baseview.adapter.SelectFaultListViewAdapterThree;
import vellatec.android.entity.NetFaultList;

/**
 * 在线报修故障三
 *
 */
public class SelectFaultActivityThree extends BaseselectFaultActivity {
	private String type;
	private SelectFaultListViewAdapterThree mAdapter;
	private NetFaultList.Content.Sub mSub;
	/** faultid 接受的 fault二的 faultnmae fault三的fault_id*/
	private String fault_id,fault_name;
	private int index;
	private ListView mListView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_list_view);
		super.onCreate(savedInstanceState);
		initTitleBar(null, R.drawable.back, "选择故障三(3/3)", null, null, null);
		initView();
	}
	private void initView() {
		fault_id=getIntent().getStringExtra("faultid");
		fault_name=getIntent().getStringExtra("faultname");
		type=getIntent().getStringExtra("type");
		// Must be present, or mSub is null and the adapter setup below throws.
		mSub=(NetFaultList.Content.Sub) getIntent().getSerializableExtra("faultcodes");
		// Missing "index" reads as 0.
		index =getIntent().getExtras().getInt("index");
		mListView=(ListView) findViewById(R.id.list_view);
		mAdapter=new SelectFaultListViewAdapterThree(SelectFaultActivityThree.this, mSub.getAction(),type,fault_id,fault_name,mSub.getFault_type_id(),mSub.getFault_type_name(),index);
		mListView.setAdapter(mAdapter);
	}
}
