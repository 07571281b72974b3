/*
 * Binds a list of user review entries to list rows. Each row shows an avatar, nickname, comment
 * text, date, a grade label, an optional reply block and a strip of picture thumbnails; when
 * setShowLike enables it, the row also gets a like toggle. getView reads the list and the like
 * setting on every call, so setShowLike only affects rows bound after it. The like toggle writes
 * its new state and count back into the Content item, so later rebinds show the toggled values.
 */
package vellatec.android.baseview.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import vellatec.android.R;
import vellatec.android.baseview.customview.CircleImageView;
import vellatec.android.baseview.view.activity.onlinerepair.SeeBigImageActivity;
import vellatec.android.entity.NetOutletsEvaluationList.Content;
import vellatec.android.entity.NetState;
import vellatec.android.networkrequest.InterFaceRequestFactory;
import vellatec.android.oninterface.OnNetListener;
import vellatec.android.utils.FDDataUtils;
import vellatec.android.utils.TextViewUtil;
import vellatec.android.utils.UnitUtil;
import vellatec.android.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

public class UserevaluationListviewAdapter extends BaseAdapter
{
	Context mcontext;
	private List<Content> list = new ArrayList<Content>();
	private LayoutInflater mInflater;
	boolean isShowLike;
	onClickCallback monClickCallback;

