package vellatec.android.oninterface;

/**
 * Vertical scroll position of a SuspensionScrollView, in pixels.
 */
public interface ScrollViewListener {
    void onScroll(int scrollY);
}
