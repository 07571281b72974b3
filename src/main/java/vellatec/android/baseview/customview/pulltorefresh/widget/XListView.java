/*
 * onTouchEvent turns vertical finger movement at the list's two ends into header height or footer
 * bottom margin. setHeaderState and setFooterState show the ready or busy text, and on release a
 * refresh or a load-more may start. Whatever pull is left is animated away by one Scroller driven
 * by mScrollBackStep; header and footer share it, and mScrollBack selects which one it moves.
 * mPullRefreshing and mPullLoading block repeat callbacks until stopRefresh or stopLoadMore clears
 * them. Scroll events always reach this list, which relays them to the listener given to
 * setOnScrollListener.
 */
package vellatec.android.baseview.customview.pulltorefresh.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import vellatec.android.R;

/**
 * A ListView with pull-down-to-refresh (a header showing the state and the last refresh time)
 * and load-more (a footer: pull up past the end, or tap it). The header is list position 0 and the
 * footer the last position, so adapter positions are shifted by one in item clicks.
 * The listener hears onRefresh/onLoadMore; the owner calls stopRefresh/stopLoadMore when done.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private static final int SCROLL_BACK_HEADER = 0;
    private static final int SCROLL_BACK_FOOTER = 1;
    private static final int SCROLL_DURATION = 400;
    /** Pull-up distance (px) that starts loading more. */
    private static final int PULL_LOAD_MORE_DELTA = 50;
    /**
     * Finger travel is divided by this, so a pull moves the header or footer slower than the
     * finger: a 90 px drag adds 50 px.
     */
    private static final float OFFSET_RADIO = 1.8f;

    /**
     * Header and footer share these: NORMAL below the threshold, READY past it (releasing would
     * fire), and BUSY while the owner's work runs.
     */
    private static final int STATE_NORMAL = 0;
    private static final int STATE_READY = 1;
    private static final int STATE_BUSY = 2;

    /**
     * Raw Y of the previous event in the gesture. -1 means none yet, so the next event seeds it
     * and gives a zero delta.
     */
    private float mLastY = -1;
    private Scroller mScroller;
    /**
     * Tells mScrollBackStep whether it moves the header or the footer. One Scroller serves both,
     * so starting one slide-back cancels the other.
     */
    private int mScrollBack;
    /**
     * The caller's listener. The ListView's own scroll listener stays this view, which relays to
     * it.
     */
    private OnScrollListener mScrollListener;
    private IXListViewListener mListViewListener;

    // header
    private LinearLayout mHeaderView;
    private RelativeLayout mHeaderContent;
    private TextView mHeaderText;
    private TextView mHeaderTime;
    /**
     * Measured height of the header content, 0 until it is first laid out. It is the pull
     * threshold for refresh and the height held while refreshing; while it is 0, no refresh can
     * start.
     */
    private int mHeaderViewHeight;
    private boolean mEnablePullRefresh = true;
    private boolean mPullRefreshing = false;

    // footer
    private View mFooterView;
    private LinearLayout mFooterContent;
    private TextView mFooterHint;
    private ProgressBar mFooterProgress;
    /**
     * Starts false, so load-more is off and the footer content hidden until
     * setPullLoadEnable(true).
     */
    private boolean mEnablePullLoad;
    private boolean mPullLoading;
    /**
     * Keeps a second setAdapter call from adding the footer twice.
     */
    private boolean mFooterAdded = false;

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mScroller = new Scroller(context, new DecelerateInterpolator());
        // super is needed because this class's setOnScrollListener only stores the caller's
        // listener; the list must report to this view for the relay to work.
        super.setOnScrollListener(this);

        // The header's shown height is the wrapper's height; the content sits at its bottom.
        View content = LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
        mHeaderView = new LinearLayout(context);
        mHeaderView.setGravity(android.view.Gravity.BOTTOM);
        mHeaderView.addView(content, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Height 0 hides the header at start; pulling then sets this height directly.
        mHeaderView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        mHeaderContent = (RelativeLayout) content.findViewById(R.id.xlistview_header_content);
        mHeaderText = (TextView) content.findViewById(R.id.xlistview_header_text);
        mHeaderTime = (TextView) content.findViewById(R.id.xlistview_header_time);
        setHeaderState(STATE_NORMAL);
        // Added as not selectable, so the header takes no item clicks.
        addHeaderView(mHeaderView, null, false);

        // Wrapped, so that the content always has margin layout params (pull-up is its bottom margin).
        View footer = LayoutInflater.from(context).inflate(R.layout.xlistview_footer, null);
        LinearLayout footerWrapper = new LinearLayout(context);
        footerWrapper.addView(footer, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mFooterView = footerWrapper;
        mFooterContent = (LinearLayout) footer.findViewById(R.id.xlistview_footer_content);
        mFooterHint = (TextView) footer.findViewById(R.id.xlistview_footer_hint_textview);
        mFooterProgress = (ProgressBar) footer.findViewById(R.id.xlistview_footer_progressbar);
        setFooterState(STATE_NORMAL);
        // Only the content inside the wrapper is hidden (GONE); the wrapper is added to the list
        // in setAdapter.
        showFooter(false);

        mHeaderContent.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Only a positive height is kept, so a layout pass in which the content
                        // has no height yet leaves the last value.
                        if (mHeaderContent.getHeight() > 0) {
                            mHeaderViewHeight = mHeaderContent.getHeight();
                        }
                    }
                });
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer goes in once, as the last item.
        if (!mFooterAdded) {
            mFooterAdded = true;
            addFooterView(mFooterView, null, false);
        }
        super.setAdapter(adapter);
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        // INVISIBLE rather than GONE keeps the content's layout size, so its measured height is
        // not lost.
        mHeaderContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
        if (!enable) {
            // Collapses a header that is already pulled open, at once and without animation.
            setHeaderVisibleHeight(0);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        if (!enable) {
            showFooter(false);
            mFooterView.setOnClickListener(null);
        } else {
            // Clears a stale busy flag so that the next pull or tap can fire.
            mPullLoading = false;
            showFooter(true);
            setFooterState(STATE_NORMAL);
            // Tapping the footer is the other way to load more; startLoadMore ignores taps while a
            // load runs.
            mFooterView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    startLoadMore();
                }
            });
        }
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListViewListener = listener;
    }

    /** The text shown under the header's state line, e.g. the time of the last refresh. */
    public void setRefreshTime(String time) {
        mHeaderTime.setText(time);
    }

    public void stopRefresh() {
        // Does nothing unless a refresh is running, so extra calls change nothing.
        if (mPullRefreshing) {
            mPullRefreshing = false;
            setHeaderState(STATE_NORMAL);
            // Because mPullRefreshing is now false, resetHeaderHeight slides the header down to 0.
            resetHeaderHeight();
        }
    }

    public void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
            // The footer stays shown with its normal hint, ready for the next load.
            setFooterState(STATE_NORMAL);
        }
    }

    public boolean isLoadingMore() {
        return mPullLoading;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Seeds the position when the gesture's first event here is not a DOWN, for example when
        // the list took over the touch mid-move.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops a running slide-back, so the header or footer stays where the
                // finger caught it.
                removeCallbacks(mScrollBackStep);
                mScroller.forceFinished(true);
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // The header changes only when the list is at its top and either it is already
                // open or the finger moves down. An upward drag then shrinks it, clamped at 0.
                if (getFirstVisiblePosition() == 0 && mEnablePullRefresh
                        && (getHeaderVisibleHeight() > 0 || deltaY > 0)) {
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                } else if (mEnablePullLoad && getLastVisiblePosition() == getCount() - 1
                        && (getFooterBottomMargin() > 0 || deltaY < 0)) {
                    // The sign is flipped because an upward finger move gives a negative deltaY
                    // but must grow the margin.
                    updateFooterHeight(-deltaY / OFFSET_RADIO);
                }
                break;
            // Every other action, such as up or cancel, ends the pull.
            default:
                mLastY = -1;
                if (getFirstVisiblePosition() == 0) {
                    // For example, with content height 60 and the header pulled to 90, a refresh
                    // starts; resetHeaderHeight then slides the header from 90 to 60 and holds it
                    // there.
                    if (mEnablePullRefresh && !mPullRefreshing && mHeaderViewHeight > 0
                            && getHeaderVisibleHeight() > mHeaderViewHeight) {
                        startRefresh();
                    }
                    resetHeaderHeight();
                }
                if (getLastVisiblePosition() == getCount() - 1) {
                    // For example, a margin pulled to 60 is above 50, so a load starts; the margin
                    // then slides back to 0 while the footer shows busy.
                    if (mEnablePullLoad && getFooterBottomMargin() > PULL_LOAD_MORE_DELTA) {
                        startLoadMore();
                    }
                    resetFooterHeight();
                }
                break;
        }
        // The list still handles every event, so ordinary scrolling carries on alongside a pull.
        return super.onTouchEvent(ev);
    }

    /** One animation frame of the header or footer sliding back; runs until the scroller is done. */
    private final Runnable mScrollBackStep = new Runnable() {
        @Override
        public void run() {
            // computeScrollOffset returns false once the scroller finishes or is force-finished,
            // which ends the chain of reposts.
            if (mScroller.computeScrollOffset()) {
                if (mScrollBack == SCROLL_BACK_HEADER) {
                    setHeaderVisibleHeight(mScroller.getCurrY());
                } else {
                    setFooterBottomMargin(mScroller.getCurrY());
                }
                postOnAnimation(this);
            }
        }
    };

    private void startScrollBack(int which, int from, int distance) {
        // Drops any pending frame so that two chains never run at once.
        removeCallbacks(mScrollBackStep);
        mScrollBack = which;
        // Runs y from the current height or margin by distance (negative to shrink) over
        // SCROLL_DURATION ms.
        mScroller.startScroll(0, from, 0, distance, SCROLL_DURATION);
        postOnAnimation(mScrollBackStep);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        mScrollListener = l;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    private void startRefresh() {
        mPullRefreshing = true;
        setHeaderState(STATE_BUSY);
        // With no listener, the header still shows busy until stopRefresh is called.
        if (mListViewListener != null) {
            mListViewListener.onRefresh();
        }
    }

    private void startLoadMore() {
        // Ignored while a load runs or when load-more is off, so a tap and a pull cannot start two
        // loads.
        if (mPullLoading || !mEnablePullLoad) {
            return;
        }
        mPullLoading = true;
        setFooterState(STATE_BUSY);
        if (mListViewListener != null) {
            mListViewListener.onLoadMore();
        }
    }

    // ---- header ----

    private void setHeaderState(int state) {
        switch (state) {
            case STATE_READY:
                mHeaderText.setText("松开刷新数据");
                break;
            case STATE_BUSY:
                mHeaderText.setText("正在加载...");
                break;
            default:
                mHeaderText.setText("下拉刷新");
                break;
        }
    }

    private int getHeaderVisibleHeight() {
        return mHeaderView.getLayoutParams().height;
    }

    private void setHeaderVisibleHeight(int height) {
        ViewGroup.LayoutParams lp = mHeaderView.getLayoutParams();
        // Negative heights clamp to 0, so shrinking the header stops at hidden.
        lp.height = Math.max(0, height);
        mHeaderView.setLayoutParams(lp);
    }

    private void updateHeaderHeight(float delta) {
        setHeaderVisibleHeight((int) delta + getHeaderVisibleHeight());
        // During a refresh the busy text stays, however far the user pulls.
        if (mEnablePullRefresh && !mPullRefreshing) {
            // READY needs a measured threshold; while mHeaderViewHeight is 0 the text stays
            // normal.
            setHeaderState(mHeaderViewHeight > 0 && getHeaderVisibleHeight() > mHeaderViewHeight
                    ? STATE_READY : STATE_NORMAL);
        }
        // Keeps the list at its top, so the growing header stays in view instead of the list
        // scrolling away from it.
        setSelection(0);
    }

    /** Back to hidden, or to the content's full height while refreshing. */
    private void resetHeaderHeight() {
        int height = getHeaderVisibleHeight();
        // Nothing to animate at 0. While refreshing, a header at or below full height is left as
        // it is: at 40 of 60 it stays at 40.
        if (height == 0 || (mPullRefreshing && height <= mHeaderViewHeight)) {
            return;
        }
        // For example, at 90 of 60 while refreshing it slides by -30 to 60; when not refreshing it
        // slides to 0.
        int finalHeight = mPullRefreshing ? mHeaderViewHeight : 0;
        startScrollBack(SCROLL_BACK_HEADER, height, finalHeight - height);
    }

    // ---- footer ----

    private void showFooter(boolean show) {
        // GONE collapses the content, so a hidden footer takes no space at the end of the list.
        mFooterContent.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void setFooterState(int state) {
        switch (state) {
            case STATE_READY:
                mFooterProgress.setVisibility(View.GONE);
                mFooterHint.setVisibility(View.VISIBLE);
                mFooterHint.setText("松开载入更多");
                break;
            case STATE_BUSY:
                mFooterProgress.setVisibility(View.VISIBLE);
                mFooterHint.setVisibility(View.VISIBLE);
                mFooterHint.setText("正在加载...");
                break;
            default:
                mFooterProgress.setVisibility(View.GONE);
                mFooterHint.setVisibility(View.VISIBLE);
                mFooterHint.setText("查看更多");
                break;
        }
    }

    private int getFooterBottomMargin() {
        ViewGroup.LayoutParams lp = mFooterContent.getLayoutParams();
        // Reads 0 when the content has no margin params; pulls then never pass the threshold.
        return lp instanceof ViewGroup.MarginLayoutParams ? ((ViewGroup.MarginLayoutParams) lp).bottomMargin : 0;
    }

    private void setFooterBottomMargin(int margin) {
        ViewGroup.LayoutParams lp = mFooterContent.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) lp).bottomMargin = Math.max(0, margin);
            mFooterContent.setLayoutParams(lp);
        }
    }

    private void updateFooterHeight(float delta) {
        // The unclamped sum decides the state; the setter then clamps it at 0.
        int margin = getFooterBottomMargin() + (int) delta;
        if (mEnablePullLoad && !mPullLoading) {
            setFooterState(margin > PULL_LOAD_MORE_DELTA ? STATE_READY : STATE_NORMAL);
        }
        setFooterBottomMargin(margin);
    }

    private void resetFooterHeight() {
        int bottomMargin = getFooterBottomMargin();
        if (bottomMargin > 0) {
            // Slides from the current margin back to 0.
            startScrollBack(SCROLL_BACK_FOOTER, bottomMargin, -bottomMargin);
        }
    }
}
