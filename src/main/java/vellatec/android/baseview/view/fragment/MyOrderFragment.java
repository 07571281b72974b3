/*
 * Lists the user's orders and sends taps on them to detail, payment or customer service screens.
 * Each onResume calls getNetData, which shows a loading dialog and queries orders with type. Its
 * callbacks store the reply in mNetOrderQuery, switch the empty hint through hint() and refresh
 * MAdapter. MAdapter draws each row from mNetOrderQuery in one of two forms: trade-in when type or
 * the row's order type is "1", regular otherwise. The same "1" test decides what onItemClick and
 * the row's info area open. The empty hint's button opens ProductTypeActivity.
 */
package vellatec.android.baseview.view.fragment;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import vellatec.android.R;
import vellatec.android.baseview.BaseFragment;
import vellatec.android.baseview.view.activity.buyyanbao.BuyInfoInputActivity;
import vellatec.android.baseview.view.activity.buyyanbao.PaySureActivity;
import vellatec.android.baseview.view.activity.buyyanbao.ProductTypeActivity;
import vellatec.android.baseview.view.activity.customer.CustomerActivity;
import vellatec.android.baseview.view.activity.person.OldFornewOrderDetailsActivity;
import vellatec.android.baseview.view.activity.person.OrderDetailActivity;
import vellatec.android.baseview.view.dialog.BuyFlowDialog;
import vellatec.android.entity.NetOrderQuery;
import vellatec.android.networkrequest.InterFaceRequestFactory;
import vellatec.android.oninterface.OnNetListener;
import vellatec.android.utils.HintEmptyUtil;
import vellatec.android.utils.TextViewUtil;
import vellatec.android.utils.UnitUtil;

/**
 * 我的订单fragment
 */
public class MyOrderFragment extends BaseFragment implements AdapterView.OnItemClickListener {

	View mView;
	MAdapter mMAdapter;
	NetOrderQuery mNetOrderQuery;
	HintEmptyUtil mHintEmptyUtil;
	/**
	 * Sent to jOrderQuery as the order type, and when it is "1" every row is drawn and opened as a
	 * trade-in order.
	 */
	String type = "";

	/** Used when the fragment is made again after its activity was; it lists all orders. */
	public MyOrderFragment() {
	}

	/**
	 * Sets the order type that filters the query and picks the row form.
	 */
	public MyOrderFragment(String type) {
		this.type = type;
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		mView = inflater.inflate(R.layout.fragment_list_view, null);

		// 初始化无数据提示
		initHintEmpty();

		// 初始化
		init();

		return mView;
	}

