/*
 * A ScrollView that passes each new vertical scroll offset to at most one listener, so its owner
 * can compare that offset with a bar's position. With no listener set, it scrolls like a plain
 * ScrollView.
 */
package vellatec.android.baseview.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import vellatec.android.oninterface.ScrollViewListener;

/**
 * A ScrollView that reports its vertical scroll position, so a screen can pin ("suspend") a bar
 * once it scrolls past.
 */
public class SuspensionScrollView extends ScrollView {

    private ScrollViewListener mScrollViewListener;

    public SuspensionScrollView(Context context) {
        super(context);
    }

    public SuspensionScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuspensionScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Replaces any earlier listener; passing null stops the reports.
     */
    public void setmScrollViewListener(ScrollViewListener listener) {
        mScrollViewListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The platform's own handling runs first, so the view has moved before the listener hears
        // of it.
        super.onScrollChanged(l, t, oldl, oldt);
        if (mScrollViewListener != null) {
            // Only the new top offset t is passed, in pixels from the content's top; the
            // horizontal and old positions are dropped.
            mScrollViewListener.onScroll(t);
        }
    }
}
