package vellatec.android.oninterface;

/**
 * Scroll of a NoSlidingExpandableListView: the first visible position.
 */
public interface ListViewListener {
    void onListViewScroll(int position);
}
