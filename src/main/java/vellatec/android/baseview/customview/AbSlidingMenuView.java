package vellatec.android.baseview.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

/**
 * A left sliding menu: the first child is the menu, the second the main view. open() slides the
 * main view right to show the menu, close() slides it back. When closed, a drag from the left
 * edge opens it; when open, a tap or a drag on the visible part of the main view closes it.
 * getScreenState() is SCREEN_STATE_CLOSE (0) or SCREEN_STATE_OPEN (1).
 */
public class AbSlidingMenuView extends ViewGroup {

    public static final int SCREEN_STATE_CLOSE = 0;
    public static final int SCREEN_STATE_OPEN = 1;

    private static final int DURATION = 300;
    /** Width of the main view left visible when the menu is open, and of the drag-to-open edge (dp). */
    private static final int MAIN_VISIBLE_DP = 60;
    private static final int EDGE_DP = 20;

    private final Scroller mScroller;
    private final int mTouchSlop;
    private final int mMinFling;
    private final float mDensity;
    private VelocityTracker mVelocityTracker;
    private int mScreenState = SCREEN_STATE_CLOSE;
    private float mDownX, mDownY, mLastX;
    private boolean mDragging;
    private boolean mTracking;

    public AbSlidingMenuView(Context context) {
        this(context, null);
    }

    public AbSlidingMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context, new DecelerateInterpolator());
        ViewConfiguration config = ViewConfiguration.get(context);
        mTouchSlop = config.getScaledTouchSlop();
        mMinFling = config.getScaledMinimumFlingVelocity() * 4;
        mDensity = context.getResources().getDisplayMetrics().density;
    }

    public int getScreenState() {
        return mScreenState;
    }

    public void open() {
        mScreenState = SCREEN_STATE_OPEN;
        smoothScrollTo(-getMenuWidth());
    }

    public void close() {
        mScreenState = SCREEN_STATE_CLOSE;
        smoothScrollTo(0);
    }

    /** Width of the menu: the whole width less the part of the main view left showing. */
    public int getMenuWidth() {
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        return Math.max(0, width - (int) (MAIN_VISIBLE_DP * mDensity));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int menuWidth = Math.max(0, width - (int) (MAIN_VISIBLE_DP * mDensity));
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childWidth = (i == 0 && getChildCount() > 1) ? menuWidth : width;
            child.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (i == 0 && getChildCount() > 1) {
                // the menu sits left of the main view, off screen while closed
                child.layout(-child.getMeasuredWidth(), 0, 0, height);
            } else {
                child.layout(0, 0, child.getMeasuredWidth(), height);
            }
        }
        if (changed && mScroller.isFinished()) {
            scrollTo(mScreenState == SCREEN_STATE_OPEN ? -getMenuWidth() : 0, 0);
        }
    }

    /** One animation frame of the slide; runs until the scroller is done. */
    private final Runnable mSlideStep = new Runnable() {
        @Override
        public void run() {
            if (mScroller.computeScrollOffset()) {
                scrollTo(mScroller.getCurrX(), 0);
                postOnAnimation(this);
            }
        }
    };

    private void smoothScrollTo(int x) {
        mScroller.forceFinished(true);
        removeCallbacks(mSlideStep);
        int dx = x - getScrollX();
        mScroller.startScroll(getScrollX(), 0, dx, 0, dx == 0 ? 0 : DURATION);
        postOnAnimation(mSlideStep);
    }

    /** True when the touch is on the main view's part still showing beside the open menu. */
    private boolean onVisibleMain(float x) {
        return mScreenState == SCREEN_STATE_OPEN && x >= getMenuWidth();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                down(ev);
                return onVisibleMain(mDownX);
            case MotionEvent.ACTION_MOVE:
                if (mTracking && startsDrag(ev)) {
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    private void down(MotionEvent ev) {
        mDownX = mLastX = ev.getX();
        mDownY = ev.getY();
        mDragging = false;
        // Closed: only drags from the left edge are ours (the main view has its own pager).
        mTracking = onVisibleMain(mDownX)
                || (mScreenState == SCREEN_STATE_CLOSE && mDownX < EDGE_DP * mDensity);
    }

    private boolean startsDrag(MotionEvent ev) {
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
            mDragging = true;
            mLastX = ev.getX();
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                down(ev);
                return mTracking;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && mTracking) {
                    startsDrag(ev);
                }
                if (mDragging) {
                    int x = getScrollX() + (int) (mLastX - ev.getX());
                    scrollTo(Math.max(-getMenuWidth(), Math.min(0, x)), 0);
                    mLastX = ev.getX();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mVelocityTracker.computeCurrentVelocity(1000);
                    float velocity = mVelocityTracker.getXVelocity();
                    if (velocity > mMinFling) {
                        open();
                    } else if (velocity < -mMinFling) {
                        close();
                    } else if (-getScrollX() > getMenuWidth() / 2) {
                        open();
                    } else {
                        close();
                    }
                } else if (onVisibleMain(ev.getX()) && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    close();
                }
                mDragging = false;
                mTracking = false;
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                return true;
            default:
                return true;
        }
    }
}
