package vellatec.android.baseview;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

/**
 * Finishes an activity when the app broadcasts the given action (how a flow of screens closes
 * itself once its last step is done). register in onCreate, unregister in onDestroy.
 */
class FinishOnBroadcast extends BroadcastReceiver {

    private final Activity activity;
    private boolean registered;

    private FinishOnBroadcast(Activity activity) {
        this.activity = activity;
    }

    static FinishOnBroadcast register(Activity activity, String action) {
        FinishOnBroadcast receiver = new FinishOnBroadcast(activity);
        IntentFilter filter = new IntentFilter(action);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // the app's own broadcasts only
            activity.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.registerReceiver(receiver, filter);
        }
        receiver.registered = true;
        return receiver;
    }

    void unregister() {
        if (registered) {
            registered = false;
            activity.unregisterReceiver(this);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.finish();
    }
}
