package vellatec.android.model;

import android.graphics.Bitmap;
import android.widget.TextView;

/**
 * One hardware point drawn by HardwareTestView: its test type, label, the view marking its
 * position and its icon.
 */
public class HWTViewBean {
    public String type;
    public String name;
    public TextView positionView;
    public Bitmap mBitmap;
}
