package vellatec.android.baseview.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView measured at the full height of all its rows, so it does not scroll by itself and can
 * sit inside a ScrollView.
 */
public class NoSlidingListView extends ListView {

    public NoSlidingListView(Context context) {
        super(context);
    }

    public NoSlidingListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoSlidingListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int fullHeight = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, fullHeight);
    }
}
