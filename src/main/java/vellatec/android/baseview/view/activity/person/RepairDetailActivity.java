/*
 * Shows one repair work order fetched by its id. gotoActivity passes the id in the intent, and
 * onCreate reads it and binds the views in init. Every onResume fetches the details again, so the
 * page picks up changes made on screens opened from here. The response is kept in
 * mNetRepairDetails, and refreshView fills the header fields, up to three fault rows, a six-step
 * progress track and a list of procedure rows built at run time. onClick uses the stored response
 * to open the repair point page, or opens the rating screen with the same order id.
 */
package vellatec.android.baseview.view.activity.person;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import vellatec.android.R;
import vellatec.android.baseview.BaseActivity;
import vellatec.android.baseview.view.activity.onlinerepair.MeshDetailsActivity;
import vellatec.android.entity.NetRepairDetails;
import vellatec.android.networkrequest.InterFaceRequestFactory;
import vellatec.android.oninterface.OnNetListener;
import vellatec.android.utils.TextViewUtil;
import vellatec.android.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 维修详情页
 */
public class RepairDetailActivity extends BaseActivity {

	/**
	 * Header, fault, contact and progress views bound in init; only refreshView writes to them,
	 * and only after a successful fetch.
	 */
	TextView repairWorkOrderNoTV,orderDateTV,statusTV,nameTV,imeiCodeTV,priceTV,fault_one_title_tv,fault_two_title_tv,fault_three_title_tv,
	faultTypeOneTV,faultTypeTwoTV,faultTypeThreeTV,faultDescriptionTV,customerNameTV,contactWayTV,
	remarkMessageTV,netDotName1TV,netDotName2TV,currProgressTV,
	submitOrderTV,submitOrderDateTV,submitOrderTimeTV,verifyPassTV,verifyPassDateTV,verifyPassTimeTV,waitGiveRepairTV,
	waitGiveRepairDateTV,waitGiveRepairTimeTV,overGetDeviceTV,overGetDeviceDateTV,overGetDeviceTimeTV,serviceGradeTV,
	serviceGradeDateTV,serviceGradeTimeTV,overWorkOrderTV,overWorkOrderDateTV,overWorkOrderTimeTV;
	
	/**
	 * Order id read from the intent extra "seriveorderid". The key must match the one gotoActivity
	 * writes, or this field is null.
	 */
	private String serivceorderid;
	