	/**
	 * 初始化无数据提示
	 */
	private void initHintEmpty() {

		// 实例化
		mHintEmptyUtil = new HintEmptyUtil(mView);

		// 设置文字内容
		mHintEmptyUtil.setHintViewText(getString(R.string.hint_empty_my_order),
				getString(R.string.btn_hint_empty_my_order));

		// 设置按钮点击
		mHintEmptyUtil.setHintBtnOnClick(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				v.setEnabled(false);
				// 跳转到购买页面
				nextActivity(ProductTypeActivity.class);
				v.setEnabled(true);
			}
		});
	}

	/**
	 * 初始化
	 */
	private void init() {

		// 实例化mListView
		ListView listView = (ListView) mView.findViewById(R.id.list_view);
		// The divider is the bg drawable, and its height of 15 dp is converted to pixels for the
		// current screen.
		listView.setDivider(new BitmapDrawable(getResources(), BitmapFactory
				.decodeResource(getResources(), R.drawable.bg)));
		listView.setDividerHeight(UnitUtil.dp2px(getActivity(), 15F));

		// 设置适配器mMAdapter
		mMAdapter = new MAdapter();
		listView.setAdapter(mMAdapter);

		listView.setOnItemClickListener(this);
	}

	/**
	 * mListView适配器
	 */
	class MAdapter extends BaseAdapter implements View.OnClickListener {

		@Override
		public int getCount() {
			// Zero when no reply has arrived or its content is null, so the list stays empty until
			// a successful query.
			return mNetOrderQuery != null && mNetOrderQuery.getContent() != null ? mNetOrderQuery
					.getContent().size() : 0;
		}

		@Override
		public Object getItem(int position) {
			// No item object is exposed; both click handlers index mNetOrderQuery's content by
			// position instead.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Rows are recycled, so each branch below sets the visibility of ll_date and
			// ll_validity explicitly: the trade-in branch hides them and the regular branch shows
			// them again.
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.item_my_order, null);
			}

			// 获取实例与设置监听器
			LinearLayout order_info_ll = (LinearLayout) convertView
					.findViewById(R.id.order_info_ll);
			Button payBtn = (Button) convertView
					.findViewById(R.id.item_pay_btn);

			order_info_ll.setOnClickListener(this);
			payBtn.setOnClickListener(this);
			// The position tag lets the single onClick below find the row's order.
			order_info_ll.setTag(position);
			payBtn.setTag(position);

			/******************* 数据内容显示 **************************/
			//日期、有效期布局
			LinearLayout ll_date = (LinearLayout) convertView
					.findViewById(R.id.ll_date);
			LinearLayout ll_validity = (LinearLayout) convertView
					.findViewById(R.id.ll_validity);
			TextView orderNoTV = (TextView) convertView
					.findViewById(R.id.item_order_no_tv);
			TextView orderDateTV = (TextView) convertView
					.findViewById(R.id.item_order_date_tv);
			TextView statusTV = (TextView) convertView
					.findViewById(R.id.item_status_tv);

			ImageView logoIV = (ImageView) convertView
					.findViewById(R.id.item_logo_iv);
			TextView protectNameTV = (TextView) convertView
					.findViewById(R.id.item_protect_name_tv);
			TextView phoneNameTV = (TextView) convertView
					.findViewById(R.id.item_phone_name_tv);
			TextView priceTV = (TextView) convertView
					.findViewById(R.id.item_price_tv);

			TextView imeiCodeTV = (TextView) convertView
					.findViewById(R.id.item_imei_code_tv);
			TextView buyDateTV = (TextView) convertView
					.findViewById(R.id.item_buy_date_tv);
			TextView validiotyTTV = (TextView) convertView
					.findViewById(R.id.item_validity_to_tv);

			NetOrderQuery.Content content = mNetOrderQuery.getContent().get(position);
			// 以旧换新类型或以旧换新的订单，隐藏购买日期以及有效期至
			//以旧换新的订单还要改内容
			if("1".equals(type)||"1".equals(mNetOrderQuery.getContent().get(position).getOrder_type())){
				ll_date.setVisibility(View.GONE);
				ll_validity.setVisibility(View.GONE);
				orderNoTV.setText("" + content.getProductorderno());// 订单号
				priceTV.setText("￥" + content.getTotalprice());
				ImageLoader.getInstance().displayImage(
						content.getServicetypeico(), logoIV);
				imeiCodeTV.setText(content.getImei());
				phoneNameTV.setText(content.getHgbrand());
				protectNameTV.setText("以旧换新");
				// Status codes "10", "11", "20" and "30" each map to a text; any other code leaves
				// statusTV with the text it already had.
				if("10".equals(content.getOrder_status())){
					statusTV.setText("已估价");
				}else if("11".equals(content.getOrder_status())){
					statusTV.setText("已回收");
				}else if("20".equals(content.getOrder_status())){
					statusTV.setText("已取消 ");
				}else if("30".equals(content.getOrder_status())){
					statusTV.setText("已过期");
				}
				
			}else{
				  // 订单号
				if (content.getProductorderno() != null) {
					orderNoTV.setText("" + content.getProductorderno());
				}
				orderDateTV.setText(content.getOrderdate());
				// 颜色、订单状态文字
				TextViewUtil.changeColorbyorderStatus(getActivity(), statusTV,
						content.getPaystatus(), content.getReviewstatus());

				ImageLoader.getInstance().displayImage(
						content.getServicetypeico(), logoIV);
				protectNameTV.setText(content.getProductordername());

				// 品牌加型号
				phoneNameTV.setText(content.getBrand() + content.getModel());
				priceTV.setText("￥" + content.getTotalprice());

				imeiCodeTV.setText(content.getImei());
				buyDateTV.setText(content.getBuydate());
				validiotyTTV.setText(content.getValiddate());
				ll_date.setVisibility(View.VISIBLE);
				ll_validity.setVisibility(View.VISIBLE);
			}

			return convertView;
		}

		@Override
		public void onClick(View v) {
			// The position comes from the tag set in getView.
			int position = (Integer) v.getTag();
			NetOrderQuery.Content content = mNetOrderQuery.getContent().get(position);
			switch (v.getId()) {
			case R.id.order_info_ll:
				// The info area reacts only to regular orders. It shows BuyFlowDialog, whose left
				// button opens customer service and whose right button does nothing.
				if(!"1".equals(type)&&!"1".equals(mNetOrderQuery.getContent().get(position).getOrder_type())){
					new BuyFlowDialog(getActivity()).show(new BuyFlowDialog.DialogCallBack() {

						@Override
						public void rightBtnClick() {
						}

						@Override
						public void leftBtnClick() {
							// 跳转到客服界面
							nextActivity(CustomerActivity.class);
						}

					});	
				}
				break;
			case R.id.item_pay_btn:
				// 重新付款
				BuyInfoInputActivity.IntentInfo intentInfo = new BuyInfoInputActivity.IntentInfo();
				intentInfo.brand_id = "";
				intentInfo.brand_name = content.getBrand();
				intentInfo.model_id = "";
				intentInfo.model_name = content.getModel();
				intentInfo.buyDate = content.getBuydate();
				intentInfo.imei = content.getImei();
				intentInfo.name = content.getName();
				intentInfo.phone = content.getNumber();
				intentInfo.serviceTypeID = content.getServicetypeid();
				intentInfo.serviceTypeIcon = content.getServicetypeico();
				intentInfo.serviceTypeName = content.getServicetypename();
				intentInfo.url = content.getBuyinvoice();
				intentInfo.orderId = content.getProductorderid();
				intentInfo.totalPrice = content.getTotalprice();
				intentInfo.validate = content.getValiddate();
				Intent intent = new Intent(getActivity(), PaySureActivity.class);
				intent.putExtra("type", "type_two_pay");
				// The extra key is the simple class name of IntentInfo, and PaySureActivity gets
				// "type_two_pay" as its type.
				intent.putExtra(BuyInfoInputActivity.IntentInfo.class.getSimpleName(), intentInfo);
				startActivity(intent);
				break;
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// 获取数据
		getNetData();
	}

	/**
	 * 获取数据
	 */
	private void getNetData() {

		// Each of the three callbacks below hides this dialog again.
		showLoadingDialog();

		// The order type is followed by two empty strings.
		InterFaceRequestFactory.jOrderQuery(type,"","",
				new OnNetListener() {

					@Override
					public void success(Object obj) {
						super.success(obj);
						mNetOrderQuery = (NetOrderQuery) obj;
						// The hint is updated before the adapter refreshes from the new reply.
						hint();
						// 刷新数据显示
						mMAdapter.notifyDataSetChanged();
						hideLoadingDialog();
					}

					@Override
					public void fail(String error_no) {
						super.fail(error_no);
						// On failure mNetOrderQuery keeps the previous reply, so the hint and rows
						// still show the last loaded orders.
						hint();
						hideLoadingDialog();
					}

					@Override
					public void netDisabled() {
						super.netDisabled();
						hint();
						hideLoadingDialog();
					}
				}, NetOrderQuery.class);
	}

	public void hint() {
		// The hint is shown for a null reply, null content or an empty list, and hidden only when
		// at least one order exists.
		if (mNetOrderQuery == null || mNetOrderQuery.getContent() == null) {
			mHintEmptyUtil.showHint();
		} else if (mNetOrderQuery.getContent().size() > 0) {
			mHintEmptyUtil.hideHint();
		} else {
			mHintEmptyUtil.showHint();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		NetOrderQuery.Content content = mNetOrderQuery.getContent().get(position);
		// This is the same trade-in test as in getView. Trade-in orders open by order number under
		// "order_sn", and the others open by product order id.
		if("1".equals(type)||"1".equals(mNetOrderQuery.getContent().get(position).getOrder_type())){
			Intent intent = new Intent(getActivity(),
					OldFornewOrderDetailsActivity.class);
			intent.putExtra("order_sn", content.getProductorderno());
			getActivity().startActivity(intent);
		}else{
			OrderDetailActivity.gotoActivity(getActivity(), content.getProductorderid());
		}
	}
}
