package vellatec.android.oninterface;

import android.view.View;

/**
 * Tap on the title bar's right label (tv_lable).
 */
public interface OnClickCallBack {
    void lable(View v);
}
