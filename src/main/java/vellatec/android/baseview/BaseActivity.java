/*
 * Base activity that registers itself with Myapplication, builds a shared title bar and forwards
 * its clicks, and gives empty defaults for many listener interfaces so subclasses override only
 * what they need. It also wraps PopupWindowFactory popups, toasts, screen metrics, window flags,
 * and UMeng page tracking in onResume/onPause. A subclass must call setContentView with a layout
 * holding the title-bar ids before initTitleBar. The popup helpers read titleLinearLayout, so they
 * need initTitleBar to have run first.
 */
package vellatec.android.baseview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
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

public class BaseActivity extends Activity implements View.OnClickListener, OnClickCallBack, ScrollViewListener, ListViewListener, PopupwindowButtonListener, ViewPager.OnPageChangeListener, XListView.IXListViewListener {
    protected float endX;
    protected float startX;
    public static final int OK = 200;
    /**
     * Title-bar views are filled by initRootView and stay null until initTitleBar is called.
     */
    public RelativeLayout titleLinearLayout;
    public Button tv_back;
    public TextView tv_title;
    public TextView tv_lable;
    public ProgressBar pb_Loading;
    protected Animation anim;
    /**
     * Shared by every parse/set method, so it holds only the drawable most recently put on the
     * back button or label.
     */
    public Drawable drawable;
    Dialog loadingDialog;
    /**
     * Set to this in initRootView; onClick sends label clicks through it so a subclass's lable
     * override runs; null before initTitleBar.
     */
    protected OnClickCallBack mBack;
    public static final String ACCESSORIES = "Accessories";
    public static final String WARRANTY = "Warranty";
    public static final String CHILD = "Child";
    public static final String COLOR = "Color";
    AnimationDrawable ad;

