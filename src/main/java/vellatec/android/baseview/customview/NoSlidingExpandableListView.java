/*
 * The list reports its full content height instead of a scrolling window, and a scroll listener
 * attached at construction forwards the first visible position to an optional ListViewListener.
 */
package vellatec.android.baseview.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

import vellatec.android.oninterface.ListViewListener;

/**
 * An ExpandableListView measured at the full height of all its rows (for use inside a
 * ScrollView). The listener hears the first visible position when the list scrolls.
 */
public class NoSlidingExpandableListView extends ExpandableListView {

    private ListViewListener mListener;

    public NoSlidingExpandableListView(Context context) {
        super(context);
        // Each constructor calls init, so the listener is attached however the view is created.
        init();
    }

    public NoSlidingExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NoSlidingExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // AbsListView keeps one scroll listener, so a later setOnScrollListener call replaces this
        // one and stops the forwarding.
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // With no listener set, scroll events are ignored.
                if (mListener != null) {
                    mListener.onListViewScroll(firstVisibleItem);
                }
            }
        });
    }

    /**
     * May be called at any time; passing null stops the callbacks.
     */
    public void setmListener(ListViewListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold. With AT_MOST and that
        // limit, the list measures every row and reports their total height instead of a scrolling
        // window.
        int fullHeight = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, fullHeight);
    }
}
