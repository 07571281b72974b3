/*
 * Shows one repair outlet's details and up to two user evaluations. From this screen the user can
 * call the outlet, open it on a map or, in the "yes" flow, continue to RepairCommitActivity.
 * onCreate reads the "type" extra to choose the title bar and whether the next bar is visible,
 * then initView copies the intent extras into fields and wires the views. LoadData fetches the
 * details; on success it stores them in mDetails, posts message 500 so mHandler fills the views,
 * and only then starts LoadListData. Click paths that need outlet data return early while mDetails
 * is still null.
 */
package vellatec.android.baseview.view.activity.onlinerepair;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import vellatec.android.R;
import vellatec.android.baseview.BaseActivity;
import vellatec.android.baseview.adapter.UserevaluationListviewAdapter;
import vellatec.android.baseview.customview.CircleImageView;
import vellatec.android.baseview.customview.NoSlidingListView;
import vellatec.android.baseview.view.dialog.Alert_Dialog;
import vellatec.android.entity.NetOutletsDetails;
import vellatec.android.entity.NetOutletsEvaluationList;
import vellatec.android.entity.NetOutletsRepairQuotation;
import vellatec.android.networkrequest.InterFaceRequestFactory;
import vellatec.android.oninterface.OnNetListener;

import java.util.List;

/**
 * 网点详情
 */
public class MeshDetailsActivity extends BaseActivity {

	private ImageView iv_head;
	private Button bt_fault;
	private Button bt_navigation;
	private Button bt_phone;
	private TextView tv_add_fault_name;
	private TextView tv_titlename;
	private TextView tv_distancelocation;
	private TextView tv_lassification;
	private TextView tv_addess;
	private TextView tv_phone;
	private TextView tv_time;
	private RelativeLayout rl_top;
	/**
	 * Static, so it is shared by every instance of this activity. Each initView overwrites it, and
	 * requests and next() use whatever value was set last.
	 */
	private static String repairer_id;
	private String Distance;
	private static String PhoneModel_Name;
	private LinearLayout ll_image;
	private static NetOutletsRepairQuotation mNetOutletsRepairQuotation;
	private TextView vt_Traffic;
	private LinearLayout ll_Bottomone;
	private LinearLayout ll_phone;
	private String imei;
	private LinearLayout next_ll;

	/**
	 * Starts as "", but initView replaces it with the "price" extra, which is null when absent.
	 * next() then passes String.valueOf(price), which is the text "null" in that case.
	 */
	String price = "";
	private static String Brand_Name;

	private static String PhoneModel_id;

	private static String Brand_id;

	private String Faultjson;
	private String repairMode;


	private String Type;
	private String Faultinfo;

	private String FaultId;

	private static String Brand_Image;

	/**
	 * Only "repairerid" is passed here. A screen opened this way therefore has a null type, takes
	 * the branch without the next bar, and leaves the other order extras null.
	 */
	public static void gotoActivity(Context mContext, String id) {
		Intent mIntent = new Intent(mContext, MeshDetailsActivity.class);
		mIntent.putExtra("repairerid", id);
		mContext.startActivity(mIntent);
	}

	private LinearLayout ll_CircleImageView;

	private TextView user_grade_count_tv;

	private TextView more_tv;
	NoSlidingListView lv;
	private UserevaluationListviewAdapter mAdapter;