	public UserevaluationListviewAdapter(Context context)
	{
		// The context is kept to inflate rows, build thumbnail ImageViews, convert dp to pixels
		// and start the full-size picture screen.
		mcontext = context;
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * Replaces the backing list with the caller's list instead of appending to it. The adapter
	 * keeps that same list object, so later changes the caller makes to it appear on the next
	 * refresh.
	 */
	public void addAll(List<Content> list)
	{
		this.list = list;
		notifyDataSetChanged();
	}

	public int getCount()
	{
		return list.size();
	}

	public Object getItem(int position)
	{
		return list.get(position);
	}

	public long getItemId(int position)
	{
		// The position serves as the id, so ids follow positions and change when the data changes.
		return position;
	}

	public void setShowLike(boolean isLike)
	{
		isShowLike = isLike;
	}

	public void setOnClickCallback(onClickCallback callback)
	{
		monClickCallback = callback;
	}

	public View getView(final int position, View convertView, ViewGroup parent)
	{

		HeaderView mHeaderView = null;
		// a new item view is always inflated; recycled views are not reused
		if (true)
		{
			mHeaderView = new HeaderView();
			convertView = mInflater.inflate(R.layout.userevaluationlistviewadapter_item, null);

			mHeaderView.iv_head = (CircleImageView) convertView.findViewById(R.id.iv_head);
			mHeaderView.tv_userName = (TextView) convertView.findViewById(R.id.tv_userName);
			mHeaderView.tv_explain = (TextView) convertView.findViewById(R.id.tv_explain);
			mHeaderView.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			mHeaderView.tv_grade = (TextView) convertView.findViewById(R.id.tv_grade);

			mHeaderView.tv_customer_replay = (TextView) convertView.findViewById(R.id.tv_customer_replay);
			mHeaderView.likeTv = (TextView) convertView.findViewById(R.id.like_iv);
			mHeaderView.customer_replay_ll = (LinearLayout) convertView.findViewById(R.id.customer_replay_ll);
			mHeaderView.pic_ll = (LinearLayout) convertView.findViewById(R.id.pic_ll);

			convertView.setTag(mHeaderView);
		}
		else
		{
			mHeaderView = (HeaderView) convertView.getTag();
		}

		// Every field of the row is set on each call because each call builds a fresh row.
		Content item = list.get(position);
		ImageLoader.getInstance().displayImage(item.getHeadportrait(), mHeaderView.iv_head);
		mHeaderView.tv_userName.setText(item.getNickname());
		mHeaderView.tv_explain.setText(item.getComment());
		mHeaderView.tv_date.setText(item.getDate());
		mHeaderView.tv_grade.setText(TextViewUtil.getGradeString(item.getRank()));
		// An empty reply hides the reply block with GONE, so it takes no space in the row.
		if (ValidateUtil.isEmptyString(item.getReply()))
		{
			mHeaderView.customer_replay_ll.setVisibility(View.GONE);
		}
		else
		{
			mHeaderView.customer_replay_ll.setVisibility(View.VISIBLE);
			mHeaderView.tv_customer_replay.setText(item.getReply());
		}

		// Clears thumbnails, then adds one 56dp square image per picture. Every image after the
		// first gets a 10dp left gap, so three pictures take 3×56 + 2×10 = 188dp. A tap shows the
		// picture full size.
		mHeaderView.pic_ll.removeAllViews();
		if (item.getPics() != null)
		{
			for (int i = 0; i < item.getPics().size(); i++)
			{
				ImageView image = new ImageView(mcontext);
				LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(UnitUtil.dp2px(mcontext, 56),
						UnitUtil.dp2px(mcontext, 56));
				if (i > 0)
					p.leftMargin = UnitUtil.dp2px(mcontext, 10);
				mHeaderView.pic_ll.addView(image, p);
				ImageLoader.getInstance().displayImage(item.getPics().get(i).getPic(), image);
				final String url = item.getPics().get(i).getPic();
				image.setOnClickListener(new View.OnClickListener()
				{
					public void onClick(View v)
					{
						mcontext.startActivity(new Intent(mcontext, SeeBigImageActivity.class).putExtra("url", url));
					}
				});
			}
		}
		if (isShowLike)
		{
			mHeaderView.likeTv.setVisibility(View.VISIBLE);
			// Puts the stored count into the bracketed label form: a parsed count of 3 becomes
			// "(3)", and zero or a negative result shows "(0)". The label is written back into the
			// item.
			int num = FDDataUtils.getInteger(item.getLikenum());
			if (num > 0)
				item.setLikenum("(" + num + ")");
			else
				item.setLikenum("(0)");
			mHeaderView.likeTv.setText(item.getLikenum());
			// The selected state mirrors the item's like flag, where "1" means liked.
			mHeaderView.likeTv.setSelected("1".equals(item.getIslike()));
			mHeaderView.likeTv.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					// Reads the entry again at click time from the current list, so the click uses
					// whatever list addAll has installed since the row was bound.
					Content item = list.get(position);
					TextView tv = (TextView) v;
					if (tv.isSelected())
					{
						// Unliking sends "2" and liking sends "1". The listener handles nothing
						// here, so the local flag and count change at once, regardless of the
						// request's outcome.
						InterFaceRequestFactory.jLike(item.getCommentid(), "2", new OnNetListener<NetState>()
						{
						}, NetState.class);
						item.setIslike("2");
						// For example, a parsed count of 1 drops to 0, which takes the else branch
						// and shows "(0)".
						int num = FDDataUtils.getInteger(item.getLikenum()) - 1;
						if (num > 0)
							item.setLikenum("(" + num + ")");
						else
							item.setLikenum("(0)");
					}
					else
					{
						int num = FDDataUtils.getInteger(item.getLikenum()) + 1;
						if (num > 0)
							item.setLikenum("(" + num + ")");
						else
							item.setLikenum("(0)");
						InterFaceRequestFactory.jLike(item.getCommentid(), "1", new OnNetListener<NetState>()
						{
						}, NetState.class);
						item.setIslike("1");
					}
					// The selection flips before the text is set, so the view shows the updated
					// count and state together.
					tv.setSelected(!tv.isSelected());
					tv.setText(item.getLikenum());
				}
			});

		}
		else
		{
			// INVISIBLE rather than GONE keeps the like view's space in the row layout.
			mHeaderView.likeTv.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	/**
	 * Holds the row's child views and is stored as the row's tag after inflation.
	 */
	class HeaderView
	{
		private CircleImageView iv_head;
		private TextView tv_userName, tv_explain, tv_date, tv_grade, tv_customer_replay;
		private TextView likeTv;
		private LinearLayout customer_replay_ll;
		private LinearLayout pic_ll;
	}

	/**
	 * Callback type accepted by setOnClickCallback, with a single like(View) method.
	 */
	public interface onClickCallback
	{
		void like(android.view.View view);
	}
}
