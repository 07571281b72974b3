package vellatec.android.baseview;

import android.os.Bundle;

/**
 * Base of the online-repair and trade-in flow screens. They all close together when the flow is
 * done: a screen sends ACTION_FINISH and every open one finishes.
 */
public class BaseOnlineRepairActivity extends BaseFragmentActivity {

    public static final String ACTION_FINISH = "vellatec.android.baseview.view.activity.BaseOnlineRepairActivityBroadcastReceiver";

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
