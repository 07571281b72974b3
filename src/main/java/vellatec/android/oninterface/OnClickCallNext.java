package vellatec.android.oninterface;

import android.view.View;

/**
 * "Next" step handed from a fragment to its host screen.
 */
public interface OnClickCallNext {
    void next(View v);
}
