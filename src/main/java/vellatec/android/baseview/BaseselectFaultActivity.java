package vellatec.android.baseview;

import android.os.Bundle;

/**
 * Base of the fault-picker screens. Picking the last fault sends ACTION_FINISH (spelled as its
 * senders spell it) and every open one finishes.
 */
public class BaseselectFaultActivity extends BaseActivity {

    public static final String ACTION_FINISH = "com.cn.md.iscreate.baseview.view.activity.onlinerepairBroadcastReceiver";

    private FinishOnBroadcast finishReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finishReceiver = FinishOnBroadcast.register(this, ACTION_FINISH);
    }

    @Override
    protected void onDestroy() {
        if (finishReceiver != null) {
            finishReceiver.unregister();
        }
        super.onDestroy();
    }
}
