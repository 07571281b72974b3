package vellatec.android.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import vellatec.android.baseview.BaseActivity;
import vellatec.android.baseview.BaseFragmentActivity;

/**
 * Short messages from any context and any thread: the toast is always shown on the main thread.
 * From a base screen it is the screen's own toast().
 */
public class ToastUtil {

    public static void show(final Context context, final String msg) {
        if (context == null || msg == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showNow(context, msg);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showNow(context, msg);
                }
            });
        }
    }

    private static void showNow(Context context, String msg) {
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).toast(msg);
        } else if (context instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) context).toast(msg);
        } else {
            Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }
}
