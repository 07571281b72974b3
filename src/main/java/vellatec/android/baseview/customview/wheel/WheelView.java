/*
 * Row views for the current item and three items on each side sit in an unattached vertical
 * LinearLayout, which onDraw paints shifted by scrollingOffset behind a shaded middle band. The
 * GestureDetector passes drags straight to doScroll. Flings and settling run a Scroller, and
 * scrollStep feeds its per-frame deltas into doScroll. doScroll turns each whole row of offset
 * into a currentItem change, which notifies the listeners, and keeps the remainder; justify
 * animates that remainder back to zero. Changing the adapter or the current item marks the rows
 * invalid, so the next draw rebuilds them.
 */
package vellatec.android.baseview.customview.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import vellatec.android.baseview.customview.wheel.adapter.WheelViewAdapter;

/**
 * A vertical picker wheel. It shows VISIBLE_ITEMS rows of its WheelAdapter's texts with the
 * current item in the highlighted middle row. Dragging scrolls it, a fling spins it and it always
 * comes to rest on a whole item; tapping a row brings it to the middle. Listeners hear item
 * changes (OnWheelChangedListener).
 */
public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 5;
    private static final int DEF_ITEM_HEIGHT_DP = 40;
    private static final int SCROLL_DURATION = 300;
    private static final int TEXT_SIZE_SP = 18;
    private static final int TEXT_COLOR = 0xFF999999;
    private static final int CURRENT_TEXT_COLOR = 0xFF333333;

    private WheelViewAdapter viewAdapter;
    private int currentItem = 0;
    /**
     * Row height in px, 0 until measured; cleared whenever the adapter changes.
     */
    private int itemHeight = 0;
    /**
     * Pixel shift of the rows from rest; positive moves them down, towards earlier items. After
     * doScroll it lies within half a row of zero.
     */
    private int scrollingOffset = 0;

    private final LinearLayout itemsLayout;
    /**
     * True when the row views must be rebuilt before the next draw.
     */
    private boolean itemsInvalid = true;
    /**
     * Row views taken off itemsLayout, for the next build to reuse.
     */
    private final List<View> recycled = new ArrayList<View>();

    private final Scroller scroller;
    private final GestureDetector gestureDetector;
    /**
     * Scroller y at the previous frame, so each frame passes only its change.
     */
    private int lastScrollY;
    /**
     * True from the first drag, fling or animation until finishScrolling.
     */
    private boolean scrolling;
    /**
     * True while an animation brings the wheel onto an item (justify or a tap), false during a
     * fling. doScroll stops only flings at the ends.
     */
    private boolean justifying;

    private final Paint centerFill = new Paint();
    private final Paint centerLine = new Paint();

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        scroller = new Scroller(context, new DecelerateInterpolator());
        gestureDetector = new GestureDetector(context, gestureListener);
        gestureDetector.setIsLongpressEnabled(false);
        centerFill.setColor(0x14000000);
        centerLine.setColor(0xFFCCCCCC);
        // The band lines are at least 1 px wide, otherwise one dp.
        centerLine.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
    }

    // ---------------------------------------------------------------- adapter

    /** Its items are shown as centred texts, the current one darker. */
    public void setAdapter(WheelAdapter adapter) {
        // null leaves no items, so drawing and touches then do nothing.
        viewAdapter = adapter == null ? null : new TextItemsAdapter(adapter);
        // Clearing the caches drops the old row views and row height, which may not fit the new
        // adapter's rows.
        invalidateWheel(true);
        requestLayout();
    }

    private int itemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    // ---------------------------------------------------------------- current item

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /** Moves to item index (clamped); animated means it scrolls there. */
    private void setCurrentItem(int index, boolean animated) {
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        // For example, with 10 items an index of 15 becomes 9 and -2 becomes 0. The same item, or
        // an empty wheel, changes nothing and notifies no one.
        index = Math.max(0, Math.min(count - 1, index));
        if (index == currentItem) {
            return;
        }
        if (animated) {
            // When animated, listeners hear each row change as doScroll passes it.
            scroll(index - currentItem, SCROLL_DURATION);
        } else {
            // A jump drops any partial shift, so the new item sits exactly in the band.
            scrollingOffset = 0;
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, currentItem);
            }
            invalidateWheel(false);
        }
    }

    /** Scrolls by the given number of items (positive: towards later items). */
    private void scroll(int itemsToScroll, int time) {
        // The current offset is added so the run ends at rest. For example, with h 80, offset 0
        // and two items later, distance is 160 and the scroller runs from 0 to -160; negative
        // deltas in doScroll move towards later items.
        int distance = itemsToScroll * getItemHeight() + scrollingOffset;
        scroller.forceFinished(true);
        // While justifying, the end clamp does not cut the run short, and onScrollerDone finishes
        // without another justify.
        justifying = true;
        startScrolling();
        animate(-distance, time);
    }

    /** Rebuilds the shown rows; clearCaches also drops the recycled row views. */
    private void invalidateWheel(boolean clearCaches) {
        if (clearCaches) {
            recycled.clear();
            itemsLayout.removeAllViews();
            itemHeight = 0;
            scrollingOffset = 0;
        }
        // Keeps currentItem valid after the item count shrinks; with no items it becomes 0.
        if (currentItem >= itemsCount()) {
            currentItem = Math.max(0, itemsCount() - 1);
        }
        itemsInvalid = true;
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    // ---------------------------------------------------------------- rows

    private int getItemHeight() {
        if (itemHeight == 0 && itemsCount() > 0) {
            // Item 0 is measured once with unbounded specs, and its height is cached for every
            // row.
            View probe = viewAdapter.getItem(0, null, itemsLayout);
            if (probe != null) {
                probe.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                probe.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                itemHeight = probe.getMeasuredHeight();
            }
        }
        if (itemHeight <= 0) {
            // Fallback of 40 dp, also used with no items: at density 2 that is 80.5, which rounds
            // down to 80 px.
            itemHeight = (int) (DEF_ITEM_HEIGHT_DP * getResources().getDisplayMetrics().density + 0.5f);
        }
        return itemHeight;
    }

    /** Rows from half a wheel above the current item to half a wheel below it, one extra each side. */
    private int halfRows() {
        // 5 / 2 + 1 = 3, so a build makes seven rows: the current one and three on each side. The
        // outer row on each side shows only while scrolling.
        return VISIBLE_ITEMS / 2 + 1;
    }

    private void buildItems(int width) {
        int h = getItemHeight();
        // The current rows go into the pool first; each new row then takes the last pooled view.
        for (int i = 0; i < itemsLayout.getChildCount(); i++) {
            recycled.add(itemsLayout.getChildAt(i));
        }
        itemsLayout.removeAllViews();
        int count = itemsCount();
        // For example, with currentItem 1 the indices run from -2 to 4. -2 and -1 get empty rows,
        // so the first item can still sit in the middle.
        for (int i = currentItem - halfRows(); i <= currentItem + halfRows(); i++) {
            View convert = recycled.isEmpty() ? null : recycled.remove(recycled.size() - 1);
            View row = null;
            if (i >= 0 && i < count) {
                row = viewAdapter.getItem(i, convert, itemsLayout);
                if (row instanceof TextView) {
                    ((TextView) row).setTextColor(i == currentItem ? CURRENT_TEXT_COLOR : TEXT_COLOR);
                }
            } else if (viewAdapter != null) {
                row = viewAdapter.getEmptyItem(convert, itemsLayout);
            }
            // A blank view fills the slot, so every index still takes one row and the offsets stay
            // aligned.
            if (row == null) {
                row = new View(getContext());
            }
            // A view can have only one parent, so it is detached before being added here.
            if (row.getParent() instanceof ViewGroup) {
                ((ViewGroup) row.getParent()).removeView(row);
            }
            // A fixed height of h makes every row exactly one item tall, which the offset
            // arithmetic relies on.
            itemsLayout.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h));
        }
        // Width 0 measures the rows' natural width, as onMeasure needs; a positive width makes the
        // rows fill exactly that width.
        itemsLayout.measure(MeasureSpec.makeMeasureSpec(width, width > 0 ? MeasureSpec.EXACTLY : MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // Laid out by hand, because itemsLayout is never attached to a window.
        itemsLayout.layout(0, 0, itemsLayout.getMeasuredWidth(), itemsLayout.getMeasuredHeight());
        itemsInvalid = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        buildItems(0);
        // With buildItems(0), this is the widest row's natural width plus padding.
        int width = itemsLayout.getMeasuredWidth() + getPaddingLeft() + getPaddingRight();
        width = Math.max(width, getSuggestedMinimumWidth());
        // Five rows tall plus padding: with 80 px rows, that is 400 px.
        int height = getItemHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        height = Math.max(height, getSuggestedMinimumHeight());
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
        // The rows were built at natural width for measuring; this forces onDraw to rebuild them
        // at the real width.
        itemsInvalid = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int innerWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        // With no items or no room, only the background is drawn.
        if (itemsCount() == 0 || innerWidth <= 0) {
            return;
        }
        if (itemsInvalid || itemsLayout.getMeasuredWidth() != innerWidth) {
            buildItems(innerWidth);
        }
        int h = getItemHeight();
        // Middle of the area inside the padding; the band is one row tall, centred there.
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float top = centerY - h / 2f;

        canvas.drawRect(0, top, getWidth(), top + h, centerFill);

        canvas.save();
        canvas.clipRect(0, getPaddingTop(), getWidth(), getHeight() - getPaddingBottom());
        // Puts row index 3, the current item, at the band's top when the offset is 0. For example,
        // with height 400, h 80 and no padding: centerY 200, top 160, and the layout starts at 160
        // - 240 = -80, so its fourth row lands at 160.
        canvas.translate(getPaddingLeft(), top - halfRows() * h + scrollingOffset);
        itemsLayout.draw(canvas);
        canvas.restore();

        canvas.drawLine(0, top, getWidth(), top, centerLine);
        canvas.drawLine(0, top + h, getWidth(), top + h, centerLine);
    }

    // ---------------------------------------------------------------- scrolling

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled or empty wheel still consumes touches but ignores them.
        if (!isEnabled() || itemsCount() == 0) {
            return true;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && getParent() != null) {
            // Stops enclosing scrolling parents from taking over the drag.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        gestureDetector.onTouchEvent(event);
        // A fling or a tap on another row has started the scroller; otherwise settle here.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && scroller.isFinished()) {
            justify();
        }
        return true;
    }

    private final GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            // A touch catches a spinning wheel: the scroller stops and scrollStep's next frame
            // ends its chain. The ACTION_UP that follows then justifies.
            if (scrolling) {
                scroller.forceFinished(true);
            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            startScrolling();
            // GestureDetector reports the previous position minus the current one, so negating it
            // gives finger motion: moving down is positive and goes towards earlier items.
            doScroll((int) -distanceY);
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            removeCallbacks(scrollStep);
            lastScrollY = 0;
            justifying = false;
            // Starts from y 0 with an effectively unbounded range; doScroll's end clamp is what
            // stops it at the first or last item.
            scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -0x7FFFFFFF, 0x7FFFFFFF);
            startScrolling();
            postOnAnimation(scrollStep);
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
            // For example, with h 80, a tap 90 px below the centre gives round(1.125) = 1, the
            // next item. A tap within half a row of the centre gives 0, and nothing happens.
            int items = Math.round((e.getY() - centerY) / getItemHeight());
            int index = currentItem + items;
            if (items != 0 && index >= 0 && index < itemsCount()) {
                setCurrentItem(index, true);
            }
            return true;
        }
    };

    /** Moves the rows by delta pixels (positive: towards earlier items), changing the current item per whole row. */
    private void doScroll(int delta) {
        int h = getItemHeight();
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        scrollingOffset += delta;
        // Java's % keeps the sign. With h 80, an offset of 130 gives rows 1 and rest 50 > 40, so
        // rows becomes 2; -130 gives rows -1 and rest -50, so rows becomes -2.
        int rows = scrollingOffset / h;
        int rest = scrollingOffset % h;
        if (Math.abs(rest) > h / 2) {
            rows += rest > 0 ? 1 : -1;
        }
        // For example, with current 5 and rows 2 the new item is 3, leaving an offset of 130 - 160
        // = -30.
        int pos = currentItem - rows;
        if (pos < 0) {
            // Past the first item, only as many rows as exist are taken; the rest of the offset
            // falls to the clamp below.
            rows = currentItem;
            pos = 0;
        } else if (pos >= count) {
            // This makes pos exactly count - 1.
            rows = currentItem - count + 1;
            pos = count - 1;
        }
        int offset = scrollingOffset - rows * h;
        // no spinning past either end: at most half a row of give there
        if ((pos == 0 && offset > h / 2) || (pos == count - 1 && offset < -h / 2)) {
            // For example, with current 1, delta 200 and h 80: rows 2 would give pos -1, so rows
            // becomes 1 and the offset 120 is clamped to 40.
            offset = offset > 0 ? h / 2 : -h / 2;
            if (!justifying) {
                // a fling stops here; the running scroll step then settles the wheel
                scroller.forceFinished(true);
            }
        }
        if (pos != currentItem) {
            // Listeners hear one change per call, even when several rows pass at once.
            setCurrentItem(pos, false);
        }
        // setCurrentItem zeroed the offset, so the remainder is restored afterwards.
        scrollingOffset = offset;
        invalidate();
    }

    private void startScrolling() {
        scrolling = true;
        invalidate();
    }

    /** Brings the wheel to rest on the nearest whole item. */
    private void justify() {
        // For example, an offset of -30 animates by +30 back to 0. An offset of a pixel or less
        // just snaps.
        if (Math.abs(scrollingOffset) > 1) {
            scroller.forceFinished(true);
            justifying = true;
            animate(-scrollingOffset, SCROLL_DURATION);
        } else {
            finishScrolling();
        }
    }

    private void finishScrolling() {
        // Drops any pixel left over and ends the scrolling state.
        scrollingOffset = 0;
        justifying = false;
        scrolling = false;
        invalidate();
    }

    /** One animation frame of a fling or of settling; runs until the scroller is done. */
    private final Runnable scrollStep = new Runnable() {
        @Override
        public void run() {
            // Returns when the scroller has finished or been stopped, for example by onDown;
            // onScrollerDone is then not called from here.
            if (!scroller.computeScrollOffset()) {
                return;
            }
            int y = scroller.getCurrY();
            int delta = y - lastScrollY;
            lastScrollY = y;
            if (delta != 0) {
                doScroll(delta);
            }
            // A fling that doScroll stopped at an end also arrives here, and it is settled in
            // onScrollerDone.
            if (scroller.isFinished()) {
                onScrollerDone();
            } else {
                postOnAnimation(this);
            }
        }
    };

    private void animate(int distance, int time) {
        removeCallbacks(scrollStep);
        // Each run starts at y 0, so lastScrollY restarts to match.
        lastScrollY = 0;
        scroller.startScroll(0, 0, 0, distance, time);
        postOnAnimation(scrollStep);
    }

    private void onScrollerDone() {
        // At the end of a justify or tap animation the wheel finishes; at the end of a fling with
        // more than a pixel left over, it settles first.
        if (justifying || Math.abs(scrollingOffset) <= 1) {
            finishScrolling();
        } else {
            justify();
        }
    }

    /** Shows a WheelAdapter's texts as centred TextViews. */
    private static class TextItemsAdapter implements WheelViewAdapter {
        private final WheelAdapter adapter;

        TextItemsAdapter(WheelAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public int getItemsCount() {
            return adapter.getItemsCount();
        }

        @Override
        public View getItem(int index, View convertView, ViewGroup parent) {
            TextView text = textView(convertView, parent);
            String item = adapter.getItem(index);
            // A null text shows as an empty row.
            text.setText(item == null ? "" : item);
            return text;
        }

        @Override
        public View getEmptyItem(View convertView, ViewGroup parent) {
            TextView text = textView(convertView, parent);
            text.setText("");
            return text;
        }

        private TextView textView(View convertView, ViewGroup parent) {
            // Only TextViews are reused; any other convert view is replaced by a new one.
            if (convertView instanceof TextView) {
                return (TextView) convertView;
            }
            TextView text = new TextView(parent.getContext());
            text.setGravity(Gravity.CENTER);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP);
            text.setTextColor(TEXT_COLOR);
            text.setBackgroundColor(Color.TRANSPARENT);
            text.setSingleLine(true);
            // 8 dp of padding on each side, which also sets the row height measured in
            // getItemHeight.
            int pad = (int) (8 * parent.getResources().getDisplayMetrics().density);
            text.setPadding(pad, pad, pad, pad);
            return text;
        }

        /**
         * Observers are ignored, so changes in the adapter's data are not pushed to the wheel.
         */
        @Override
        public void registerDataSetObserver(android.database.DataSetObserver observer) {
        }

        @Override
        public void unregisterDataSetObserver(android.database.DataSetObserver observer) {
        }
    }
}
