/*
 * First step of fault selection. It fetches the fault list from the server and shows its top-level
 * entries. gotoActivity starts the screen with a type and an optional index, and initView hands
 * both to the adapter, which takes over the choice. LoadData's success callback fills mAdapter,
 * which initView creates.
 */
package vellatec.android.baseview.view.activity.onlinerepair;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import vellatec.android.R;
import vellatec.android.baseview.BaseselectFaultActivity;
import vellatec.android.baseview.adapter.SelectFaultListViewAdapterOne;
import vellatec.android.entity.NetFaultList;
import vellatec.android.networkrequest.InterFaceRequestFactory;
import vellatec.android.oninterface.OnNetListener;

/**
 * 在线报修选择故障一
 */
public class SelectFaultActivityOne extends BaseselectFaultActivity {
	private String type;
	private SelectFaultListViewAdapterOne mAdapter;
	private NetFaultList mFaultList;
	/**  传递后面selctFaulthctivity位置值**/
	private int index;
	private ListView mListView;
	private static TextView view;

	/**
	 * Leaves out index, so initView reads the getInt default of 0.
	 */
	public static void gotoActivity(Context mContext, String type){
		Intent intent = new Intent(mContext,SelectFaultActivityOne.class);
		// mContext must be an Activity, or the cast fails.
		intent.putExtra("type", type);
		((Activity)mContext).startActivity(intent);
	}
	public static void gotoActivity(Context mContext, String type,int index){
		Intent intent = new Intent(mContext,SelectFaultActivityOne.class);
		intent.putExtra("type", type);
		intent.putExtra("index",index);
		((Activity)mContext).startActivity(intent);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_list_view);
		super.onCreate(savedInstanceState);
		initTitleBar(null, R.drawable.back, "选择故障一(1/2)", null, null, null);
		LoadData();
		initView();
	}
	/**
	 * The loading dialog is hidden on success, failure and no network alike; only success fills
	 * the list.
	 */
	private void LoadData(){
		showLoadingDialog();
		InterFaceRequestFactory.jFaultList(new OnNetListener() {
			@Override
			public void success(Object obj) {
				super.success(obj);
				mFaultList=(NetFaultList) obj;
				mAdapter.addAll(mFaultList.getContent());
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
		}, NetFaultList.class);
	}
	private void initView() {
		type = getIntent().getStringExtra("type");
		// getExtras is non-null here because both gotoActivity overloads put "type".
		index =getIntent().getExtras().getInt("index");
		mListView = (ListView) findViewById(R.id.list_view);
		mAdapter = new SelectFaultListViewAdapterOne(SelectFaultActivityOne.this, type,index);
		mListView.setAdapter(mAdapter);
	}

}
