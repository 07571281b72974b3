/*
 * Shows the phone models of one brand, fetched from the server by brand id, and hands the tapped
 * model back to the caller. gotoActivity passes the brand id as an extra and starts the screen for
 * a result with request code 200. onCreate reads that id before loadData sends it with the
 * request, then init builds the list and adapter. The success callback fills the adapter that init
 * creates, so it relies on the reply coming back after init. A tap marks the row, returns the
 * model under the "model" extra with result code 200, and finishes.
 */
package vellatec.android.baseview.view.activity.buyyanbao;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import vellatec.android.R;
import vellatec.android.baseview.BaseActivity;
import vellatec.android.entity.NetBrandMobilePhoneTypeList;
import vellatec.android.networkrequest.InterFaceRequestFactory;
import vellatec.android.oninterface.OnNetListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PhoneModelListActivity extends BaseActivity implements AdapterView.OnItemClickListener {


	/**
	 * The context must be an Activity for the startActivityForResult cast; the caller's
	 * onActivityResult sees request code 200.
	 */
	public static void gotoActivity(Context mContext, String brand_id) {
		Intent	intent = new Intent(mContext, PhoneModelListActivity.class);
		
		// onCreate reads this back under the same "brand_id" key.
		intent.putExtra("brand_id", brand_id);
		
		((Activity) mContext).startActivityForResult(intent, 200);
	}
	
	String brand_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_list_view);
		
		initTitleBar("", R.drawable.back, R.string.phone_model, null, null , R.color.topic);
		
		// Must be read before loadData, which passes it to the request.
		brand_id = getIntent().getStringExtra("brand_id");
		
		loadData();
		
		init();
	}
	/**
	 * Holds the reply; onItemClick takes the tapped model from its content list by the same
	 * position the adapter uses.
	 */
	NetBrandMobilePhoneTypeList mobilePhoneTypeList;
	
	private void loadData() {
		// Every callback path (success, fail, no network) closes this dialog.
		showLoadingDialog();
		InterFaceRequestFactory.jBrandMobilePhoneTypeList(brand_id, new OnNetListener() {
			
			@Override
			public void success(Object obj) {
				super.success(obj);
				
				mobilePhoneTypeList = (NetBrandMobilePhoneTypeList)obj;
				// The adapter keeps this exact list, so row positions match mobilePhoneTypeList's
				// content.
				adapter.addAll(mobilePhoneTypeList.getContent());
				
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
		}, NetBrandMobilePhoneTypeList.class);
	}


	MAdapter adapter;
	ListView listView;
	
	private void init() {
		listView = (ListView)findViewById(R.id.list_view);
		adapter = new MAdapter();
		
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(this);
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Shows the row's check mark just before finishing.
		view.findViewById(R.id.select_status_iv).setVisibility(View.VISIBLE);
		
		Intent intent = new Intent();
		
		// Cast to Serializable so the model can be put in the intent; the caller reads it back
		// with the "model" key.
		intent.putExtra("model", (Serializable) mobilePhoneTypeList.getContent().get(position));
		
		// Result code 200 pairs with the request code in gotoActivity.
		setResult(200, intent);
		
		finish();
	}
	
	class MAdapter extends BaseAdapter {

		/**
		 * Empty until addAll, so getCount is 0 and no rows are drawn before the reply.
		 */
		List<NetBrandMobilePhoneTypeList.Content> mList = new ArrayList<NetBrandMobilePhoneTypeList.Content>();
		
		public void addAll(List<NetBrandMobilePhoneTypeList.Content> mList) {
			// Swaps the reference rather than appending, so repeated calls replace the shown list.
			this.mList = mList;
			
			notifyDataSetChanged();
		}
		
		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Only a row that is not recycled needs the layout inflated.
			if(convertView == null) {
				convertView = LayoutInflater.from(PhoneModelListActivity.this).inflate(R.layout.item_phone_brand_or_model, null);
			}
			
			TextView name = (TextView)convertView.findViewById(R.id.name);
			
			// Same row layout as the brand list, filled here with the model name.
			name.setText(mList.get(position).getModel_name());
			
			return convertView;
		}
		
	}
}
