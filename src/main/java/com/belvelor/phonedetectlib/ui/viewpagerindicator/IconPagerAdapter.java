package com.belvelor.phonedetectlib.ui.viewpagerindicator;

/**
 * Supplies one icon resource per page, for index 0 to getCount() - 1.
 */
public interface IconPagerAdapter {
	/**
	 * Get icon representing the page at {@code index} in the adapter.
	 */
	int getIconResId(int index);

	/**
	 * Return the number of pages in the adapter.
	 */
	int getCount();
}
