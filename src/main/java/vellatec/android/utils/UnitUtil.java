package vellatec.android.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * dp and sp to pixels. A null context uses the system's display metrics (same density).
 */
public class UnitUtil {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * metrics(context).density + 0.5f);
    }

    /** Note the argument order: the size first, as the callers pass it. */
    public static int sp2px(float sp, Context context) {
        return (int) (sp * metrics(context).scaledDensity + 0.5f);
    }

    private static DisplayMetrics metrics(Context context) {
        if (context == null) {
            return Resources.getSystem().getDisplayMetrics();
        }
        return context.getResources().getDisplayMetrics();
    }
}
