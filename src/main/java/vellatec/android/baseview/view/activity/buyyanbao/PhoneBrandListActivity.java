/*
 * Shows a list of phone brands fetched from the server and hands the tapped brand back to the
 * screen that opened it. gotoActivity starts it for a result with request code 100. onCreate sets
 * up the title, starts the request, then builds the list view and adapter. The success callback
 * writes into the adapter that init creates, so it depends on the reply arriving after init has
 * run. A tap marks the row, returns that brand under the "brand" extra with result code 100, and
 * closes the screen.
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
import vellatec.android.entity.NetBrandList;
import vellatec.android.networkrequest.InterFaceRequestFactory;
import vellatec.android.oninterface.OnNetListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PhoneBrandListActivity extends BaseActivity implements AdapterView.OnItemClickListener {


	/**
	 * The context must be an Activity because startActivityForResult is called through the cast;
	 * the caller's onActivityResult then receives request code 100.
	 */
	public static void gotoActivity(Context mContext) {
		Intent	intent = new Intent(mContext, PhoneBrandListActivity.class);
		((Activity) mContext).startActivityForResult(intent, 100);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_list_view);
		
		initTitleBar("", R.drawable.back, R.string.phone_brand, null, null , R.color.topic);
	
		loadData();
		
		init();
	}

	/**
	 * Holds the server reply; onItemClick reads the tapped brand from its content list by
	 * position, which is the same list the adapter shows.
	 */
	NetBrandList mBrandList;
	
	private void loadData() {
		// Each outcome (success, fail or no network) hides the dialog opened here.
		showLoadingDialog();
		InterFaceRequestFactory.jBrandList(new OnNetListener() {
			
			@Override
			public void success(Object obj) {
				super.success(obj);
				
				mBrandList = (NetBrandList)obj;
				// The adapter takes this list itself, so adapter positions line up with
				// mBrandList's content in onItemClick.
				adapter.addAll(mBrandList.getContent());
				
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
		}, NetBrandList.class);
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
		// Shows the check mark on the tapped row just before the screen closes.
		view.findViewById(R.id.select_status_iv).setVisibility(View.VISIBLE);
		
		Intent intent = new Intent();
		
		// The cast to Serializable lets the brand object travel in the intent; the caller reads it
		// back under the "brand" key.
		intent.putExtra("brand", (Serializable) mBrandList.getContent().get(position));
		
		// Result code 100 matches the request code used in gotoActivity.
		setResult(100, intent);
		
		finish();
	}
	
	class MAdapter extends BaseAdapter {

		/**
		 * Starts empty, so getCount returns 0 and the list draws nothing until the data arrives.
		 */
		List<NetBrandList.Content> mList = new ArrayList<NetBrandList.Content>();
		
		public void addAll(List<NetBrandList.Content> mList) {
			// Replaces the list reference instead of appending, so a second call swaps the shown
			// data.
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
			// Recycled rows are reused; the layout is inflated only when no row is handed in.
			if(convertView == null) {
				convertView = LayoutInflater.from(PhoneBrandListActivity.this).inflate(R.layout.item_phone_brand_or_model, null);
			}
			
			TextView name = (TextView)convertView.findViewById(R.id.name);
			
			name.setText(mList.get(position).getBrand_name());
			
			return convertView;
		}
		
	}
}
