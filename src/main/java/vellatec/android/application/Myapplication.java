/*
 * Sets up process-wide services once, in onCreate, before any activity runs. These are a shared
 * FinalHttp exposed statically, the universal image loader with default display options, the
 * request factory, the phone detection SDK, a Baidu location client with its listener, and the
 * Baidu map SDK; UMeng duration tracking is turned off. The click methods start screens from the
 * application context, so each adds FLAG_ACTIVITY_NEW_TASK. BaseActivity keeps the activities list
 * current by calling addActivity in its onCreate and removeActivity in its onDestroy.
 */
package vellatec.android.application;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.SDKInitializer;
import com.midian.fastdevelop.afinal.FinalHttp;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.belvelor.phonedetectlib.PhoneDetectSDK;

import vellatec.android.R;
import vellatec.android.baseview.view.activity.BackupActivity;
import vellatec.android.baseview.view.activity.WebViewActivity;
import vellatec.android.baseview.view.activity.buyyanbao.ProductTypeActivity;
import vellatec.android.baseview.view.activity.customer.CustomerActivity;
import vellatec.android.baseview.view.activity.devicetest.TestReportActivity;
import vellatec.android.baseview.view.activity.entrycardactivate.EntryCardActivateActivity;
import vellatec.android.baseview.view.activity.onlinerepair.OnlineRepairActivity;
import vellatec.android.baseview.view.activity.onlinerepair.SelectthemeshActivity;
import vellatec.android.baseview.view.activity.person.PersonCentreActivity;
import vellatec.android.baseview.view.activity.servicequery.ServiceQueryActivity;
import vellatec.android.loaction.MyLocationListener;
import vellatec.android.networkrequest.InterFaceRequestFactory;
import vellatec.android.utils.DebugUtil;
import vellatec.android.utils.PermissionUtil;
import vellatec.android.utils.UMengStatistticUtil;

import java.util.ArrayList;

public class Myapplication extends Application {

    /**
     * Static so any class can reach it through getFinalHttp without a context; it is null until
     * onCreate assigns it.
     */
    private static FinalHttp finalHttp;
    /**
     * Created in onCreate, so it is null before the application is created.
     */
    public LocationClient mLocationClient = null;
    /**
     * Built at construction so it already exists when onCreate registers it with the location
     * client.
     */
    public BDLocationListener myListener = new MyLocationListener();
    /**
     * Registry of live activities; holds strong references until removeActivity is called, and
     * duplicates are allowed because it is a plain ArrayList.
     */
    public ArrayList<Activity> activities = new ArrayList<>();

    public static FinalHttp getFinalHttp() {
        return finalHttp;
    }

    @Override
    public void onCreate() {
        finalHttp = new FinalHttp();

        // Gray is shown both while loading and for an empty URI; images fade in over 1000 ms.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                .displayer(new FadeInBitmapDisplayer(1000, true, false, false)) // 渐变
                .showStubImage(R.color.gray)
                .showImageForEmptyUri(R.color.gray) // 显示的占位图片
                .build();
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .defaultDisplayImageOptions(options)
                .build();

        // ImageLoader must be initialized before any display call, and Application.onCreate runs
        // before every activity, so this ordering guarantees it.
        ImageLoader.getInstance().init(configuration);

        DebugUtil.setDebug(true);

        InterFaceRequestFactory.init(this);

        PhoneDetectSDK.getInstance().onCreate(this);
        PhoneDetectSDK.getInstance().setAppKey("YOUR_PHONEDETECT_APP_KEY");

        // The client is only created and given its listener here; it is not started.
        mLocationClient = new LocationClient(getApplicationContext());
        mLocationClient.registerLocationListener(myListener);

        SDKInitializer.initialize(getApplicationContext());

        //是否启用友盟统计时长功能
        UMengStatistticUtil.openActivityDurationTrack(false);
    }

    /**
     * The context is the application, not an activity, so Android requires FLAG_ACTIVITY_NEW_TASK
     * or startActivity throws; every target gets the extra "type" = "no".
     */
    private void nextActivity(Class clazz) {
        Intent intent = new Intent(getApplicationContext(), clazz);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("type", "no");
        startActivity(intent);
    }

    /**
     * 进入购买延保页面
     */
    public void clickBuyYanbao(View view) {
        nextActivity(ProductTypeActivity.class);
    }

    /**
     * 进入网上报修页面
     */
    public void clickOnlineRepairs(View view) {
        nextActivity(OnlineRepairActivity.class);
    }

    /**
     * 进入网点查询页面
     */
    public void clickNetdotQuery(View view) {
        nextActivity(SelectthemeshActivity.class);
    }

    /**
     * 进入服务查询页面
     */
    public void clickServiceQuery(View view) {
        nextActivity(ServiceQueryActivity.class);
    }


    /**
     * 进入同步备份页面
     */
    public void clickSynBackup(View view) {
        nextActivity(BackupActivity.class);
    }


    /**
     * 进入智能客服页面
     */
    public void clickIntellgenceCustomer(View view) {
        nextActivity(CustomerActivity.class);
    }

    /**
     * 进入优待资讯
     */
    public void clickFavorableInfo(View view) {
        // Built by hand instead of nextActivity so "type" selects the favorable-info page rather
        // than "no".
        Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
        intent.putExtra("type", "type_favorable_info");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * 实体卡激活
     */
    public void clickEntityCardActivate(View view) {
        nextActivity(EntryCardActivateActivity.class);
    }

    /**
     * 进入服务指南页面
     */
    public void clickServiceGuide(View view) {
        // Same pattern as clickFavorableInfo, with "type_service_guide" choosing the page.
        Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
        intent.putExtra("type", "type_service_guide");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * 进入检测报告页面
     */
    public void clickTestRepory(View view) {
        // Navigates only when the permission check passes; otherwise the click does nothing here.
        if (PermissionUtil.checkPermission(getApplicationContext())) {
            nextActivity(TestReportActivity.class);
        }
    }

    /**
     * 进入新品推荐页面
     */
    public void clickNewnessRecommend(View view) {
        // Uses WebViewActivity's own launcher with type "type_recommend" and null for the other
        // two arguments.
        WebViewActivity.gotoActivity(getApplicationContext(), "type_recommend", null, null);
    }

    /**
     * 跳转到个人中心
     */
    public void clickSmallUmbrellaMeet(View view) {
        nextActivity(PersonCentreActivity.class);
    }

    /**
     * 添加Activity的引用
     */
    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    /**
     * 从记录中移除当前Activity引用
     */
    public void removeActivity(Activity activity) {
        // Removes the first equal entry; if the activity is absent the list is unchanged.
        activities.remove(activity);
    }
}