	ImageView logoIV;
	LinearLayout detail_ll,procedure_ll,gradeLL;

	
	/**
	 * Starts this screen. The extra key written here is the same string onCreate reads.
	 */
	public static void gotoActivity(Context mContext,String seriveorderid){
		Intent mIntent=new Intent(mContext,RepairDetailActivity.class);
		mIntent.putExtra("seriveorderid",seriveorderid);
		mContext.startActivity(mIntent);
	}
	
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_repair_detail);
		initTitleBar("", R.drawable.back, R.string.repair_detail, null, null, R.color.topic);

		serivceorderid=getIntent().getStringExtra("seriveorderid");
		init();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Fetching here rather than in onCreate reloads the data each time the user comes back,
		// for example after rating in CommentActivity.
		getNetData();
	}
	
	/**
	 * Shows the loading dialog and requests the details as NetRepairDetails. Each of the three
	 * callbacks hides the dialog, but only success stores the result and redraws.
	 */
	private void getNetData() {
		showLoadingDialog();
		InterFaceRequestFactory.jRepairDetails(serivceorderid,new OnNetListener() {

			@Override
			public void success(Object obj) {
				super.success(obj);
				mNetRepairDetails = (NetRepairDetails) obj;
				refreshView();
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

		}, NetRepairDetails.class);
	}
	
	private void refreshView() {
		// A missing response or content hides the whole detail block and leaves every field as it
		// was. INVISIBLE, unlike GONE, keeps the block's space in the layout.
		if (mNetRepairDetails == null || mNetRepairDetails.getContent() ==null) {
			detail_ll.setVisibility(View.INVISIBLE);
			return;
		}
		NetRepairDetails.Content content = mNetRepairDetails.getContent();
		repairWorkOrderNoTV.setText(content.getServiceorderno());
		orderDateTV.setText(content.getOrderdate());
		TextViewUtil.changeColorbyRepaiStatus(getContext(), statusTV, content.getStatus());
		// Brand and model are joined with no separator.
		nameTV.setText(content.getBrandname()+content.getModelname());
		imeiCodeTV.setText(content.getImei());
		priceTV.setText(content.getCost());
		List<TextView> faultTitle = new ArrayList<TextView>();
		List<TextView> faultType = new ArrayList<TextView>();
		faultTitle.add(fault_one_title_tv);
		faultTitle.add(fault_two_title_tv);
		faultTitle.add(fault_three_title_tv);
		faultType.add(faultTypeOneTV);
		faultType.add(faultTypeTwoTV);
		faultType.add(faultTypeThreeTV);
		int i;
		// There are exactly three fault slots. Fault i fills slot i when the list has more than i
		// entries; otherwise that slot's title and value are hidden. With five faults only the
		// first three show; with one fault, slots two and three are gone.
		for(i=0;i<3;i++){
			if(content.getFault()!=null&&content.getFault().size()>i){
				faultType.get(i).setText(content.getFault().get(i).getFaulttypename1()+content.getFault().get(i).getFaulttypename2());
				faultType.get(i).setVisibility(View.VISIBLE);
				faultTitle.get(i).setVisibility(View.VISIBLE);
			}else{
				faultType.get(i).setVisibility(View.GONE);
				faultTitle.get(i).setVisibility(View.GONE);
			}
		}
		faultDescriptionTV.setText(content.getFaultinfo());
		customerNameTV.setText(content.getName());
		contactWayTV.setText(content.getPhone());
		remarkMessageTV.setText(content.getRemark());
		netDotName1TV.setText(content.getRepairername());
		netDotName2TV.setText(content.getRepairername());
		currProgressTV.setText(TextViewUtil.getTextbyRepaiStatus(content.getStatus()));
		List<TextView> name=new ArrayList<TextView>();
		List<TextView> date=new ArrayList<TextView>();
		List<TextView> time=new ArrayList<TextView>();
		name.add(submitOrderTV);
		name.add(verifyPassTV);
		name.add(waitGiveRepairTV);
		name.add(overGetDeviceTV);
		name.add(serviceGradeTV);
		name.add(overWorkOrderTV);
		date.add(submitOrderDateTV);
		date.add(verifyPassDateTV);
		date.add(waitGiveRepairDateTV);
		date.add(overGetDeviceDateTV);
		date.add(serviceGradeDateTV);
		date.add(overWorkOrderDateTV);
		time.add(submitOrderTimeTV);
		time.add(verifyPassTimeTV);
		time.add(waitGiveRepairTimeTV);
		time.add(overGetDeviceTimeTV);
		time.add(serviceGradeTimeTV);
		time.add(overWorkOrderTimeTV);
		
		// number of reached schedule steps
		i=1;
		
		// i counts the schedule entries and stays 1 only when the schedule is null. In that case
		// the loop below still takes the else branch for every row, because it also checks the
		// schedule.
		if(content.getSchedule()!=null){
			i=content.getSchedule().size();
		}
		
		// The rating block shows only when exactly five steps are reached; four or six hide it.
		if(i==5){
			gradeLL.setVisibility(View.VISIBLE);
		}else{
			gradeLL.setVisibility(View.GONE);
		}
		// Walks the six step rows. Rows below i take their status and date from the schedule; the
		// rest are cleared and drawn with status "0". Example: three schedule entries fill rows 0
		// to 2 and reset rows 3 to 5. Any entries beyond six are not shown.
		for(int n=0;n<name.size();n++){
			if(n<i&&content.getSchedule()!=null){
				TextViewUtil.setRepairProcedureText(getContext(), name.get(n), content.getSchedule().get(n).getStatus(), n, i);
				String datestr=content.getSchedule().get(n).getDate();
				System.out.println("datestr"+datestr);
				if(!ValidateUtil.isEmptyString(datestr)){
					// The first space becomes a line break, so a date and time separated by a
					// space show on two lines. An empty date leaves whatever text the row already
					// had.
					date.get(n).setText(datestr.replace(" ", "\n"));
				}
			}else{
				date.get(n).setText("");
				TextViewUtil.setRepairProcedureText(getContext(), name.get(n), "0", n, i);
			}
		}
		ImageLoader.getInstance().displayImage(content.getBrandlogo(), logoIV);
		
		// Removes the rows added on the previous refresh first. refreshView runs after every
		// resume, so without this the procedure list would repeat each time.
		for(View item:procedureItems){
			procedure_ll.removeView(item);
		}
		procedureItems.clear();
		// Adds one row per procedure entry, with the date followed directly by the info. A null
		// list adds none.
		for(i=0;content.getProcedure()!=null&&i<content.getProcedure().size();i++){
			createProcedureItem().setText(content.getProcedure().get(i).getDate()+content.getProcedure().get(i).getInfo());
		}
	}
	
	/**
	 * Appends a TextView to procedure_ll using procedure1Tv's layout params and records it in
	 * procedureItems. That record is what lets the next refreshView remove it.
	 */
	private TextView createProcedureItem() {
		LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) procedure1Tv.getLayoutParams();
		TextView tv = new TextView(getContext());
		tv.setLayoutParams(p);
		procedure_ll.addView(tv);
		procedureItems.add(tv);
		return tv;
	}
	/**
	 * Holds only rows made by createProcedureItem. The procedure1Tv from the layout is never added
	 * here, so it is never removed.
	 */
	private List<View> procedureItems = new ArrayList<View>();
	RatingBar repairSpeedRB,repairQulitityRB,serviceAttitudeRB;
	EditText gradeContentET;
	TextView procedure1Tv,procedure2Tv,procedure3Tv,procedure4Tv,procedure5Tv,procedure6Tv;
	/**
	 * Binds every view by id and must run before refreshView, which uses these fields. The two
	 * click targets are handled in onClick below.
	 */
	private void init() {
		detail_ll=(LinearLayout) findViewById(R.id.detail_ll);
		repairWorkOrderNoTV=(TextView) findViewById(R.id.repair_work_order_no_tv);
		orderDateTV=(TextView) findViewById(R.id.order_date_tv);
		statusTV=(TextView) findViewById(R.id.status_tv);
		nameTV=(TextView) findViewById(R.id.name_tv);
		imeiCodeTV=(TextView) findViewById(R.id.imei_code_tv);
		priceTV=(TextView) findViewById(R.id.price_tv);
		faultTypeOneTV=(TextView) findViewById(R.id.fault_one_tv);
		fault_one_title_tv=(TextView) findViewById(R.id.fault_one_title_tv);
		fault_two_title_tv=(TextView) findViewById(R.id.fault_two_title_tv);
		faultTypeTwoTV=(TextView) findViewById(R.id.fault_two_tv);
		fault_three_title_tv=(TextView) findViewById(R.id.fault_three_title_tv);
		faultTypeThreeTV=(TextView) findViewById(R.id.fault_three_tv);
		faultDescriptionTV=(TextView) findViewById(R.id.fault_description_tv);
		customerNameTV=(TextView) findViewById(R.id.customer_name_tv);
		contactWayTV=(TextView) findViewById(R.id.contact_way_tv);
		remarkMessageTV=(TextView) findViewById(R.id.remark_message_tv);
		netDotName1TV=(TextView) findViewById(R.id.net_dot_name1_tv);
		netDotName2TV=(TextView) findViewById(R.id.net_dot_name2_tv);
		currProgressTV=(TextView) findViewById(R.id.curr_progress_tv);
		submitOrderTV=(TextView) findViewById(R.id.submit_order_tv);
		submitOrderDateTV=(TextView) findViewById(R.id.submit_order_date_tv);
		submitOrderTimeTV=(TextView) findViewById(R.id.submit_order_time_tv);
		verifyPassTV=(TextView) findViewById(R.id.verify_pass_tv);
		verifyPassDateTV=(TextView) findViewById(R.id.verify_pass_date_tv);
		verifyPassTimeTV=(TextView) findViewById(R.id.verify_pass_time_tv);
		waitGiveRepairTV=(TextView) findViewById(R.id.wait_give_repair_tv);
		waitGiveRepairDateTV=(TextView) findViewById(R.id.wait_give_repair_date_tv);
		waitGiveRepairTimeTV=(TextView) findViewById(R.id.wait_give_repair_time_tv);
		overGetDeviceTV=(TextView) findViewById(R.id.over_get_device_tv);
		overGetDeviceDateTV=(TextView) findViewById(R.id.over_get_device_date_tv);
		overGetDeviceTimeTV=(TextView) findViewById(R.id.over_get_device_time_tv);
		serviceGradeTV=(TextView) findViewById(R.id.service_grade_tv);
		serviceGradeDateTV=(TextView) findViewById(R.id.service_grade_date_tv);
		serviceGradeTimeTV=(TextView) findViewById(R.id.service_grade_time_tv);
		overWorkOrderTV=(TextView) findViewById(R.id.over_work_order_tv);
		overWorkOrderDateTV=(TextView) findViewById(R.id.over_work_order_date_tv);
		overWorkOrderTimeTV=(TextView) findViewById(R.id.over_work_order_time_tv);
		
		logoIV=(ImageView) findViewById(R.id.logo_iv);
		
		gradeLL=(LinearLayout) findViewById(R.id.grade_ll);
		repairSpeedRB=(RatingBar) findViewById(R.id.repair_speed_rb);
		repairQulitityRB=(RatingBar) findViewById(R.id.repair_quality_rb);
		serviceAttitudeRB=(RatingBar) findViewById(R.id.service_attitude_rb);
		gradeContentET=(EditText) findViewById(R.id.grade_content_et);
		
		findViewById(R.id.repair_net_dot_ll).setOnClickListener(this);
		findViewById(R.id.rightnow_grade_btn).setOnClickListener(this);
		procedure1Tv=(TextView) findViewById(R.id.procedure1_tv);
		procedure_ll=(LinearLayout) findViewById(R.id.procedure_ll);
	}


	/**
	 * Last successful response. It is null until the first fetch succeeds, which onClick checks
	 * before reading the repairer id.
	 */
	NetRepairDetails mNetRepairDetails;
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// Opens the repair point details only once data has loaded; taps before then do nothing.
		case R.id.repair_net_dot_ll:
			if(mNetRepairDetails!=null&&mNetRepairDetails.getContent()!=null){
				MeshDetailsActivity.gotoActivity(getContext(),mNetRepairDetails.getContent().getRepairerid());
			}
			break;
		// Opens CommentActivity for the same order id. onResume then reloads this page when the
		// user comes back.
		case R.id.rightnow_grade_btn:
			v.setEnabled(false);
			CommentActivity.gotoActivity(getContext(), serivceorderid);
			v.setEnabled(true);
			break;
		default:
			break;
		}
	}
	
}
