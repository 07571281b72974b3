package vellatec.android.baseview;

import android.os.Bundle;

import vellatec.android.baseview.view.activity.takephoto.GetPicActivity;

/**
 * Base of the city-picker screens (and of Login/Register, which share its action). Picking a city
 * sends ACTION_FINISH and every open one finishes. It is a GetPicActivity because RegisterActivity
 * takes an avatar with getPic.
 */
public class BaseselectCityActivity extends GetPicActivity {

    public static final String ACTION_FINISH = "vellatec.android.baseview.view.activity.BroadcastReceiver";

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