    /**
     * The cast requires the manifest's application class to be Myapplication, otherwise it throws
     * ClassCastException.
     */
    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        ((Myapplication) getApplication()).addActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Removing here keeps the application's registry from holding destroyed activities.
        super.onDestroy();
        ((Myapplication) getApplication()).removeActivity(this);
    }

    /**
     * Each text argument may be an Integer string resource id, a String, or null; images are
     * drawable ids; titleBackground is a color resource id, and null or ≤ 0 keeps the layout's own
     * background.
     */
    protected void initTitleBar(Object backName, Object BackImage, Object titleName, Object lableName, Object lableImage, Integer titleBackground) {
        initRootView();
        onDisplaiOrHide(backName, BackImage, titleName, lableName, lableImage, titleBackground);
    }

    private void initRootView() {
        // If the layout lacks any of these ids, findViewById returns null and the listener calls
        // below throw.
        titleLinearLayout = (RelativeLayout) findViewById(R.id.titleLinearLayout);
        tv_back = (Button) findViewById(R.id.tv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_lable = (TextView) findViewById(R.id.tv_lable);
        pb_Loading = (ProgressBar) findViewById(R.id.pb_Loading);
        tv_back.setOnClickListener(this);
        tv_lable.setOnClickListener(this);
        tv_title.setOnClickListener(this);
        mBack = this;
    }

    private void onDisplaiOrHide(Object backName, Object BackImage, Object titleName, Object lableName, Object lableImage, Integer titleBackground) {

        // Back button, label, title and background are set independently; the order only matters
        // because each call overwrites the shared drawable field.
        parseBackNameType(backName, BackImage);
        parselableNameType(lableName, lableImage);
        parsetitleNameype(titleName);
        parseTitleBackground(titleBackground);

    }

    public void parseTitleBackground(Integer titleBackground) {
        // instanceof is false for null, so a null background skips straight past without unboxing.
        if (titleBackground instanceof Integer) {
            int id = titleBackground.intValue();
            if (id > 0) {
                titleLinearLayout.setBackgroundColor(getResources().getColor(id));
            }
        }
    }

    public void parsetitleNameype(Object obj) {

        // An Integer is treated as a string resource; any other type leaves the title text
        // unchanged.
        if (obj instanceof Integer) {
            tv_title.setText(((Integer) obj).intValue());
        } else if (obj instanceof String) {
            tv_title.setText(obj.toString());
        }
        tv_back.setVisibility(Button.VISIBLE);

    }

    /**
     * Five cases by text type and image presence. An image alone, or with String text, is scaled
     * to 67%: e.g. a 48×48 drawable gets bounds 0,0,32,32 (48 × 0.67 = 32.16, truncated). With
     * Integer text it keeps full size. Any other combination changes nothing, but the button is
     * still made visible. The image must be an Integer or the cast throws.
     */
    public void parseBackNameType(Object obj, Object backImage) {
        if (obj instanceof Integer && backImage == null) {
            tv_back.setText(((Integer) obj).intValue());
        } else if (obj instanceof String && backImage == null) {
            tv_back.setText(obj.toString());
        } else if (obj == null && backImage != null) {
            // Height uses getMinimumHeight, which for most drawables equals the intrinsic height
            // but can differ.
            drawable = getResources().getDrawable((int) backImage);
            drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.67), (int) (drawable.getMinimumHeight() * 0.67));
            tv_back.setCompoundDrawables(drawable, null, null, null);
        } else if (obj instanceof Integer && backImage != null) {
            tv_back.setText(((Integer) obj).intValue());
            drawable = getResources().getDrawable((int) backImage);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getMinimumHeight());
            tv_back.setCompoundDrawables(drawable, null, null, null);
        } else if (obj instanceof String && backImage != null) {
            tv_back.setText(obj.toString());
            drawable = getResources().getDrawable((int) backImage);
            drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.67), (int) (drawable.getMinimumHeight() * 0.67));
            tv_back.setCompoundDrawables(drawable, null, null, null);
        }
        tv_back.setVisibility(Button.VISIBLE);
    }

    /**
     * Same case rules as parseBackNameType, except the drawable goes on the right side of the
     * label.
     */
    public void parselableNameType(Object obj, Object lableImage) {
        if (obj instanceof Integer && lableImage == null) {
            tv_lable.setText(((Integer) obj).intValue());
        } else if (obj instanceof String && lableImage == null) {
            tv_lable.setText(obj.toString());
        } else if (obj == null && lableImage != null) {
            drawable = getResources().getDrawable((int) lableImage);
            drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.67), (int) (drawable.getMinimumHeight() * 0.67));
            tv_lable.setCompoundDrawables(null, null, drawable, null);
        } else if (obj instanceof Integer && lableImage != null) {
            drawable = getResources().getDrawable((int) lableImage);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getMinimumHeight());
            tv_lable.setCompoundDrawables(null, null, drawable, null);
            tv_lable.setText(((Integer) obj).intValue());
        } else if (obj instanceof String && lableImage != null) {
            drawable = getResources().getDrawable((int) lableImage);
            drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.67), (int) (drawable.getMinimumHeight() * 0.67));
            tv_lable.setCompoundDrawables(null, null, drawable, null);
            tv_lable.setText(obj.toString());
        }
        tv_lable.setVisibility(Button.VISIBLE);
    }

    /**
     * A null image leaves whatever drawable the label already has, yet the label is still made
     * visible.
     */
    public void setlableImabe(Object lableImage) {
        if (lableImage != null) {
            drawable = getResources().getDrawable((int) lableImage);
            drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.67), (int) (drawable.getMinimumHeight() * 0.67));
            tv_lable.setCompoundDrawables(null, null, drawable, null);
        }
        tv_lable.setVisibility(Button.VISIBLE);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

    }

    @Override
    public void onClick(View v) {
        // Back finishes the activity; the label delegates to mBack.lable; the title has this
        // listener too but falls to default and does nothing.
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_lable:
                mBack.lable(v);
                break;
            default:
                break;
        }
    }

    /**
     * Default label action is a no-op; subclasses override it to react to label clicks.
     */
    @Override
    public void lable(View v) {

    }

    @Override
    public void onScroll(int y) {
        // do nothing

    }

    public void loadIng() {
        // The title bar's root view anchors the popup, so this needs initTitleBar first.
        PopupWindowFactory.onLoadIng(this, titleLinearLayout.getRootView());
    }

    public void alter(String msg) {
        PopupWindowFactory.onAlter(this, titleLinearLayout.getRootView(), msg);
    }

    public void TesttheSuspensionFrame(int layoutHeight, int scrollTop, String repot, String msg, int backgroud) {
        // Passes the current screen width so the factory can size the frame to the display.
        PopupWindowFactory.onTesttheSuspensionFrame(this, titleLinearLayout.getRootView(), repot, msg, this.getScreenWidth(), layoutHeight, scrollTop, backgroud);
    }

    public void removeSuspensionFrame() {
        PopupWindowFactory.onRemoveSuspensionFrame();
    }

    public void changeTheTitleStyle(boolean isShow) {

        // true makes the label visible and attaches a fade-in; false hides it with GONE and
        // attaches a fade-out.
        if (isShow == true) {
            tv_lable.setVisibility(View.VISIBLE);
            anim = AnimationUtils.loadAnimation(this, R.anim.fade_in);
            tv_lable.setAnimation(anim);
        } else {
            anim = AnimationUtils.loadAnimation(this, R.anim.fade_out);
            tv_lable.setVisibility(View.GONE);
            tv_lable.setAnimation(anim);
        }
    }

    /**
     * 消费所有触摸事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent only sees touches no view consumed; returning true marks all of
        // them handled.
        return true;
    }

    /**
     * Started through this activity rather than the application, so, unlike
     * Myapplication.nextActivity, no NEW_TASK flag or extra is needed.
     */
    public void nextActivity(Class cls) {
        Intent intent = new Intent(getApplicationContext(), cls);
        startActivity(intent);
    }

    @Override
    public void buttonClick() {
    }

    /**
     * 是否为4.4及以上版本
     */
    protected boolean isKitkatAfter() {
        // KITKAT is API level 19, so this is true on 4.4 and newer.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /**
     * 显示透明状态栏
     */
    protected void showTranslucentTitle() {
        // On versions before 4.4 this does nothing.
        if (isKitkatAfter()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 显示透明导航栏
     */
    protected void showTranslucentNavigation() {
        // On versions before 4.4 this does nothing.
        if (isKitkatAfter()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    /**
     * 获取屏幕宽度-像素
     */
    protected int getScreenWidth() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // The display's current metrics are read into a fresh object each call, so the result
        // follows rotation.
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    /**
     * 获取屏幕高度-像素
     */
    protected int getScreenHeight() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    @Override
    public void onListViewScroll(int y) {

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

    @Override
    public void onLoadMore() {

    }

    public void setKeepScreenOn() {
        // Passing the flag as both value and mask turns it on without touching other window flags.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * 消息提示
     */
    public void toast(Object strRes) {
        // An Integer is shown as a string resource, a String as-is; the message stays for
        // LENGTH_LONG.
        Toast.makeText(this, parseString(this, strRes), Toast.LENGTH_LONG).show();
    }

    /**
     * 字符串数字解析
     */
    public String parseString(Context context, Object strRes) {
        // Returns null for null input and for any type other than String or Integer.
        if (strRes != null) {
            if (strRes instanceof String) {
                return strRes.toString();
            } else if (strRes instanceof Integer) {
                return context.getString((int) strRes);
            }
        }
        return null;
    }


    /**
     * 获取TextView中值
     */
    public String getValue(TextView textView) {

        return textView.getText().toString();
    }

    /**
     * 获取EditText中的值
     */
    public String getValue(EditText editText) {
        return editText.getText().toString();
    }

    /**
     * 获取Context
     */
    public Context getContext() {
        return this;
    }


    /**
     * 显示加载提示
     */
    public void showLoadingDialog() {
        // Uses the title bar's progress bar, not a dialog; before initTitleBar, or if the layout
        // lacks it, nothing happens.
        if (pb_Loading != null) {
            pb_Loading.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 隐藏加载提示
     */
    public void hideLoadingDialog() {
        if (pb_Loading != null) {
            pb_Loading.setVisibility(View.GONE);
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        // UMeng pairs this with onPauseForActivity in onPause to measure time on each page.
        UMengStatistticUtil.onResumeForActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UMengStatistticUtil.onPauseForActivity(this);
    }

}
