/*
 * Shows an outlet's rating summary and its list of user evaluations, fetched once using the id
 * passed in the launching intent. onCreate inflates a header view and builds the adapter, then
 * LoadData sends the request. Only on success does initView fill the header scores and attach both
 * header and adapter to the list, so a failed or offline request leaves the list blank. When the
 * intent's type extra is "yes", a next button hands the launching intent back to the caller.
 */
package vellatec.android.baseview.view.activity.onlinerepair;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import vellatec.android.R;
import vellatec.android.baseview.BaseActivity;
import vellatec.android.baseview.adapter.UserevaluationListviewAdapter;
import vellatec.android.baseview.customview.pulltorefresh.widget.XListView;
import vellatec.android.entity.NetOutletsEvaluationList;
import vellatec.android.networkrequest.InterFaceRequestFactory;
import vellatec.android.oninterface.OnNetListener;

/**
 * @ClassName: UserevaluationListActivity
 * 网点评价
 */
public class UserevaluationListActivity extends BaseActivity {
	/**
	 * Used as the result code, not the request code, when the next button finishes this screen, so
	 * the caller must match on this value rather than RESULT_OK.
	 */
	public static final int REQUEST_CODE = 10018;
	private NetOutletsEvaluationList mEvaluationList;
	LinearLayout mLayout,nextLl;
	TextView	mTextView,user_grade_count_tv;
	RatingBar rb_ratingBar_1,rb_ratingBar_2,rb_ratingBar_3;
	private UserevaluationListviewAdapter mAdapter;
	private XListView mListView;

	/** 网点的ID **/
	private String repairer_id;
	private String Grade,Qualitycount,Attitudecount,Speedcount;
	/**下一步标识，为yes时显示下一步*/
	private String type;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_userevaluationlist);
		initTitleBar(null, R.drawable.back, "网点评价", null, null, null);
		// Inflated without a parent, so the header stays hidden until initView adds it to the
		// list. The rating views below are looked up inside this header, not in the activity
		// layout.
		mLayout	=(LinearLayout)LayoutInflater.from(this).inflate(R.layout.head_userevaluationlist, null);
		mListView =(XListView)findViewById(R.id.lv_listview);
		user_grade_count_tv=(TextView)mLayout.findViewById(R.id.user_grade_count_tv);
		mTextView=(TextView)mLayout.findViewById(R.id.tv_Grade);
		rb_ratingBar_1=(RatingBar)mLayout.findViewById(R.id.rb_ratingBar_1);
		rb_ratingBar_2=(RatingBar)mLayout.findViewById(R.id.rb_ratingBar_2);
		rb_ratingBar_3=(RatingBar)mLayout.findViewById(R.id.rb_ratingBar_3);
		repairer_id 	= getIntent().getStringExtra("repairerid");
		Grade			= getIntent().getStringExtra("Grade");
		Qualitycount 	= getIntent().getStringExtra("Qualitycount");
		Attitudecount 	= getIntent().getStringExtra("Attitudecount");
		Speedcount 		= getIntent().getStringExtra("Speedcount");
		type			= getIntent().getStringExtra("type");
		//下一步设置
		nextLl		  = (LinearLayout)findViewById(R.id.next_ll);
		//下一步处理
		if("yes"	.equals(type)) {
			nextLl.setVisibility(View.VISIBLE);
			findViewById(R.id.next_tv).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent itent=getIntent();
					// Returns the same intent that started this screen, with its extras unchanged.
					setResult(UserevaluationListActivity.REQUEST_CODE, itent);
					finish();
				}
			});
		}else {
			nextLl.setVisibility(View.GONE);
		}
		mAdapter = new UserevaluationListviewAdapter(this);
		mAdapter.setShowLike(true);
		mAdapter.setOnClickCallback(new UserevaluationListviewAdapter.onClickCallback() {

			@Override
			public void like(View v) {
			}
		});
		// Runs once per onCreate, so initView, and with it addHeaderView, runs at most once per
		// screen instance.
		LoadData();

	}

	private void LoadData() {
		showLoadingDialog();
		InterFaceRequestFactory.jOutletsEvaluationList(repairer_id, new OnNetListener() {
			@Override
			public void success(Object obj) {
				super.success(obj);
				hideLoadingDialog();
				// The cast relies on the class passed as the request's last argument, which tells
				// the request what type to parse the response into.
				mEvaluationList=(NetOutletsEvaluationList)obj;
				// Null or empty content leaves the adapter empty, but the header is still built,
				// with zero counts and fallback scores.
				if (mEvaluationList.getContent() != null
						&& mEvaluationList.getContent().size() > 0) {
					mAdapter.addAll(mEvaluationList.getContent());
				}
				initView();
			}
			@Override
			public void fail(String error_no) {
				// The failure and no-network paths only dismiss the dialog, so the header and
				// adapter are never attached.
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

	private void initView(){
		// A null score shows as "0分"; any other value is shown as sent, for example "4.8" becomes
		// "4.8分".
		mTextView.setText((mEvaluationList.getScore() == null ? "0" : mEvaluationList.getScore())+"分");
		// Null or empty ratings fall back to "0" before parsing, so a missing value shows a zero
		// rating; "3.5" sets a rating of 3.5.
		float Quality = Float.parseFloat(mEvaluationList.getQuality() != null && !"".equals(mEvaluationList.getQuality()) ? mEvaluationList.getQuality() : "0");
		rb_ratingBar_1.setRating(Quality);
		float Attitude = Float.parseFloat(mEvaluationList.getAttitude() != null && !"".equals(mEvaluationList.getAttitude()) ? mEvaluationList.getAttitude() : "0");
		rb_ratingBar_2.setRating(Attitude);
		float Speed = Float.parseFloat(mEvaluationList.getSpeed() != null && !"".equals(mEvaluationList.getSpeed()) ? mEvaluationList.getSpeed() : "0");
		rb_ratingBar_3.setRating(Speed);
		// Added before setAdapter, which ListView requires on older platform versions; false keeps
		// the header from being selectable.
		mListView.addHeaderView(mLayout, null, false);
		// Shows the number of evaluations in brackets: three items give "(3)" and null content
		// gives "(0)".
		user_grade_count_tv.setText("("+(mEvaluationList.getContent() == null ? 0 : mEvaluationList.getContent().size())+")");
		mListView.setAdapter(mAdapter);
		// xlistview的数据加载监听类
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(false);
		mListView.setXListViewListener(this);
		mListView.setRefreshTime("3000");
	}
}