	/**
	 * Inflates one R.layout.image row per brand, loads the brand logo into its circle image,
	 * stores the logo URL as the view's tag and appends the row to ll_image. Calling it again
	 * appends a second set rather than replacing the first.
	 */
	public void addImage(List<NetOutletsDetails.Empower_Brand> list) {
		for (int i = 0; i < list.size(); i++) {
			// The shared field is reassigned on each pass, so after the loop it holds only the
			// last inflated row.
			ll_CircleImageView = (LinearLayout) LayoutInflater.from(this)
					.inflate(R.layout.image, null);
			CircleImageView iv_CircleImageView = (CircleImageView) ll_CircleImageView
					.findViewById(R.id.iv_circleimage);
			ImageLoader.getInstance().displayImage(list.get(i).getBrandlogo(),
					iv_CircleImageView);
			iv_CircleImageView.setTag(list.get(i).getBrandlogo());
			iv_CircleImageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
				}
			});
			ll_image.addView(ll_CircleImageView);
		}
	}

	private NetOutletsDetails mDetails;

	/**
	 * The Handler is created while the activity is constructed, so it is bound to the main
	 * thread's looper. handleMessage therefore updates the views on the UI thread, whichever
	 * thread the network callback runs on.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// This message is sent only by LoadData's success callback, after mDetails has been
			// set, so mDetails is non-null here.
			case 500:
				tv_distancelocation.setText(Distance + "km");
				ImageLoader.getInstance().displayImage(
						mDetails.getContent().getRepairer_logo(), iv_head);
				tv_titlename.setText(mDetails.getContent().getRepairer_name());
				tv_addess.setText(mDetails.getContent().getRepairer_addr());
				tv_time.setText(mDetails.getContent().getOpentime());
				tv_phone.setText("400-000-0000");
				vt_Traffic
						.setText(mDetails.getContent().getTravelroute());
				// The three scores are rendered from HTML, each label followed by its score and
				// the unit 分 in a second color.
				tv_lassification.setText(Html
						.fromHtml("<font color='#3B6F7E'>质量  </font> <font size='6'  color='#47A0DB'>  "
								+ mDetails.getContent().getQualitycount()
								+ "分</font><font color='#3B6F7E'>  态度  </font> <font size='6' color='#47A0DB'>  "
								+ mDetails.getContent().getAttitudecount()
								+ "分</font><font color='#3B6F7E'>  速度  </font> <font size='6' color='#47A0DB'>  "
								+ mDetails.getContent().getSpeedcount()
								+ "分</font>"));
				addImage(mDetails.getContent().getEmpower_brand());
				// The same "yes" check as in onCreate, repeated once the details have arrived.
				if ("yes".equals(Type)) {
					initFault();
				}
				break;
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mesh_details);
		Type = getIntent().getStringExtra("type");
		next_ll = (LinearLayout) findViewById(R.id.next_ll);
		// "yes" marks the flow that continues to the repair order. It gets a title bar with the
		// map icon and a visible next bar, whose next_tv is wired to onClick.
		if ("yes".equals(Type)) {
			initTitleBar(null, R.drawable.back, "网点详情", "", R.drawable.icon_map_while,
					null);
			next_ll.setVisibility(View.VISIBLE);
			findViewById(R.id.next_tv).setOnClickListener(this);
		} else {
			initTitleBar(null, R.drawable.back, "网点详情", null,
					null, null);
			next_ll.setVisibility(View.GONE);
		}
		initView();
		LoadData();
	}

	/**
	 * Requests the details for repairer_id, so initView must run first to set it. The evaluation
	 * list is requested only from success, so a failure or a disabled network leaves both mDetails
	 * and the list empty.
	 */
	private void LoadData() {
		showLoadingDialog();
		InterFaceRequestFactory.jOutletsDetails(repairer_id,
				new OnNetListener() {

					@Override
					public void success(Object obj) {
						super.success(obj);
						mDetails = (NetOutletsDetails) obj;
						mHandler.sendEmptyMessage(500);
						// hideLoadingDialog runs right after the message is queued, before the
						// handler fills the views. LoadListData then shows the dialog again for
						// the second request.
						hideLoadingDialog();
						LoadListData();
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

				}, NetOutletsDetails.class);
	}

	/**
	 * The extras read here are forwarded unchanged by next(); any extra that is missing stays
	 * null.
	 */
	private void initView() {
		Distance = getIntent().getStringExtra("Distance");
		repairer_id = getIntent().getStringExtra("repairerid");
		PhoneModel_Name = getIntent().getStringExtra("modelname");
		Faultinfo = getIntent().getStringExtra("faultinfo");
		imei = getIntent().getStringExtra("imei");
		price = getIntent().getStringExtra("price");
		PhoneModel_id = getIntent().getStringExtra("modelid");
		Brand_id = getIntent().getStringExtra("brandid");
		Faultjson = getIntent().getStringExtra("fault");
		Brand_Image = getIntent().getStringExtra("Brand_Image");
		repairMode = getIntent().getStringExtra("repairMode");
		FaultId = getIntent().getStringExtra("faultid");
		Brand_Name = getIntent().getStringExtra("brandname");

		bt_phone = (Button) findViewById(R.id.bt_phone);
		bt_navigation = (Button) findViewById(R.id.bt_navigation);
		tv_titlename = (TextView) findViewById(R.id.tv_titlename);
		tv_distancelocation = (TextView) findViewById(R.id.tv_distancelocation);
		tv_lassification = (TextView) findViewById(R.id.tv_lassification);
		tv_addess = (TextView) findViewById(R.id.tv_addess);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		tv_time = (TextView) findViewById(R.id.tv_time);
		vt_Traffic = (TextView) findViewById(R.id.vt_Traffic);
		iv_head = (ImageView) findViewById(R.id.iv_head);
		rl_top = (RelativeLayout) findViewById(R.id.rl_top);
		ll_Bottomone = (LinearLayout) findViewById(R.id.ll_Bottomone);
		ll_image = (LinearLayout) findViewById(R.id.ll_image);
		ll_phone = (LinearLayout) findViewById(R.id.ll_phone);

		ll_phone.setOnClickListener(this);
		rl_top.setOnClickListener(this);

		bt_navigation.setOnClickListener(this);
		bt_phone.setOnClickListener(this);
		findViewById(R.id.ll_addess).setOnClickListener(this);
		user_grade_count_tv = (TextView) findViewById(R.id.user_grade_count_tv);
		more_tv = (TextView) findViewById(R.id.more_tv);
		more_tv.setOnClickListener(this);
		lv = (NoSlidingListView) findViewById(R.id.listView);
		mAdapter = new UserevaluationListviewAdapter(getContext());
		lv.setAdapter(mAdapter);
	}

	/**
	 * Loads the evaluations for the same repairer_id. With five items, subList(0, min(2, 5)) adds
	 * indices 0 and 1; with one item, only index 0 is added. A null or empty content list leaves
	 * the adapter untouched.
	 */
	private void LoadListData() {
		showLoadingDialog();
		InterFaceRequestFactory.jOutletsEvaluationList(repairer_id,
				new OnNetListener() {

					@Override
					public void success(Object obj) {
						super.success(obj);
						hideLoadingDialog();
						mEvaluationList = (NetOutletsEvaluationList) obj;
						if (mEvaluationList.getContent() != null
								&& mEvaluationList.getContent().size() > 0) {
							// only the first two evaluations are shown here
							mAdapter.addAll(mEvaluationList
									.getContent()
									.subList(0,
											Math.min(2, mEvaluationList
													.getContent().size())));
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

				}, NetOutletsEvaluationList.class);
	}

	private NetOutletsEvaluationList mEvaluationList;

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// The header row and more_tv both open the evaluation list.
		case R.id.rl_top:
			gotoUserevaluationListActivity();
			break;
		// The address row and the navigation button share the map path with lable(). Before the
		// details load, these clicks are ignored.
		case R.id.ll_addess:
		case R.id.bt_navigation:
			if (mDetails == null) {
				break;
			}
			ShowPositionInMapActivity.gotoMyPostion(getContext(), mDetails
					.getContent().getRepairer_name(), mDetails.getContent()
					.getRepairer_addr(), mDetails.getContent()
					.getRepairer_longitude(), mDetails.getContent()
					.getRepairer_latitude());
			break;
		case R.id.ll_phone:
		case R.id.bt_phone:
			// The dialog text shows a fixed number, but confirming dials the telephone value from
			// mDetails. ACTION_CALL places the call directly instead of opening the dialer.
			Alert_Dialog.make(getContext(), "您确定拨打 400-000-0000 吗?", "拨打",
					new Alert_Dialog.OnClickCancel() {

						@Override
						public void canCel() {

						}
					}, new Alert_Dialog.OnClickConfirm() {

						@Override
						public void conFirm() {
							// The dialog can be confirmed before the details arrive, so the null
							// check is repeated inside the callback.
							if (mDetails == null) {
								return;
							}
							Intent phoneIntent = new Intent(
									"android.intent.action.CALL", Uri
											.parse("tel:"
													+ mDetails.getContent()
															.getTelephone()));
							startActivity(phoneIntent);
						}
					});

			break;
		case R.id.more_tv:
			gotoUserevaluationListActivity();
			break;
		case R.id.next_tv:
			next();
			break;
		default:
			break;
		}
	}

	/**
	 * Passes the outlet's grade, its three score counts, repairer_id, Brand_Image and type.
	 * Nothing opens until mDetails has loaded.
	 */
	private void gotoUserevaluationListActivity() {
		if (mDetails == null) {
			return;
		}
		Intent mIntent = new Intent(this, UserevaluationListActivity.class);
		mIntent.putExtra("Grade", mDetails.getContent().getGrade());
		mIntent.putExtra("Qualitycount", mDetails.getContent().getQualitycount());
		mIntent.putExtra("Attitudecount", mDetails.getContent()
				.getAttitudecount());
		mIntent.putExtra("Speedcount", mDetails.getContent().getSpeedcount());
		mIntent.putExtra("repairerid", repairer_id);
		mIntent.putExtra("Brand_Image", Brand_Image);
		mIntent.putExtra("Brand_Image", Brand_Image);
		mIntent.putExtra("type", Type);
		// REQUEST_CODE is also the result code that onActivityResult checks before moving on.
		startActivityForResult(mIntent, UserevaluationListActivity.REQUEST_CODE);
	}
	
	/**
	 * Forwards the extras gathered in initView to RepairCommitActivity. It is reached from
	 * next_tv, which is shown only when type is "yes", or from onActivityResult. Faultjson must be
	 * non-null here, because toString() is called on it.
	 */
	private void next(){
		Intent mIntent = new Intent(this, RepairCommitActivity.class);
		mIntent.putExtra("repairerid", repairer_id);
		mIntent.putExtra("brandname", Brand_Name);
		mIntent.putExtra("modelname", PhoneModel_Name);
		mIntent.putExtra("faultid", FaultId);
		mIntent.putExtra("fault", Faultjson.toString());
		mIntent.putExtra("faultinfo", Faultinfo);
		mIntent.putExtra("modelid", PhoneModel_id);
		mIntent.putExtra("brandid", Brand_id);
		mIntent.putExtra("repairMode", repairMode);
		mIntent.putExtra("price", String.valueOf(price));
		mIntent.putExtra("imei", imei);
		mIntent.putExtra("Brand_Image", Brand_Image);
		startActivity(mIntent);		
	}

	@Override
	public void lable(View v) {
		super.lable(v);
		if (mDetails == null) {
			return;
		}
		ShowPositionInMapActivity.gotoMyPostion(getContext(), mDetails
				.getContent().getRepairer_name(), mDetails.getContent()
				.getRepairer_addr(), mDetails.getContent()
				.getRepairer_longitude(), mDetails.getContent()
				.getRepairer_latitude());
	}

	public void initFault() {

	}

	static SparseArray<View> mArray = new SparseArray<View>();

	int index = 0;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both the request code and the result code must be REQUEST_CODE. Any other result, such as a
		// plain back, stays on this screen.
		if (requestCode == UserevaluationListActivity.REQUEST_CODE && resultCode == UserevaluationListActivity.REQUEST_CODE) {
			next();
		}
	}
}
