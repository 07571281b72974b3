/*
 * Base activity that screens extend to get a shared title bar, a progress indicator, toast and
 * screen-size helpers, and empty defaults for several scroll, page, list and popup callbacks. A
 * subclass sets its content view, then calls initTitleBar or initTwoTitleBar. These look up the
 * bar's views by id and fill each one from loosely typed arguments: an Integer is a resource id, a
 * String is literal text, and null leaves that part alone. Taps on the bar return through onClick,
 * which closes the activity, forwards label taps, or switches between two title tabs.
 */
package vellatec.android.baseview;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import vellatec.android.R;
import vellatec.android.application.Myapplication;
import vellatec.android.baseview.customview.pulltorefresh.widget.XListView;
import vellatec.android.baseview.view.popupwindow.PopupWindowFactory;
import vellatec.android.oninterface.ListViewListener;
import vellatec.android.oninterface.OnClickCallBack;
import vellatec.android.oninterface.PopupwindowButtonListener;
import vellatec.android.oninterface.ScrollViewListener;
import vellatec.android.utils.UMengStatistticUtil;

public class BaseFragmentActivity extends FragmentActivity implements View.OnClickListener, OnClickCallBack,
        ScrollViewListener, ListViewListener, PopupwindowButtonListener, ViewPager.OnPageChangeListener,
        XListView.IXListViewListener {

    Dialog loadingDialog;
    protected Animation anim;
    public RelativeLayout titleLinearLayout;
    public Button tv_back;
    public TextView tv_lable;
    public TextView tv_title, tv_title2;
    /**
     * Shared by every parse and set method below, so it holds whichever image was loaded last.
     */
    public Drawable drawable;
    public ProgressBar pb_Loading;
    /**
     * Set to this in initRootView, so label taps reach the lable method that subclasses override.
     */
    protected OnClickCallBack mBack;
    protected float startX, endX;
    AnimationDrawable ad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Paired with removeActivity in onDestroy, so the application object holds this activity
        // only between creation and destruction.
        super.onCreate(savedInstanceState);
        ((Myapplication) getApplication()).addActivity(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((Myapplication) getApplication()).removeActivity(this);
    }

    /**
     * 输出状态栏字样
     */
    protected void initTitleBar(Object backName, Object BackImage, Object titleName, Object lableName, Object lableImage, Integer titleBackground) {
        // initRootView must run first because onDisplaiOrHide writes into the views it finds. Both
        // need the content view already set, or the lookups return null.
        initRootView();
        onDisplaiOrHide(backName, BackImage, titleName, lableName, lableImage, titleBackground);

    }

    protected void initTwoTitleBar(Object backName, Object BackImage, Object titleName,
            Object titleName2, Object lableName, Object lableImage, Integer titleBackground) {
        initRootView();
        // The empty string clears the text title, since in two-title mode each title is shown as a
        // background image instead.
        onDisplaiOrHide(backName, BackImage, "", lableName, lableImage, titleBackground);
        if (titleName instanceof Integer) {
            tv_title.setBackgroundResource((Integer) titleName);
            // Marking tv_title selected makes it the active tab; onClick reads the selected state
            // to decide whether a tap switches tabs.
            tv_title.setSelected(true);
        }
        if (titleName2 instanceof Integer) {
            tv_title2.setBackgroundResource((Integer) titleName2);
            // The second title only appears when an Integer image id is given; otherwise it keeps
            // the visibility set in the layout.
            tv_title2.setVisibility(View.VISIBLE);
        }
    }

    private void initRootView() {
        titleLinearLayout = (RelativeLayout) findViewById(R.id.titleLinearLayout);
        tv_back = (Button) findViewById(R.id.tv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title2 = (TextView) findViewById(R.id.tv_title2);
        tv_lable = (TextView) findViewById(R.id.tv_lable);
        pb_Loading = (ProgressBar) findViewById(R.id.pb_Loading);
        tv_back.setOnClickListener(this);
        tv_lable.setOnClickListener(this);
        // The second title is optional in the layout, so it is null-checked. The other views are
        // used unchecked and must exist.
        if (tv_title2 != null) {
            tv_title2.setOnClickListener(this);
        }
        tv_title.setOnClickListener(this);
        mBack = BaseFragmentActivity.this;
    }

    private void onDisplaiOrHide(Object backName, Object BackImage, Object titleName, Object lableName,
            Object lableImage, Integer titleBackground) {

        parseBackNameType(backName, BackImage);
        parselableNameType(lableName, lableImage);
        parsetitleNameype(titleName);
        parseTitleBackground(titleBackground);

    }

    public void parseTitleBackground(Integer titleBackground) {
        // A null argument fails instanceof, so null leaves the bar's background unchanged. So does
        // any id of 0 or below, which lets callers pass 0 for no change.
        if (titleBackground instanceof Integer) {
            int id = Integer.valueOf(titleBackground);
            if (id > 0) {
                // The id is a color resource, resolved to a color value before it is applied.
                titleLinearLayout.setBackgroundColor(getResources().getColor(
                        id));
            }
        }

    }

    public void parsetitleNameype(Object obj) {
        if (obj instanceof Integer) {

            // Any type other than Integer or String, including null, leaves the current title text
            // in place.
            tv_title.setText((Integer) obj);

        } else if (obj instanceof String) {

            tv_title.setText(obj.toString());

        }
        // The back button is made visible here as well, whatever the title argument was.
        tv_back.setVisibility(View.VISIBLE);

    }

    /**
     * Chooses one of five cases from which of text and image are present. Image-only and
     * String-plus-image scale the drawable to 67%; for example, a 48x48 icon gets 32x32 bounds
     * (48*0.67=32.16, truncated). Integer-plus-image keeps the full size. Any other combination,
     * such as both null, sets nothing but still shows the button. backImage must be an Integer
     * drawable id because every image branch casts it.
     */
    public void parseBackNameType(Object obj, Object backImage) {
        if ((obj instanceof Integer) && backImage == null) {

            tv_back.setText((Integer) obj);

        } else if ((obj instanceof String) && backImage == null) {

            tv_back.setText(obj.toString());

        } else if (obj == null && backImage != null) {

            drawable = getResources().getDrawable((Integer) backImage);
            drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.67),
                    (int) (drawable.getMinimumHeight() * 0.67));// 设置边界
            // setCompoundDrawables uses the bounds set just before it, which is why setBounds must
            // come first. Index 0 places the icon left of the text.
            tv_back.setCompoundDrawables(drawable, null, null, null);

        } else if ((obj instanceof Integer) && backImage != null) {
            tv_back.setText((Integer) obj);
            drawable = getResources().getDrawable((Integer) backImage);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getMinimumHeight());// 设置边界
            tv_back.setCompoundDrawables(drawable, null, null, null);

        } else if ((obj instanceof String) && backImage != null) {
            tv_back.setText(obj.toString());
            drawable = getResources().getDrawable((Integer) backImage);
            drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.67),
                    (int) (drawable.getMinimumHeight() * 0.67));// 设置边界
            tv_back.setCompoundDrawables(drawable, null, null, null);

        }
        tv_back.setVisibility(View.VISIBLE);

    }

    /**
     * Follows the same case table and scaling as parseBackNameType, but places the drawable on the
     * right of the label.
     */
    public void parselableNameType(Object obj, Object lableImage) {
        if ((obj instanceof Integer) && lableImage == null) {

            tv_lable.setText((Integer) obj);

        } else if ((obj instanceof String) && lableImage == null) {

            tv_lable.setText(obj.toString());

        } else if (obj == null && lableImage != null) {

            drawable = getResources().getDrawable((Integer) lableImage);
            drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.67),
                    (int) (drawable.getMinimumHeight() * 0.67));// 设置边界
            tv_lable.setCompoundDrawables(null, null, drawable, null);

        } else if ((obj instanceof Integer) && lableImage != null) {

            drawable = getResources().getDrawable((Integer) lableImage);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getMinimumHeight());// 设置边界
            tv_lable.setCompoundDrawables(null, null, drawable, null);
            tv_lable.setText((Integer) obj);

        } else if ((obj instanceof String) && lableImage != null) {

            drawable = getResources().getDrawable((Integer) lableImage);
            drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.67),
                    (int) (drawable.getMinimumHeight() * 0.67));// 设置边界
            tv_lable.setCompoundDrawables(null, null, drawable, null);
            tv_lable.setText(obj.toString());
        }
        tv_lable.setVisibility(View.VISIBLE);

    }

    /**
     * Uses the same 67% scaling as the image-only back case. A null argument skips the image but
     * still shows the button.
     */
    public void setbackImage(Object backImage) {
        if (backImage != null) {
            drawable = getResources().getDrawable((Integer) backImage);
            drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.67),
                    (int) (drawable.getMinimumHeight() * 0.67));// 设置边界
            tv_back.setCompoundDrawables(drawable, null, null, null);

        }
        tv_back.setVisibility(View.VISIBLE);

    }

    public void setLable(Object lableImage) {
        if (lableImage != null) {
            drawable = getResources().getDrawable((Integer) lableImage);
            drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.67),
                    (int) (drawable.getMinimumHeight() * 0.67));// 设置边界
            tv_lable.setCompoundDrawables(null, null, drawable, null);

        }
        tv_lable.setVisibility(View.VISIBLE);

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Switching only happens when a second title exists and is currently selected. Tapping
            // the active tab does nothing, so titleOnclick fires once per real switch.
            case R.id.tv_title:
                if (tv_title2 != null) {
                    if (tv_title2.isSelected()) {
                        tv_title2.setSelected(false);
                        tv_title.setSelected(true);
                        titleOnclick();
                    }
                }
                break;
            case R.id.tv_back:

                finish();

                break;
            case R.id.tv_lable:
                // Dispatches through mBack rather than calling lable directly. initRootView sets
                // mBack to this, so a subclass override receives the tap.
                mBack.lable(v);
                break;
            case R.id.tv_title2:
                // This mirrors the tv_title case. title2Onclick runs only when the tap moves the
                // selection away from the first title.
                if (tv_title.isSelected()) {
                    tv_title.setSelected(false);
                    tv_title2.setSelected(true);
                    title2Onclick();
                }
                break;
        }
    }

    /**
     * Hook called after the user switches to the first tab; it does nothing unless a subclass
     * overrides it.
     */
    public void titleOnclick() {
    }

    public void title2Onclick() {
    }

    public void loadIng() {
        // Anchors the popup on the root view reached through titleLinearLayout. A title-bar init
        // method must have run first, or that field is null.
        PopupWindowFactory.onLoadIng(BaseFragmentActivity.this, titleLinearLayout.getRootView());
    }

    public void alter(String msg) {
        PopupWindowFactory.onAlter(BaseFragmentActivity.this, titleLinearLayout.getRootView(), msg);
    }

    public void TesttheSuspensionFrame(int layoutHeigth, int scrollTop, String msgRight, String msgLeft, int background) {
        // Passes the current screen width in pixels so the factory can size the frame against it.
        PopupWindowFactory.onTesttheSuspensionFrame(BaseFragmentActivity.this,
                titleLinearLayout.getRootView(), msgRight, msgLeft,
                getScreenWidth(), layoutHeigth, scrollTop, background);
    }

    public void removeSuspensionFrame() {
        PopupWindowFactory.onRemoveSuspensionFrame();
    }

    /**
     * On hide, the label is set to GONE before the fade-out animation is attached to it.
     */
    public void changeTheTitleStyle(boolean isShow) {
        if (isShow) {
            tv_lable.setVisibility(View.VISIBLE);
            anim = AnimationUtils.loadAnimation(this, R.anim.fade_in);
            tv_lable.setAnimation(anim);
        } else {
            anim = AnimationUtils.loadAnimation(this, R.anim.fade_out);
            tv_lable.setVisibility(View.GONE);
            tv_lable.setAnimation(anim);

        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true marks every touch event that reaches the activity as consumed.
        return true;
    }

    @Override
    public void lable(View v) {

    }

    @SuppressWarnings("rawtypes")
    public void nextActivity(Class cls) {
        Intent intent = new Intent(getApplicationContext(), cls);
        startActivity(intent);
    }

    protected boolean isKitkatAfter() {
        // The translucent status and navigation flags used below need API 19, so both helpers do
        // nothing on older devices.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    protected void showTranslucentTitle() {
        if (isKitkatAfter()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    protected void showTranslucentNavigation() {
        if (isKitkatAfter()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    @Override
    public void onScroll(int scrollY) {

    }

    protected int getScreenWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        // The size comes from the default display's metrics and is reported in pixels, not
        // density-independent units.
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    protected int getScreenHeight() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    @Override
    public void buttonClick() {

    }

    @Override
    public void onListViewScroll(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {

    }

    @Override
    public void onRefresh() {

    }

    public void setKeepScreenOn() {
        // Passing the flag as both value and mask turns on only that bit and leaves the other
        // window flags as they are.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onLoadMore() {

    }

    public void toast(Object message) {
        // Accepts either literal text or a string resource id, resolved through parseString.
        Toast.makeText(this, parseString(this, message), Toast.LENGTH_LONG).show();
    }

    /**
     * Returns null for null or for any type other than String and Integer. An Integer is read as a
     * string resource id and resolved through mCon.
     */
    public String parseString(Context mCon, Object obj) {
        String msg = null;
        if (obj != null) {
            if (obj instanceof String) {
                msg = obj.toString();
            } else if (obj instanceof Integer) {
                msg = mCon.getString((Integer) obj);
            }
        }

        return msg;
    }

    public String getValue(TextView textView) {

        // Returns the displayed text as a String, turning any styled text into plain characters.
        return textView.getText().toString();
    }

    public String getValue(EditText editText) {

        return editText.getText().toString();
    }

    public Context getContext() {
        return BaseFragmentActivity.this;
    }

    /**
     * 显示加载进度条
     */
    public void showLoadingDialog() {
        // pb_Loading is null until initRootView runs, or stays null if the layout has no such
        // view. In either case both methods do nothing.
        if (pb_Loading != null) {
            pb_Loading.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏加载进度条
     */
    public void hideLoadingDialog() {
        if (pb_Loading != null) {
            pb_Loading.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The superclass runs first, then the activity is reported to UMengStatistticUtil; onPause
        // follows the same order.
        UMengStatistticUtil.onResumeForFragmentActivity(BaseFragmentActivity.this);

    }

    @Override
    protected void onPause() {
        super.onPause();

        UMengStatistticUtil.onPauseForFragmentActivity(BaseFragmentActivity.this);

    }

}
