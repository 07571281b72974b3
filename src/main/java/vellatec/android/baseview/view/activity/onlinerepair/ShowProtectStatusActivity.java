/*
 * Shows a phone's protection status and a priced list of up to three repair faults with a running
 * total, then forwards the chosen faults to SelectthemeshActivity. onCreate reads the intent
 * extras and calls queryProtect. Its success handler fills the status views and then calls
 * queryPrices, which builds one row per returned quote through addFault and sums the prices. The
 * static queryPrice re-quotes a single row, found by its key in mArray, and adjusts the total. The
 * static fields price, status, tv_price, statusIntroTV and mArray are shared by these callbacks
 * and by the static method.
 */
package vellatec.android.baseview.view.activity.onlinerepair;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import vellatec.android.R;
import vellatec.android.baseview.BaseOnlineRepairActivity;
import vellatec.android.entity.FaultBean;
import vellatec.android.entity.NetGetPricesByActionIds;
import vellatec.android.entity.NetOutletsRepairQuotation;
import vellatec.android.entity.NetPublicPolicyenQueryList;
import vellatec.android.networkrequest.InterFaceRequestFactory;
import vellatec.android.oninterface.OnNetListener;

import java.util.HashMap;

/**
 * 展示保修状态
 */
public class ShowProtectStatusActivity extends BaseOnlineRepairActivity {
	
