package vellatec.android.utils;

import android.content.Context;

/**
 * Screen size in pixels for code that has only a Context (BaseActivity.getScreenWidth() is
 * protected to its subclasses).
 */
public class DisplayManagerUtil {

    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
