/*
 * Lists the user's comments 20 per page in a list that loads more on pull-up and has no pull-down
 * refresh. init() asks for page 1, and each onLoadMore() asks for the next page through
 * getNetData. That method's listener appends the page's rows to MAdapter and ends the loading
 * indicators. MAdapter keeps every row loaded so far; each row lets the user toggle a like on the
 * comment and open the repairer's details. mNetMyCommentList holds only the most recent reply, and
 * only the first page decides whether the empty hint shows.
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
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import vellatec.android.R;
import vellatec.android.baseview.BaseActivity;
import vellatec.android.baseview.customview.CircleImageView;
import vellatec.android.baseview.customview.pulltorefresh.widget.XListView;
import vellatec.android.baseview.view.activity.onlinerepair.MeshDetailsActivity;
import vellatec.android.entity.NetMyCommentList;
import vellatec.android.entity.NetState;
import vellatec.android.networkrequest.InterFaceRequestFactory;
import vellatec.android.oninterface.OnNetListener;
import vellatec.android.utils.FDDataUtils;
import vellatec.android.utils.HintEmptyUtil;
import vellatec.android.utils.TextViewUtil;
import vellatec.android.utils.UnitUtil;
import vellatec.android.utils.ValidateUtil;
import vellatec.android.utils.sp.UserSP;

import java.util.ArrayList;
import java.util.List;

public class MyCommentListActivity extends BaseActivity {
	XListView listView;
	MAdapter adapter;
	HintEmptyUtil mHintEmptyUtil;
	/**
	 * Holds only the latest reply, since each success overwrites it, so hint() always reads the
	 * page that was just loaded.
	 */
	NetMyCommentList mNetMyCommentList;
	/**
	 * Starts at 1 in init(). onLoadMore() raises it before each request, so it holds the page
	 * most recently asked for; a failed load-more steps it back to the last page asked for before.
	 */
	int page;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xlist_view);
		initTitleBar("", R.drawable.back, R.string.my_comment, "", null, null);
		init();
	}

	private void init() {
		listView = (XListView) findViewById(R.id.list_view);
		adapter = new MAdapter();
		listView.setAdapter(adapter);
		// 设置listView可上拉加载
		listView.setPullLoadEnable(true);
		// 设置listView不可下拉刷新
		listView.setPullRefreshEnable(false);
		// 设置监听器
		listView.setXListViewListener(this);
		listView.setRefreshTime("3000");

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});
		// Set before the first request because every reply callback compares page with 2 to tell
		// the first load from a load-more.
		page = 1;
		initHintEmpty();
		getNetData(page);
	}

	private void initHintEmpty() {
		mHintEmptyUtil = new HintEmptyUtil(this);
		mHintEmptyUtil.setHintViewText(
				getString(R.string.hint_empty_my_comment),
				getString(R.string.btn_hint_empty_my_protect));
		mHintEmptyUtil.hideBtn();
	}

	/**
	 * Shows the empty hint when the latest reply is missing, has no content list or has zero rows,
	 * and hides it otherwise. Callers run it only while page is below 2, so an empty later page
	 * never brings the hint back over rows already shown.
	 */
	public void hint() {
		if (mNetMyCommentList != null && mNetMyCommentList.getContent() != null) {
			if (mNetMyCommentList.getContent().size() > 0) {
				mHintEmptyUtil.hideHint();
			} else {
				mHintEmptyUtil.showHint();
			}
		} else {
			mHintEmptyUtil.showHint();
		}
	}

	@Override
	public void onLoadMore() {
		super.onLoadMore();
		page++;
		getNetData(page);
	}

	/**
	 * Requests one page of 20 behind a loading dialog, sending pageNo as a string, so 3 becomes
	 * "3". Every callback ends both the load-more and refresh indicators and hides the dialog.
	 */
	private void getNetData(int pageNo) {
		showLoadingDialog();
		InterFaceRequestFactory.jMyCommentList("" + pageNo, "20",
				new OnNetListener() {
					@Override
					public void success(Object obj) {
						super.success(obj);
						mNetMyCommentList = (NetMyCommentList) obj;
						// A missing or empty page adds nothing, so the rows already shown stay as
						// they are.
						if (mNetMyCommentList.getContent() != null
								&& mNetMyCommentList.getContent().size() != 0) {
							adapter.addAll(mNetMyCommentList);
						}
						listView.stopLoadMore();
						listView.stopRefresh();
						if (page < 2) {
							hint();
						}
						hideLoadingDialog();
					}

					@Override
					public void fail(String errorNo) {
						super.fail(errorNo);
						// On the first load no reply has been kept yet, so hint() shows the empty
						// hint.
						if (page < 2) {
							hint();
						}
						if (page > 1) {
							page--;
						}
						hideLoadingDialog();
						listView.stopLoadMore();
						listView.stopRefresh();
					}

					@Override
					public void netDisabled() {
						super.netDisabled();
						if (page < 2) {
							hint();
						}
						if (page > 1) {
							page--;
						}
						hideLoadingDialog();
						listView.stopLoadMore();
						listView.stopRefresh();
					}
				}, NetMyCommentList.class);
	}

	/**
	 * Holds every row loaded across pages in arrival order; list positions index mContent
	 * directly.
	 */
	class MAdapter extends BaseAdapter {
		List<NetMyCommentList.Content> mContent;

		public MAdapter() {
			mContent = new ArrayList<NetMyCommentList.Content>();
		}

		@Override
		public int getCount() {
			return mContent.size();
		}

		/**
		 * Appends the page's rows after those already held and redraws; the only caller passes a
		 * reply whose content is non-empty.
		 */
		public void addAll(NetMyCommentList mNetMyCommentList) {
			mContent.addAll(mNetMyCommentList.getContent());
			this.notifyDataSetChanged();
		}

		@Override
		public Object getItem(int position) {
			return mContent.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHodler mViewHodler;
			if (convertView == null) {
				convertView = LayoutInflater.from(MyCommentListActivity.this)
						.inflate(R.layout.item_my_comment, null);
				mViewHodler = new ViewHodler();
				mViewHodler.headIv = (CircleImageView) convertView
						.findViewById(R.id.head_iv);
				mViewHodler.likeTv = (TextView) convertView
						.findViewById(R.id.like_iv);
				mViewHodler.nameTv = (TextView) convertView
						.findViewById(R.id.name_tv);
				mViewHodler.contentTv = (TextView) convertView
						.findViewById(R.id.content_tv);
				mViewHodler.timeTv = (TextView) convertView
						.findViewById(R.id.time_tv);
				mViewHodler.gradeTv = (TextView) convertView
						.findViewById(R.id.tv_grade);
				mViewHodler.picLl = (LinearLayout) convertView
						.findViewById(R.id.pic_ll);
				mViewHodler.customerReplayLl = (LinearLayout) convertView
						.findViewById(R.id.customer_replay_ll);
				mViewHodler.customerReplayTv = (TextView) convertView
						.findViewById(R.id.tv_customer_replay);
				mViewHodler.tipTv = (TextView) convertView
						.findViewById(R.id.tip_tv);

				convertView.setTag(mViewHodler);
			} else {
				mViewHodler = (ViewHodler) convertView.getTag();
			}

			final NetMyCommentList.Content item = mContent.get(position);

			// Name and avatar come from the stored user, not from the comment, so every row shows
			// the same ones.
			mViewHodler.nameTv.setText(UserSP.getInstance(getContext())
					.getName());
			ImageLoader.getInstance().displayImage(
					UserSP.getInstance(getContext()).getUserHead(),
					mViewHodler.headIv);
			mViewHodler.timeTv.setText(item.getDate());
			mViewHodler.contentTv.setText(item.getComment());

			// The reply box appears only when the comment has a non-empty reply.
			if (ValidateUtil.isEmptyString(item.getReply())) {
				mViewHodler.customerReplayLl.setVisibility(View.GONE);
			} else {
				mViewHodler.customerReplayLl.setVisibility(View.VISIBLE);
				mViewHodler.customerReplayTv.setText(item.getReply());
			}

			// Counts at or below zero show "(0)"; for example, a like count of "5" shows "(5)".
			int num = FDDataUtils.getInteger(item.getLikenum());
			if (num > 0) {
				mViewHodler.likeTv.setText("(" + num + ")");
			} else {
				mViewHodler.likeTv.setText("(0)");
			}
			// Selection carries the like state: islike "1" means liked, and any other value means
			// not liked.
			mViewHodler.likeTv.setSelected("1".equals(item.getIslike()));
			mViewHodler.likeTv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The tap updates the row's item at once without waiting for the like request,
					// whose listener does nothing with the reply. Later rebinds read these stored
					// fields. Unliking sends "2" and lowers the count, and liking sends "1" and
					// raises it, both kept at zero or more. A liked row with "3" becomes "2" and
					// reads "(2)".
					NetMyCommentList.Content item = mContent.get(position);
					TextView like = (TextView) v;

					if (like.isSelected()) {
						InterFaceRequestFactory.jLike(item.getCommentid(), "2",
								new OnNetListener() {
								}, NetState.class);

						item.setIslike("2");
						int num = FDDataUtils.getInteger(item.getLikenum()) - 1;
						if (num > 0) {
							item.setLikenum(num + "");
						} else {
							item.setLikenum("0");
						}
					} else {
						int num = FDDataUtils.getInteger(item.getLikenum()) + 1;
						if (num > 0) {
							item.setLikenum(num + "");
						} else {
							item.setLikenum("0");
						}
						InterFaceRequestFactory.jLike(item.getCommentid(), "1",
								new OnNetListener() {
								}, NetState.class);
						item.setIslike("1");
					}

					// Flipped after the item is updated, so the view matches the new islike value.
					like.setSelected(!like.isSelected());
					like.setText("(" + item.getLikenum() + ")");
				}
			});

			// Recycled rows still hold the previous item's thumbnails, so they are cleared before
			// this item's are added.
			mViewHodler.picLl.removeAllViews();
			if (item.getPics() != null) {
				for (int i = 0; i < item.getPics().size(); i++) {
					ImageView image = new ImageView(getContext());
					// Each thumbnail is a 56dp square, and every one after the first gets a 10dp
					// left gap.
					LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
							UnitUtil.dp2px(getContext(), 56), UnitUtil.dp2px(
									getContext(), 56));

					if (i > 0) {
						p.leftMargin = UnitUtil.dp2px(getContext(), 10);
					}
					mViewHodler.picLl.addView(image, p);
					ImageLoader.getInstance().displayImage(
							item.getPics().get(i).getThumbnail(), image);

				}
			}

			mViewHodler.gradeTv.setText(TextViewUtil.getGradeString(item
					.getRank()));
			mViewHodler.tipTv.setText(item.getRepairername());
			// Tapping the repairer's name opens that repairer's details, found by repairerid.
			mViewHodler.tipTv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					MeshDetailsActivity.gotoActivity(getContext(),
							mContent.get(position).getRepairerid());
				}
			});

			return convertView;
		}
	}

	/**
	 * Caches a row's child views in its tag, so recycled rows skip the findViewById lookups.
	 */
	class ViewHodler {
		public CircleImageView headIv;
		public TextView nameTv;
		public TextView contentTv;
		public TextView timeTv;
		public LinearLayout picLl;
		public LinearLayout customerReplayLl;
		public TextView customerReplayTv;
		public TextView likeTv;
		public TextView gradeTv;
		public TextView tipTv;
	}

}