	private String Type;
	private String PhoneModel_Name;
	private String Faultjson;
	private String FaultId;
	private String Brand_Name;
	/**
	 * Static so the static queryPrice can send the brand and model ids with its request.
	 */
	private static String PhoneModel_id;
	private static String Brand_id;
	private String Imei;
	private String Faultinfo;
	private String Brand_Image;
	private String service_mode;
	static TextView statusIntroTV;
	/**
	 * Policy status taken from the first policy record; the value "2" switches the total into the
	 * deduction display mode.
	 */
	static String status;
	LinearLayout ll_Bottomone;
	/**
	 * Maps each row key (the value of index when the row was added) to its row view, so queryPrice
	 * can find a row from its key alone.
	 */
	static SparseArray<View> mArray = new SparseArray<View>();
	private static TextView tv_price;
	HashMap<String, FaultBean> faultMap;
	NetGetPricesByActionIds netGetPricesByActionIds;
	static NetOutletsRepairQuotation mNetOutletsRepairQuotation;
	/**
	 * Incremented at the start of every addFault call, even when the row limit rejects it, so the
	 * first row's key is 1.
	 */
	int index = 0;
	/**
	 * Running total. With status "2" it is reset to 0 after each display, and the real total then
	 * lives only in tv_price's tag.
	 */
	static double price = 0;
	private static LinearLayout actual_ll;
	private static TextView actual_price;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_protect_status);
		initTitleBar(null, R.drawable.back, R.string.OnlineRepair, null, null, null);
		// The statics outlive earlier instances of this screen, so the total and the row map start
		// empty here.
		price = 0;
		mArray.clear();
		Type=getIntent().getStringExtra("type");
		PhoneModel_Name=getIntent().getStringExtra("modelname");
		Faultjson=getIntent().getStringExtra("fault");
		FaultId=getIntent().getStringExtra("faultid");
		Brand_Name=getIntent().getStringExtra("brandname");
		Faultinfo=getIntent().getStringExtra("faultinfo");
		Imei=getIntent().getStringExtra("imei");
		PhoneModel_id=getIntent().getStringExtra("modelid");
		Brand_id=getIntent().getStringExtra("brandid");
		Brand_Image=getIntent().getStringExtra("Brand_Image");
		service_mode=getIntent().getStringExtra("service_mode");
		// Keyed "1", "2" and "3"; queryPrices reads only those keys.
		faultMap = (HashMap<String, FaultBean>) getIntent().getExtras().get("faultMap");
		ll_Bottomone=(LinearLayout) findViewById(R.id.ll_Bottomone);
		tv_price=(TextView) findViewById(R.id.tv_price);
		actual_ll=(LinearLayout) findViewById(R.id.actual_ll);
		actual_price=(TextView) findViewById(R.id.tv_actual_price);
		findViewById(R.id.bt_next).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Builds a JSON array from each row's tv_fault_name tag
				// "faulttype1,faulttype2,actionid"; for example, the tag "a,b,c" gives
				// {"faulttype1":"a","faulttype2":"b","actionid":"c"},.
				StringBuffer Faultjson=new StringBuffer("[");
				for(int i=0;i<ll_Bottomone.getChildCount();i++){
					View view_Bou=ll_Bottomone.getChildAt(i);
					TextView tv_fault_name=(TextView) view_Bou.findViewById(R.id.tv_fault_name);
					String[] fault=String.valueOf(tv_fault_name.getTag()).split(",");
					// A blank row added by the add button has the tag ",,", and split drops
					// trailing empty strings, so it yields an empty array and the row adds no
					// object.
					if(fault.length>0){
						Faultjson.append("{\"faulttype1\":");
						Faultjson.append("\""+fault[0]+"\",");
						Faultjson.append("\"faulttype2\":");
						Faultjson.append("\""+fault[1]+"\",");
						Faultjson.append("\"actionid\":");
						Faultjson.append("\""+fault[2]+"\"},");
					}
					// On the last row, drops the trailing comma of the previous "},", so
					// "[{..},{..}," becomes "[{..},{..}" before "]" is appended.
					if((i+1)==ll_Bottomone.getChildCount()){
						Faultjson.deleteCharAt(Faultjson.length()-1);
					}
				}
				Faultjson.append("]");
				Intent mIntent = new Intent(getContext(),SelectthemeshActivity.class);
				mIntent.putExtra("faultid", FaultId);
				mIntent.putExtra("brandname", Brand_Name);
				mIntent.putExtra("fault", Faultjson.toString());
				mIntent.putExtra("modelname", PhoneModel_Name);
				mIntent.putExtra("modelid", PhoneModel_id);
				mIntent.putExtra("brandid", Brand_id);
				// With status "2" the total was reset to 0, so "0.0" is sent; otherwise the
				// current running total is sent.
				mIntent.putExtra("price", price+"");
				mIntent.putExtra("type", "yes");
				mIntent.putExtra("Brand_Image", Brand_Image);
				mIntent.putExtra("imei", Imei);
				mIntent.putExtra("faultinfo", Faultinfo);
				mIntent.putExtra("service_mode", service_mode);
				startActivity(mIntent);
			}
		});
		queryProtect();
	}
	@Override
	public void lable(View v) {
		super.lable(v);
		StringBuffer Faultjson=new StringBuffer("[");
		for(int i=0;i<ll_Bottomone.getChildCount();i++){
			View view_Bou=ll_Bottomone.getChildAt(i);
			TextView tv_fault_name=(TextView) view_Bou.findViewById(R.id.tv_fault_name);
			String[] fault=String.valueOf(tv_fault_name.getTag()).split(",");
			if(fault.length>0){
				Faultjson.append("{\"faulttype1\":");
				Faultjson.append("\""+fault[0]+"\",");
				Faultjson.append("\"faulttype2\":");
				Faultjson.append("\""+fault[1]+"\",");
				Faultjson.append("\"actionid\":");
				Faultjson.append("\""+fault[2]+"\"},");
			}
			if((i+1)==ll_Bottomone.getChildCount()){
				Faultjson.deleteCharAt(Faultjson.length()-1);
			}
		}
		Faultjson.append("]");
		Intent mIntent = new Intent(this,SelectthemeshActivity.class);
		mIntent.putExtra("faultid", FaultId);
		mIntent.putExtra("brandname", Brand_Name);
		mIntent.putExtra("fault", Faultjson.toString());
		mIntent.putExtra("modelname", PhoneModel_Name);
		mIntent.putExtra("modelid", PhoneModel_id);
		mIntent.putExtra("brandid", Brand_id);
		mIntent.putExtra("price", price+"");
		mIntent.putExtra("type", "yes");
		mIntent.putExtra("Brand_Image", Brand_Image);
		mIntent.putExtra("imei", Imei);
		mIntent.putExtra("faultinfo", Faultinfo);
		mIntent.putExtra("service_mode", service_mode);
		startActivity(mIntent);
	}
	/**
	 * Loads the policy for the IMEI, brand and model. A failure or no network closes the screen.
	 * Prices are queried only after success, so status is set before queryPrices checks it.
	 */
	private void queryProtect() {
		showLoadingDialog();
		InterFaceRequestFactory.jPublicPolicyenQuery(Imei, Brand_id, PhoneModel_id, new OnNetListener() {
			@Override
			public void success(Object obj) {
				super.success(obj);
				hideLoadingDialog();
				NetPublicPolicyenQueryList netPublicPolicyenQuery = (NetPublicPolicyenQueryList) obj;
				
				TextView modelTV = (TextView) findViewById(R.id.model_tv);
				TextView imeiTV = (TextView) findViewById(R.id.imei_tv);
				TextView statusTV = (TextView) findViewById(R.id.status_tv);
				statusIntroTV = (TextView) findViewById(R.id.status_intro_tv);
				
				modelTV.setText("手机型号:" + PhoneModel_Name);
				imeiTV.setText("IMEI:" + Imei);
				
				// Only the first policy record is used. Empty or null content shows the same
				// not-covered texts as status "1".
				if (netPublicPolicyenQuery.getContent() != null && netPublicPolicyenQuery.getContent().size() > 0) {
					ImageView imageView = (ImageView) findViewById(R.id.imageview);
					ImageLoader.getInstance().displayImage(netPublicPolicyenQuery.getContent().get(0).getBrandlogo(), imageView);
					status = netPublicPolicyenQuery.getContent().get(0).getPolicystatus();
					// Codes "1" to "5" each choose a label, a colour and an intro text; any other
					// code leaves statusTV as the layout has it.
					if ("1".equals(status)) {
						statusTV.setText("未保障");
						statusTV.setTextColor(getResources().getColor(R.color.text_orange));
						statusIntroTV.setText("该设备未购买保障，维修需自费。温馨提醒：若购机未满一年，国家规定的三包范围内故障维修是免费。");
					} else if ("2".equals(status)) {
						statusTV.setText("已保障");
						statusTV.setTextColor(getResources().getColor(R.color.green));
						statusIntroTV.setText("该设备已购买保障，维修免费。");
					} else if ("3".equals(status)) {
						statusTV.setText("已保障-过期");
						statusTV.setTextColor(getResources().getColor(R.color.text_orange));
						statusIntroTV.setText("该设备已购买保障，但服务已过期失效，维修需自费。若有疑问请拨打蓝鲸400-000-0000服务热线。");
					} else if ("4".equals(status)) {
						statusTV.setText("已保障-未到期");
						statusTV.setTextColor(getResources().getColor(R.color.text_orange));
						statusIntroTV.setText("该设备已购买保障，但服务未到可报修时间，维修需自费。若有疑问请拨打蓝鲸400-000-0000服务热线。");
					} else if ("5".equals(status)) {
						statusTV.setText("已保障-失效");
						statusTV.setTextColor(getResources().getColor(R.color.text_orange));
						statusIntroTV.setText("该设备已购买保障，但服务因余额为零、整机置换等原因已失效，维修需自费。若有疑问请拨打蓝鲸400-000-0000服务热线。");
					}
				} else {
					statusTV.setText("未保障");
					statusTV.setTextColor(getResources().getColor(R.color.text_orange));
					statusIntroTV.setText("该设备未购买保障，维修需自费。温馨提醒：若购机未满一年，国家规定的三包范围内故障维修是免费。");
				}
				
				queryPrices();
			}
			@Override
			public void fail(String error_no) {
				super.fail(error_no);
				hideLoadingDialog();
				finish();
			}
			public void netDisabled() {
				super.netDisabled();
				hideLoadingDialog();
				finish();
			}
		}, NetPublicPolicyenQueryList.class);
	}
	/**
	 * position indexes netGetPricesByActionIds content; the value 3 means a blank row from the add
	 * button. The check on the child count admits a new row only when 0, 1 or 2 rows exist, so at
	 * most three rows are shown.
	 */
	public void addFault(final Integer position) {
		index++;
		if(ll_Bottomone.getChildCount()<=2){
			final LinearLayout delordele_fault=(LinearLayout) LayoutInflater.from(this).inflate(R.layout.delordele_fault_head, null);
			Button bt_delfault=(Button) delordele_fault.findViewById(R.id.bt_delfault);
			Button bt_addlfault=(Button) delordele_fault.findViewById(R.id.bt_addfault);
			// The row for position 0 carries the add button; every other row, blank rows included,
			// carries a delete button instead.
			if(position==0){
				bt_addlfault.setVisibility(View.VISIBLE);
			}else{
				bt_delfault.setVisibility(View.VISIBLE);
				bt_addlfault.setVisibility(View.GONE);
			}
			TextView tv_Repairscheme=(TextView) delordele_fault.findViewById(R.id.tv_Repairscheme);
			TextView tv_fault_name=(TextView) delordele_fault.findViewById(R.id.tv_fault_name);
			// For position 3 each part is empty, so the tag is ",,"; otherwise it joins the
			// quote's faulttype1, faulttype2 and action id.
			tv_fault_name.setTag(new StringBuilder().append((position==3)?"":netGetPricesByActionIds.getContent().get(position).getFaulttype1()).append(",").append((position==3)?"":netGetPricesByActionIds.getContent().get(position).getFaulttype2())
					.append(",").append((position==3)?"":netGetPricesByActionIds.getContent().get(position).getAction_id()).toString());
			// This Double tag is later replaced by the String tag below, which is the form the
			// delete handler and queryPrice parse.
			tv_Repairscheme.setTag(Double.parseDouble((position==3)?"0.0":("".equals(netGetPricesByActionIds.getContent().get(position).getPrice()))?"0.0":netGetPricesByActionIds.getContent().get(position).getPrice()));
			tv_fault_name.setText((position==3)?"":netGetPricesByActionIds.getContent().get(position).getFaulttypename2());
			tv_Repairscheme.setText((position==3)?"":Html.fromHtml(new StringBuilder()
			.append("<font color='#D1D1D1'>")
			.append(netGetPricesByActionIds.getContent().get(position).getActionname())
			.append("</font>")
			.append(" <font size='3'color='#ED7616'>￥")
			.append((position==3)?"":netGetPricesByActionIds.getContent().get(position).getPrice())
			.append("<font/>").toString()));
			
			// Stores the row price as a String, or "0" for a blank row or an empty price; for
			// example, a price of "" gives "0".
			tv_Repairscheme.setTag((position==3||"".equals(netGetPricesByActionIds.getContent().get(position).getPrice()))?"0":netGetPricesByActionIds.getContent().get(position).getPrice());
			//添加故障
			bt_addlfault.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Adds a blank row that the user fills through the fault picker.
					addFault(3);
				}
			});
			//删除本条故障
			bt_delfault.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					TextView tv_Repairschem=(TextView) ((View) v.getParent()).findViewById(R.id.tv_Repairscheme);
					// With status "2", price was zeroed, so the total is first restored from
					// tv_price's tag. For example, total 150 and row "50": price becomes 100, the
					// view shows ￥100.0, the tag stores 100.0, and price returns to 0.
					if("2".equals(status)){
						price=(Double)tv_price.getTag();
					}
					price=price-Double.parseDouble((String)tv_Repairschem.getTag());
					tv_price.setText("￥"+price);
					tv_price.setTag(price);
					if("2".equals(status)){
						price=0;
					}
					// Removes the row from the layout only; its entry stays in mArray.
					ll_Bottomone.removeView((View) v.getParent());
				}
			});
			tv_fault_name.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					//进入故障选择界面
					SelectFaultActivityOne.gotoActivity(getContext(), "4", (Integer)delordele_fault.getTag());
				}
			});
			ll_Bottomone.addView(delordele_fault);
			delordele_fault.setTag(index);
			mArray.append(index, delordele_fault);
		}else{
			toast("亲,最高只能添加三个故障哇!");
		}
	}
	/**
	 * Joins the ids of the beans under keys "1", "2" and "3" in that order, skipping missing ones,
	 * then strips the trailing comma; for example, beans 1 and 3 give action_ids "a1,a3".
	 */
	private void queryPrices() {
		showLoadingDialog();
		

		FaultBean faultBean1 = faultMap.get("1");
		FaultBean faultBean2 = faultMap.get("2");
		FaultBean faultBean3 = faultMap.get("3");
		String faulttype1 = "";
		String faulttype2 = "";
		String action_ids = "";
		if (faultBean1 != null) {
			faulttype1 += faultBean1.getOne_fault_type_id() + ",";
			faulttype2 += faultBean1.getFault_type_id() + ",";
			action_ids += faultBean1.getAction_id() + ",";
		}
		if (faultBean2 != null) {
			faulttype1 += faultBean2.getOne_fault_type_id() + ",";
			faulttype2 += faultBean2.getFault_type_id() + ",";
			action_ids += faultBean2.getAction_id() + ",";
		}
		if (faultBean3 != null) {
			faulttype1 += faultBean3.getOne_fault_type_id() + ",";
			faulttype2 += faultBean3.getFault_type_id() + ",";
			action_ids += faultBean3.getAction_id() + ",";
		}
		if (!"".equals(faulttype1)) {
			faulttype1 = faulttype1.substring(0, faulttype1.length() - 1);
		}
		if (!"".equals(faulttype2)) {
			faulttype2 = faulttype2.substring(0, faulttype2.length() - 1);
		}
		if (!"".equals(action_ids)) {
			action_ids = action_ids.substring(0, action_ids.length() - 1);
		}
		
		
		
		InterFaceRequestFactory.jGetPricesByActionIds(faulttype1, faulttype2, action_ids, Brand_id, PhoneModel_id, new OnNetListener() {
			@Override
			public void success(Object obj) {
				super.success(obj);
				hideLoadingDialog();
				netGetPricesByActionIds=(NetGetPricesByActionIds) obj;
				// Adds one row per quote in order and adds each price to the total.
				for(int i=0;i<netGetPricesByActionIds.getContent().size();i++){
					addFault(i);
					// An empty price counts as zero, as in addFault.
					String rowPrice=netGetPricesByActionIds.getContent().get(i).getPrice();
					price=price+("".equals(rowPrice)?0:Double.parseDouble(rowPrice));
				}
				// Stores the total as a Double, which the delete handler and queryPrice read back.
				tv_price.setTag(price);
				tv_price.setText("￥"+price);
				// With status "2", the intro shows the amount to deduct, the price is struck
				// through, the actual-price area is shown, and price is zeroed.
				if("2".equals(status)){
					statusIntroTV.setText("该设备已购买保障，维修免费,本次将扣除维修金额￥"+price+"元。");
					tv_price.getPaint().setFlags(tv_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
					actual_ll.setVisibility(View.VISIBLE);
					price=0;
				}else{
					actual_ll.setVisibility(View.GONE);
				}
			}
			@Override
			public void fail(String error_no) {
				super.fail(error_no);
				hideLoadingDialog();
			}
			public void netDisabled() {
				super.netDisabled();
				hideLoadingDialog();
			}
		}, NetGetPricesByActionIds.class);
	}
	/**
	 * Precondition: mArray must hold index, because the listener's fields look up the row as soon
	 * as the listener is created, before the request is sent.
	 */
	public static void queryPrice(final int index,String fault_one_id,String fault_tow_id,String id) {
		InterFaceRequestFactory.jGetPriceByActionId(fault_one_id, fault_tow_id, id, Brand_id, PhoneModel_id, new OnNetListener() {
			LinearLayout delordele_fault=(LinearLayout) mArray.get(index);
			final TextView tv_Repairscheme=(TextView) delordele_fault.findViewById(R.id.tv_Repairscheme);
			final TextView tv_fault_name=(TextView) delordele_fault.findViewById(R.id.tv_fault_name);

			@Override
			public void success(Object obj) {
				super.success(obj);
				mNetOutletsRepairQuotation=(NetOutletsRepairQuotation) obj;
				tv_fault_name.setText(mNetOutletsRepairQuotation.getFault().getFaulttypename2());
				tv_Repairscheme.setText(
						Html.fromHtml(
							"<font color='#D1D1D1'>"+mNetOutletsRepairQuotation.getFault().getActionname()
						    +"</font>"
						    +" <font size='3'color='#ED7616'>￥"+mNetOutletsRepairQuotation.getFault().getPrice()
						    +"<font/>"
						));
				
				if("2".equals(status)){
					price=(Double)tv_price.getTag();
				}
				//移除原来的价格
				price=price-Double.parseDouble((String) tv_Repairscheme.getTag());
				
				// Updates the row tags so that later deletes and the outgoing JSON use the new
				// quote.
				tv_Repairscheme.setTag(mNetOutletsRepairQuotation.getFault().getPrice());
				tv_fault_name.setTag(mNetOutletsRepairQuotation.getFault().getFaulttype1()+","+mNetOutletsRepairQuotation.getFault().getFaulttype2()+","+mNetOutletsRepairQuotation.getFault().getAction_id());
				
				price=price+Double.parseDouble(mNetOutletsRepairQuotation.getFault().getPrice());
				tv_price.setText("￥"+price);
				tv_price.setTag(price);
				// Same status "2" handling as in queryPrices, except that the strike-through is
				// not set here.
				if("2".equals(status)){
					statusIntroTV.setText("该设备已购买保障，维修免费,本次将扣除维修金额￥"+price+"元。");
					actual_ll.setVisibility(View.VISIBLE);
					price=0;
				}else{
					actual_ll.setVisibility(View.GONE);
				}
			}
			@Override
			public void fail(String error_no) {
				// On failure the row and the total are left unchanged.
				super.fail(error_no);
			}
			public void netDisabled() {
				super.netDisabled();
			}
		}, NetOutletsRepairQuotation.class);
	}
}
