/*
 * Shows up to 100 system messages from a single request. Tapping a row marks that message read,
 * then opens the order or work order it names. The shared flag TipUtil.isHaveMessage is written in
 * two places: binding any unread row sets it to true, and a tap recounts unread messages over the
 * whole list. Marking a message read changes the local item first, then sends a request whose
 * reply is not used.
 */
package vellatec.android.baseview.view.activity.person;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import vellatec.android.R;
import vellatec.android.baseview.BaseActivity;
import vellatec.android.entity.NetState;
import vellatec.android.entity.NetTheSystemMessageList;
import vellatec.android.networkrequest.InterFaceRequestFactory;
import vellatec.android.oninterface.OnNetListener;
import vellatec.android.utils.TipUtil;
import vellatec.android.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

public class MyMessageActivity extends BaseActivity {
	ListView listView;
	MAdapter adapter;
	/**
	 * Replaced by the server's list on each success, and null if the reply carries no content;
	 * getCount treats null as empty.
	 */
	List<NetTheSystemMessageList.Content> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list_view);
		initTitleBar("", R.drawable.back, R.string.my_message, "", null, null);
		init();
	}

	private void init() {
		listView = (ListView) findViewById(R.id.list_view);
		list = new ArrayList<NetTheSystemMessageList.Content>();
		adapter = new MAdapter();
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				NetTheSystemMessageList.Content item = list.get(position);
				// Only a "0" flag starts the marking, while the recount below treats any value
				// other than "1" as unread.
				if ("0".equals(item.getReaded())) {
					item.setReaded("1");
					// The flag stays set while any message in the list is still unread, whether
					// its row is drawn or not.
					boolean haveUnread = false;
					for (NetTheSystemMessageList.Content c : list) {
						if (!"1".equals(c.getReaded())) {
							haveUnread = true;
						}
					}
					TipUtil.isHaveMessage = haveUnread;
					adapter.notifyDataSetChanged();
					setMessageRead(item.getMessageid());
				}
				// A product order id wins over a service order id when both are set; with neither,
				// the tap only marks the message read.
				if (!ValidateUtil.isEmptyString(item.getProductorderid())) {
					OrderDetailActivity.gotoActivity(getContext(),
							item.getProductorderid());
				} else if (!ValidateUtil.isEmptyString(item.getServiceorderid())) {
					RepairDetailActivity.gotoActivity(getContext(),
							item.getServiceorderid());
				}
			}
		});

		getNetData();
	}

	private void getNetData() {
		showLoadingDialog();
		// Asks once for page 1 with 100 messages, and nothing loads further pages.
		InterFaceRequestFactory.jTheSystemMessageList(1, 100,
				new MyOnNetListener(), NetTheSystemMessageList.class);
	}
	
	/**
	 * Sends the read mark. Each callback only defers to the base listener, so a failure leaves the
	 * message marked read on screen.
	 */
	private void setMessageRead(String id){
		InterFaceRequestFactory.jTheMessagehasbeenRead(id,new OnNetListener(){
			
			@Override
			public void success(Object obj) {
				super.success(obj);
			}
			
			@Override
			public void fail(String errorNo) {
				super.fail(errorNo);
			}
			
			@Override
			public void netDisabled() {
				super.netDisabled();
			}
			
		},NetState.class);
	}

	class Item {
		String name;
		String content;
		String time;
		boolean isdetail;
		boolean isRead;
		String detail;
	}

	class MAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return list == null ? 0 : list.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder mViewHolder;
			if (convertView == null) {
				convertView = LayoutInflater.from(MyMessageActivity.this)
						.inflate(R.layout.item_my_message, null);
				mViewHolder = new ViewHolder();
				mViewHolder.name = (TextView) convertView
						.findViewById(R.id.name_tv);
				mViewHolder.content = (TextView) convertView
						.findViewById(R.id.content_tv);
				mViewHolder.time = (TextView) convertView
						.findViewById(R.id.time_tv);
				mViewHolder.detail = (TextView) convertView
						.findViewById(R.id.detail_tv);
				mViewHolder.detailLl = (LinearLayout) convertView
						.findViewById(R.id.detail_ll);
				mViewHolder.redPoint = (ImageView) convertView
						.findViewById(R.id.redpoint_iv);

				convertView.setTag(mViewHolder);
			} else {
				mViewHolder = (ViewHolder) convertView.getTag();
			}

			NetTheSystemMessageList.Content item = list.get(position);
			mViewHolder.name.setText(item.getTitle());
			mViewHolder.time.setText(item.getDate());
			mViewHolder.content.setText(item.getContent());

			// Selected means read, so an unselected red point marks an unread message.
			mViewHolder.redPoint.setSelected("1".equals(item.getReaded()));
			
			// Binding only ever sets the flag to true; only the click handler's recount can clear
			// it.
			if(!mViewHolder.redPoint.isSelected()){
				TipUtil.isHaveMessage = true;
			}

			if (!ValidateUtil.isEmptyString(item.getProductorderid())) {
				mViewHolder.detail.setText("查看订单详情");
				mViewHolder.detailLl.setVisibility(View.VISIBLE);
			} else if (!ValidateUtil.isEmptyString(item.getServiceorderid())) {
				mViewHolder.detail.setText("查看工单详情");
				mViewHolder.detailLl.setVisibility(View.VISIBLE);
			} else {
				// INVISIBLE keeps the space the detail area takes, unlike GONE.
				mViewHolder.detailLl.setVisibility(View.INVISIBLE);
			}

			return convertView;
		}

		class ViewHolder {
			TextView name;
			TextView content;
			TextView time;
			TextView detail;
			LinearLayout detailLl;
			ImageView redPoint;
		}
	}

	class MyOnNetListener extends OnNetListener {
		@Override
		public void success(Object obj) {
			super.success(obj);
			// The new list replaces the old one, while fail and no-network keep what was already
			// shown.
			NetTheSystemMessageList mNetTheSystemMessageList = (NetTheSystemMessageList) obj;
			list = mNetTheSystemMessageList.getContent();
			adapter.notifyDataSetChanged();
			hideLoadingDialog();
		}

		@Override
		public void fail(String errorNo) {
			super.fail(errorNo);
			hideLoadingDialog();
		}

		@Override
		public void netDisabled() {
			super.netDisabled();
			hideLoadingDialog();
		}
	}
}
