/*
 * Runs a two-pane picker in which the user chooses a phone brand and then one of its models, and
 * hands both back to the calling screen. On creation it fetches the brand list and, if that list
 * has entries, at once fetches the models of the first brand. Tapping a brand stores its index in
 * brandPostion, redraws the brand list to move the highlight, and fetches that brand's models.
 * Tapping a model returns the model and the highlighted brand as Serializable extras with result
 * code 600, then closes. The brand adapter's getView and the model click handler both read
 * brandPostion, so it must always match the brand whose models are shown.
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
import vellatec.android.entity.NetBrandMobilePhoneTypeList;
import vellatec.android.networkrequest.InterFaceRequestFactory;
import vellatec.android.oninterface.OnNetListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelectPhoneModebyBrandActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	/**
	 * Latest brand response; read again by the brand click listener and by onItemClick to look up
	 * the chosen brand.
	 */
	NetBrandList mBrandList;
	NetBrandMobilePhoneTypeList mobilePhoneTypeList;
	ListView brandLv;
	ListView modeLv;
	MBrandAdapter mBrandAdapter;
	MyModeAdapter myModeAdapter;
	/**
	 * Index into mBrandList's content of the highlighted brand; it starts at 0 to match the
	 * automatic load of the first brand's models.
	 */
	int brandPostion = 0;

	/**
	 * Casts the context to Activity, so callers must pass an Activity; the caller sees the pick in
	 * onActivityResult under request code 600.
	 */
	public static void gotoActivity(Context mContext) {
		Intent intent = new Intent(mContext, SelectPhoneModebyBrandActivity.class);
		((Activity) mContext).startActivityForResult(intent, 600);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_phone_mode_by_brand);
		initTitleBar("", R.drawable.back, R.string.select_brand_and_model, null, null, R.color.topic);
		initView();
		loadBrandData();
	}

	private void initView() {
		brandLv = (ListView) findViewById(R.id.brandlist_lv);
		modeLv = (ListView) findViewById(R.id.modelist_lv);
		myModeAdapter = new MyModeAdapter();
		mBrandAdapter = new MBrandAdapter();
		brandLv.setAdapter(mBrandAdapter);
		modeLv.setAdapter(myModeAdapter);
		// Model rows are handled by this activity's onItemClick, and brand rows by the anonymous
		// listener below.
		modeLv.setOnItemClickListener(this);
		brandLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				brandPostion = position;
				// Redrawing before the request returns moves the highlight to the tapped row at
				// once.
				mBrandAdapter.notifyDataSetChanged();
				loadPhoneTypeData(mBrandList.getContent().get(brandPostion).getBrand_id());
			}
		});
	}

	/**
	 * Shows the loading dialog and replaces the model list with the response. On failure or no
	 * network it passes null, which getCount treats as zero rows, so the previous brand's models
	 * are not left under the new highlight.
	 */
	private void loadPhoneTypeData(String brand_id) {
		showLoadingDialog();
		InterFaceRequestFactory.jBrandMobilePhoneTypeList(brand_id, new OnNetListener() {
			@Override
			public void success(Object obj) {
				super.success(obj);
				mobilePhoneTypeList = (NetBrandMobilePhoneTypeList) obj;
				myModeAdapter.addAll(mobilePhoneTypeList.getContent());
				hideLoadingDialog();
			}

			@Override
			public void fail(String error_no) {
				super.fail(error_no);
				myModeAdapter.addAll(null);
				hideLoadingDialog();
			}

			@Override
			public void netDisabled() {
				super.netDisabled();
				myModeAdapter.addAll(null);
				hideLoadingDialog();
			}
		}, NetBrandMobilePhoneTypeList.class);
	}

	private void loadBrandData() {
		showLoadingDialog();
		// When brands arrive, the dialog is not hidden here because loadPhoneTypeData takes it
		// over and hides it in its own callbacks; every other path hides it directly.
		InterFaceRequestFactory.jBrandList(new OnNetListener() {
			@Override
			public void success(Object obj) {
				super.success(obj);
				mBrandList = (NetBrandList) obj;
				mBrandAdapter.addAll(mBrandList.getContent());
				if (mBrandList.getContent() != null && mBrandList.getContent().size() > 0) {
					// Resets to the first brand, e.g. index 0, so the highlight agrees with the
					// models about to load.
					brandPostion = 0;
					loadPhoneTypeData(mBrandList.getContent().get(brandPostion).getBrand_id());
				} else {
					hideLoadingDialog();
				}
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

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Shows the tick on the tapped model row just before the screen closes.
		view.findViewById(R.id.select_status_iv).setVisibility(View.VISIBLE);
		Intent intent = new Intent();
		intent.putExtra("model", (Serializable) mobilePhoneTypeList.getContent().get(position));
		intent.putExtra("brand", (Serializable) mBrandList.getContent().get(brandPostion));
		// Result code 600 is the same number gotoActivity uses as its request code.
		setResult(600, intent);
		finish();
	}

	class MBrandAdapter extends BaseAdapter {
		List<NetBrandList.Content> mList = new ArrayList<>();

		/**
		 * Replaces the list reference rather than appending; null is accepted and shown as an
		 * empty list.
		 */
		public void addAll(List<NetBrandList.Content> mList) {
			this.mList = mList;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return mList == null ? 0 : mList.size();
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
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_phone_brand_or_model, null);
			}
			TextView name = (TextView) convertView.findViewById(R.id.name);
			name.setText(mList.get(position).getBrand_name());
			// Both branches are needed because convertView may be a recycled row that was
			// highlighted before.
			if (position == brandPostion) {
				convertView.findViewById(R.id.select_status_iv).setVisibility(View.VISIBLE);
				convertView.setBackgroundColor(getResources().getColor(R.color.bg));
			} else {
				convertView.findViewById(R.id.select_status_iv).setVisibility(View.INVISIBLE);
				convertView.setBackgroundColor(getResources().getColor(R.color.white));
			}
			return convertView;
		}
	}

	class MyModeAdapter extends BaseAdapter {
		List<NetBrandMobilePhoneTypeList.Content> mList = new ArrayList<>();

		public void addAll(List<NetBrandMobilePhoneTypeList.Content> mList) {
			this.mList = mList;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return mList == null ? 0 : mList.size();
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
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_phone_brand_or_model, null);
			}
			TextView name = (TextView) convertView.findViewById(R.id.name);
			name.setText(mList.get(position).getModel_name());
			// Every model row gets the same background; only brand rows show which item is
			// selected.
			convertView.setBackgroundColor(getResources().getColor(R.color.bg));
			return convertView;
		}

	}
}
