/*
 * Shows one of four option lists for a trade-in phone (colour, child options, accessories or
 * warranty) and hands the tapped entry back to the screen that launched it. onCreate reads the
 * "type" extra to decide which list field to fill from the serialized "child" extra. init then
 * builds the matching ArrayAdapter subclass for that same type and attaches it to the ListView.
 * Each inner adapter's row click puts the entry's id, its label and the unchanged "number" extra
 * into a result Intent, sets result code 200 and finishes, so the launching activity receives the
 * choice as an activity result.
 */
package vellatec.android.baseview.view.oldfornew;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import vellatec.android.R;
import vellatec.android.baseview.BaseActivity;
import vellatec.android.baseview.adapter.OldFornewListAdapter;
import vellatec.android.entity.CommodityDescription;

import java.util.List;

/**
 * 旧机换新属性选择列表
 */
public class SelectOldAndNewListActivity extends BaseActivity {

	private ListView list_view;
	private int page = 1;
	private OldFornewListAdapter mAdapter;
	private EditText et_search;
	/**
	 * Only one of these four lists is filled per launch, chosen by type; the other three stay
	 * null.
	 */
	private List<CommodityDescription.Data.Desdata.Child> mChilds;//子级列表
	private List<CommodityDescription.Data.Prodata.Warranty_list> mWarranty_lists;//保修
	private List<CommodityDescription.Data.Prodata.Color_list> mColor_lists;//颜色
	private List<CommodityDescription.Data.Pj_list> mPj_lists;//附件
	/**
	 * Taken from the launching intent and sent back unchanged with every selection result,
	 * whichever list is shown.
	 */
	private String number;//序号
	private String type;//类型
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_select_old_and_new);
		super.onCreate(savedInstanceState);
		super.initTitleBar("",R.drawable.back,"旧机换新",null,null,null);
		// type selects both which list is cast from "child" here and which adapter init builds. A
		// missing or unknown type leaves every list null, and init then attaches no adapter.
		if (getIntent()!= null) {
			type = getIntent().getStringExtra("type");
			if ("Color".equals(type)) {
				// The caller must put a serializable list of Color_list entries under "child" when
				// type is "Color"; the other branches expect their own element type in the same
				// way.
				mColor_lists = (List<CommodityDescription.Data.Prodata.Color_list>) getIntent().getSerializableExtra("child");
			}else if ("Child".equals(type)){
				mChilds = (List<CommodityDescription.Data.Desdata.Child>) getIntent().getSerializableExtra("child");
			}else if ("Accessories".equals(type)){
				mPj_lists = (List<CommodityDescription.Data.Pj_list>) getIntent().getSerializableExtra("child");
			}else if ("Warranty".equals(type)){
				mWarranty_lists = (List<CommodityDescription.Data.Prodata.Warranty_list>) getIntent().getSerializableExtra("child");
			}

			// Read before init so the row click handlers, which run later, can return it.
			number = getIntent().getStringExtra("number");
			init();
		}
	}
	private void init() {
		
		list_view = (ListView) this.findViewById(R.id.list_view);

		// Each branch mirrors onCreate. When its list is null the adapter is created but never
		// attached, so the ListView stays empty.
		if ("Color".equals(type)) {
			ChildColorAdapter mAdapter  = new ChildColorAdapter(this, R.layout.item_select_old_and_new_list);
			if (mColor_lists != null) {
				// addAll appends entries in list order, so row position n shows the nth element of
				// the passed list.
				mAdapter.addAll(mColor_lists);
				list_view.setAdapter(mAdapter);
			}

		}else if ("Child".equals(type)){
			ChildAdapter mAdapter  = new ChildAdapter(this, R.layout.item_select_old_and_new_list);
			if (mChilds != null) {
				mAdapter.addAll(mChilds);
				list_view.setAdapter(mAdapter);
			}

		}else if ("Accessories".equals(type)){
			ChildPj_listAdapter mAdapter  = new ChildPj_listAdapter(this, R.layout.item_select_old_and_new_list);
			if (mPj_lists != null) {
				mAdapter.addAll(mPj_lists);
				list_view.setAdapter(mAdapter);
			}

		}else if ("Warranty".equals(type)){
			ChildWarranty_listsAdapter mAdapter  = new ChildWarranty_listsAdapter(this, R.layout.item_select_old_and_new_list);
			if (mWarranty_lists != null) {
				mAdapter.addAll(mWarranty_lists);
				list_view.setAdapter(mAdapter);
			}
		}

	}

	/** 子列表*/
	class ChildAdapter extends ArrayAdapter<CommodityDescription.Data.Desdata.Child> {
		/**
		 * Layout id inflated for each row. Its root view is cast to TextView, so the layout's root
		 * must be a TextView.
		 */
		private int mResourceId;
		public ChildAdapter(Context context, int resource) {
			super(context, resource);
			mResourceId = resource;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final CommodityDescription.Data.Desdata.Child mChild = getItem(position);
			LayoutInflater inflater = getLayoutInflater();
			// A new row is inflated on every call with no parent, and the passed convertView is
			// not used.
			TextView view = (TextView) inflater.inflate(mResourceId, null);
			view.setText(mChild.getName());
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent mIntent = new Intent();
					// Result extras are "id" and "name" of the tapped child, plus the caller's
					// "number"; the caller looks for result code 200.
					mIntent.putExtra("id",mChild.getId());
					mIntent.putExtra("name",mChild.getName());
					mIntent.putExtra("number",number);//序号
					// setResult is called before finish so the result travels back when this
					// activity closes.
					setResult(200,mIntent);
					finish();
				}
			});
			return view;
		}
	}
	/** 颜色*/
	class ChildColorAdapter extends ArrayAdapter<CommodityDescription.Data.Prodata.Color_list> {
		private int mResourceId;
		public ChildColorAdapter(Context context, int resource) {
			super(context, resource);
			mResourceId = resource;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final CommodityDescription.Data.Prodata.Color_list mChild = getItem(position);
			LayoutInflater inflater = getLayoutInflater();
			// Same row and result shape as ChildAdapter, using the colour entry's name and id.
			TextView view = (TextView) inflater.inflate(mResourceId, null);
			view.setText(mChild.getName());
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent mIntent = new Intent();
					mIntent.putExtra("id",mChild.getId());
					mIntent.putExtra("name",mChild.getName());
					mIntent.putExtra("number",number);//序号
					setResult(200,mIntent);
					finish();
				}
			});
			return view;
		}
	}
	/** 附件*/
	class ChildPj_listAdapter extends ArrayAdapter<CommodityDescription.Data.Pj_list> {
		private int mResourceId;
		public ChildPj_listAdapter(Context context, int resource) {
			super(context, resource);
			mResourceId = resource;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final CommodityDescription.Data.Pj_list mChild = getItem(position);
			LayoutInflater inflater = getLayoutInflater();
			TextView view = (TextView) inflater.inflate(mResourceId, null);
			// Accessory entries expose getVal rather than getName, so val is both the row text and
			// the returned "name" extra.
			view.setText(mChild.getVal());
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent mIntent = new Intent();
					mIntent.putExtra("id",mChild.getId());
					mIntent.putExtra("name",mChild.getVal());
					mIntent.putExtra("number",number);//序号
					setResult(200,mIntent);
					finish();
				}
			});
			return view;
		}
	}
	/** 保修*/
	class ChildWarranty_listsAdapter extends ArrayAdapter<CommodityDescription.Data.Prodata.Warranty_list> {
		private int mResourceId;
		public ChildWarranty_listsAdapter(Context context, int resource) {
			super(context, resource);
			mResourceId = resource;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final CommodityDescription.Data.Prodata.Warranty_list mChild = getItem(position);
			LayoutInflater inflater = getLayoutInflater();
			TextView view = (TextView) inflater.inflate(mResourceId, null);
			// Same row and result shape as ChildAdapter, using the warranty entry's name and id.
			view.setText(mChild.getName());
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent mIntent = new Intent();
					mIntent.putExtra("id",mChild.getId());
					mIntent.putExtra("name",mChild.getName());
					mIntent.putExtra("number",number);//序号
					setResult(200,mIntent);
					finish();
				}
			});
			return view;
		}
	}
}
