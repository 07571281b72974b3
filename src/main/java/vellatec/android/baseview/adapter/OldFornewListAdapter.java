/*
 * Lists trade-in phone models, each row showing a remote image, the model name and an average
 * recycling price, plus a valuation button. Rows are recycled through the view holder stored as
 * the row's tag. The adapter itself is the single click listener for every button and reads the
 * row position back from the button's tag. A tap opens MachineConditionSelectionActivity with the
 * tapped model's id and name.
 */
package vellatec.android.baseview.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import vellatec.android.R;
import vellatec.android.baseview.view.oldfornew.MachineConditionSelectionActivity;
import vellatec.android.entity.OldForNewList;

import java.util.ArrayList;
import java.util.List;

public class OldFornewListAdapter extends BaseAdapter implements View.OnClickListener {

	private Context context;
	private LayoutInflater mInflater;
	private List<OldForNewList.Data> mDatas = new ArrayList<OldForNewList.Data>();

	public OldFornewListAdapter(Context context) {
		this.context = context;
		mInflater = LayoutInflater.from(context);

	}

	public void addAll(List<OldForNewList.Data> datas) {
		// Appends rather than replaces; a null list makes addAll throw.
		mDatas.addAll(datas);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HeaderView mHeaderView = null;
		if (convertView == null) {
			mHeaderView = new HeaderView();
			convertView = mInflater.inflate(R.layout.old_for_new_list_item, null);

			mHeaderView.iv_phonelogo = (ImageView) convertView.findViewById(R.id.iv_phonelogo);
			mHeaderView.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			mHeaderView.tv_model = (TextView) convertView.findViewById(R.id.tv_model);
			mHeaderView.tv_proice = (TextView) convertView.findViewById(R.id.tv_proice);
			mHeaderView.bt_valuation = (Button) convertView.findViewById(R.id.bt_valuation);

			mHeaderView.bt_valuation.setOnClickListener(this);
			convertView.setTag(mHeaderView);
		} else {
			mHeaderView = (HeaderView) convertView.getTag();
		}
		// Reset on every bind, since a recycled button still carries the position of the row it
		// last showed.
		mHeaderView.bt_valuation.setTag(position);
		ImageLoader.getInstance().displayImage(mDatas.get(position).getImg(), mHeaderView.iv_phonelogo);
		mHeaderView.tv_title.setText(mDatas.get(position).getName());
		// The price is wrapped in HTML so that only the amount is orange and doubly enlarged; a
		// price of 120 shows the label followed by ￥120 in large orange type.
		mHeaderView.tv_proice.setText(Html.fromHtml("回收均价:<font color='#ff6600'><big><big>￥" + mDatas.get(position).getPrice() + "</big></big></font>"));
		return convertView;
	}

	class HeaderView {
		ImageView iv_phonelogo;
		TextView tv_title;
		TextView tv_model;
		TextView tv_proice;
		Button bt_valuation;

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_valuation:
			Intent mIntent = new Intent(context, MachineConditionSelectionActivity.class);
			// The tag was set in getView as a boxed Integer, so the cast recovers the position of
			// the row whose button was tapped.
			mIntent.putExtra("id", mDatas.get((Integer) v.getTag()).getId());
			mIntent.putExtra("name", mDatas.get((Integer) v.getTag()).getName());
			context.startActivity(mIntent);

			break;

		default:
			break;
		}
	}
}
