/*
 * Hosts the app's main screen: a sliding layout holding a left menu and a four-page ViewPager
 * whose bottom icons mirror the selected page, plus startup work run from onCreate. After building
 * the views it installs a crash handler, checks for an app update and fetches the city list
 * version, which may trigger a download cached in shared preferences. It then configures the
 * shared Baidu location client and, nine seconds later, offers to switch to the located city. Each
 * onResume refreshes the title bar, and for logged-in users also the unread-message flag, the
 * coupon offer and the stored city ids. The public static fields mCityandRegionalList and
 * mNetState hold the city list and its server version beyond this instance.
 */
package vellatec.android.baseview.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.belvelor.phonedetectlib.PhoneDetectListener;
import com.belvelor.phonedetectlib.PhoneDetectSDK;

import vellatec.android.R;
import vellatec.android.application.Myapplication;
import vellatec.android.baseview.BaseFragmentActivity;
import vellatec.android.baseview.adapter.FragmentViewPageAdapter;
import vellatec.android.baseview.customview.AbSlidingMenuView;
import vellatec.android.baseview.view.activity.buyyanbao.BuyInfoInputActivity;
import vellatec.android.baseview.view.activity.devicetest.DeviceImformationActivity;
import vellatec.android.baseview.view.activity.person.MyProtectActivity;
import vellatec.android.baseview.view.activity.person.PersonCentreController;
import vellatec.android.baseview.view.dialog.Alert_Dialog;
import vellatec.android.baseview.view.dialog.CouponDialog;
import vellatec.android.baseview.view.fragment.HomeFragment;
import vellatec.android.baseview.view.fragment.ProductFragment;
import vellatec.android.baseview.view.fragment.RepairFragment;
import vellatec.android.baseview.view.oldfornew.MachineConditionSelectionActivity;
import vellatec.android.baseview.view.oldfornew.OldFornewListFragment;
import vellatec.android.device.DeviceManager;
import vellatec.android.entity.NetCityandRegionalList;
import vellatec.android.entity.NetOneCoupon;
import vellatec.android.entity.NetPublicPolicyenQueryList;
import vellatec.android.entity.NetState;
import vellatec.android.exception.CustomExceptionHandler;
import vellatec.android.networkrequest.InterFaceRequestFactory;
import vellatec.android.oninterface.OnNetListener;
import vellatec.android.utils.DebugUtil;
import vellatec.android.utils.FDDataUtils;
import vellatec.android.utils.GetPersonInfoUtil;
import vellatec.android.utils.PermissionUtil;
import vellatec.android.utils.SendProduceUtil;
import vellatec.android.utils.TipUtil;
import vellatec.android.utils.ValidateUtil;
import vellatec.android.utils.VersionUpdateUtil;
import vellatec.android.utils.sp.CitySP;
import vellatec.android.utils.sp.SPUtil;
import vellatec.android.utils.sp.UserSP;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as the click listener for the bottom icons and for other views whose clicks reach
 * onClick, dispatching by view id.
 */
public class HomeActivity extends BaseFragmentActivity {
    /**
     * Parsed city list, loaded from the preference cache or from the server; it stays null until
     * LoadDataVersion or LoadData sets it, and saveCityId does nothing while it is null.
     */
    public static NetCityandRegionalList mCityandRegionalList = null;
    /**
     * Maps page index 0 to 3 to its bottom icon, so the page-change listener can deselect the old
     * icon and select the new one by index.
     */
    HashMap<Integer, ImageView> selectMap = new HashMap<Integer, ImageView>();
    ViewPager viewPager;
    ImageView iv_home;
    ImageView iv_protect;
    ImageView iv_repair;
    ImageView iv_old_change_new;
    private ImageView iv_serviceicon;
    private TextView tv_serviceTime;
    TextView phoneNameTV;
    /**
     * Index of the selected page. It starts at 0 and is compared with the new position in
     * onPageSelected, and the city-switch dialog leaves the title alone when it is 3.
     */
    int select;
    int clickCount;//连续点击次数
    long mCurrentMills;//每次点击时间
    /**
     * Taken from the Application in onCreate, so this activity shares one client with the rest of
     * the app; InitLocation and the delayed runnable start it and onStop stops it.
     */
    public LocationClient mLocationClient;
    AbSlidingMenuView mAbSlidingView;
    PersonCentreController mPersonCentreController;
    /**
     * Alternates across onResume calls. When it is true and the user is logged in, the profile is
     * fetched and the flag cleared; any other resume sets it back to true. A logged-in user's
     * profile is therefore fetched on the first resume and on every second one after it.
     */
    boolean flag = true;
    boolean flagForClickDepthDetection = true;
    /**
     * Server response holding the city list version; LoadData copies its vcode into the downloaded
     * list so later version checks compare against it.
     */
    public static NetState mNetState;
    private FragmentViewPageAdapter mAdapter;
    /**
     * Runs the delayed location check; onDestroy removes its pending callbacks so the runnable
     * does not fire after the activity is destroyed.
     */
    private final Handler mHandler = new Handler();

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Configures the shared client for high-accuracy fixes with address and direction every 5000
     * ms, then starts it. mLocationClient must already be set, which onCreate does just before
     * calling this.
     */
    void InitLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//高精度
        option.setCoorType("bd09ll");//返回百度经纬度
        option.setScanSpan(5000);//5000毫秒更新一次
        option.setIsNeedAddress(true);//返回地址信息
        option.setNeedDeviceDirect(true);//返回手机方向


        mLocationClient.setLocOption(option);
        mLocationClient.start();

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Location updates stop with the activity, and the onStart shown here does not start them
        // again.
        mLocationClient.stop();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception during setup is caught and printed. A failure partway through leaves the
        // later steps undone (crash handler, update check, city version, location) instead of
        // crashing the activity.
        try {

            // Both children fill the sliding view. The left menu is added first and the main
            // layout second, which is the order AbSlidingMenuView receives them.
            LinearLayout.LayoutParams layoutParamsFF = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            mAbSlidingView = new AbSlidingMenuView(this);
            mAbSlidingView.setLayoutParams(layoutParamsFF);

            View mainView = LayoutInflater.from(this).inflate(
                    R.layout.activity_home, null);
            View leftView = LayoutInflater.from(this).inflate(
                    R.layout.left_menu, null);

            mAbSlidingView.addView(leftView, layoutParamsFF);
            mAbSlidingView.addView(mainView, layoutParamsFF);
            setContentView(mAbSlidingView);

            // The controller is created before initView and before onResume calls its onResume.
            mPersonCentreController = new PersonCentreController(this);
            initView();

            // Installs the app's handler for uncaught exceptions on every thread that has no
            // handler of its own.
            Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler());
            new VersionUpdateUtil(this).executeForAppStart();
            // Starts the chain LoadCityVersion, then LoadDataVersion, then LoadData, which
            // refreshes the cached city list.
            LoadCityVersion();

            // The client must be fetched before InitLocation, which dereferences it.
            mLocationClient = ((Myapplication) getApplication()).mLocationClient;//获取全局的 mLocationClient
            InitLocation();
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Builds the pager first, then binds the four bottom icons to onClick and marks the home icon
     * selected. It then fills selectMap so its keys match the page indexes, with select starting
     * at the home page.
     */
    private void initView() {
        initViewPager();
        iv_home = (ImageView) findViewById(R.id.iv_home);
        iv_protect = (ImageView) findViewById(R.id.iv_protect);
        iv_repair = (ImageView) findViewById(R.id.iv_repair);
        iv_old_change_new = (ImageView) findViewById(R.id.iv_old_change_new);
        iv_home.setOnClickListener(this);
        iv_protect.setOnClickListener(this);
        iv_repair.setOnClickListener(this);
        iv_old_change_new.setOnClickListener(this);

        iv_home.setSelected(true);

        selectMap.put(0, iv_home);
        selectMap.put(1, iv_protect);
        selectMap.put(2, iv_repair);
        selectMap.put(3, iv_old_change_new);
        select = 0;
    }

    /**
     * Queries the policy status by the device IMEI, with empty second and third arguments, and
     * shows the first content entry's status in tv_serviceTime and iv_serviceicon.
     */
    public void getServiceTime() {
        // The views belong to HomeFragment's page, so they are looked up once it shows.
        tv_serviceTime = (TextView) findViewById(R.id.tv_serviceTime);
        iv_serviceicon = (ImageView) findViewById(R.id.iv_serviceicon);
        InterFaceRequestFactory.jPublicPolicyenQuery(
                DeviceManager.getIMEI(getContext()), "", "", new OnNetListener() {
                    @Override
                    public void success(Object result) {
                        super.success(result);
                        NetPublicPolicyenQueryList mNetPublicPolicyenQuery = (NetPublicPolicyenQueryList) result;
                        if (mNetPublicPolicyenQuery.getContent().size() > 0) {
                            String policystatus = mNetPublicPolicyenQuery.getContent().get(0).getPolicystatus();
                            // Status 1 shows the no-coverage text, 2 and 4 show the end date, 3
                            // and 5 show expired, and any other value falls back to the
                            // no-coverage text. The icon is red only for status 1 and green
                            // otherwise, so status 3 shows expired with a green icon.
                            tv_serviceTime.setText("1".equals(policystatus) ? "未检测到您的延保信息" : "2".equals(policystatus) ? "延保至" + mNetPublicPolicyenQuery.getContent().get(0).getEnddate() : "3".equals(policystatus) ? "您的延保已过期" : "4".equals(policystatus) ? "延保至" + mNetPublicPolicyenQuery.getContent().get(0).getEnddate() : "5".equals(policystatus) ? "您的延保已过期" : "未检测到您的延保信息");
                            iv_serviceicon.setImageDrawable("1".equals(policystatus) ? getResources().getDrawable(R.drawable.icon_protect_red) : getResources().getDrawable(R.drawable.icon_protect_green));
                        } else {
                            tv_serviceTime.setText("未检测到您的延保信息");
                            iv_serviceicon.setImageDrawable(getResources().getDrawable(R.drawable.icon_protect_red));
                        }
                    }

                    @Override
                    public void fail(String error_no) {
                        super.fail(error_no);
                        // On failure only the text changes; the icon keeps whatever it showed
                        // before.
                        tv_serviceTime.setText("获取延保服务时间失败");
                    }

                    @Override
                    public void netDisabled() {
                        super.netDisabled();
                    }
                }, NetPublicPolicyenQueryList.class);

    }

    /**
     * Uploads the phone's hardware details when the stored brandId is null or at most one
     * character long. A successful upload that stores a longer brandId stops the upload from
     * running on later calls.
     */
    public void upLoadDeviceInformation() {
        if (SPUtil.get(getContext(), "DeviceInformation", "brandId") == null || SPUtil.get(getContext(), "DeviceInformation", "brandId").length() <= 1) {
            InterFaceRequestFactory.jMobildPhoneInformation(DeviceManager.getBrand(), DeviceManager.getModel(),
                    DeviceManager.getCupModel(), DeviceManager.getMemory(getContext()), DeviceManager.getDeviceNo(), new OnNetListener() {
                        @Override
                        public void success(Object result) {
                            super.success(result);
                            NetState state = (NetState) result;
                            SPUtil.save(getContext(), "DeviceInformation", "brandId", state.getBrandid());
                            SPUtil.save(getContext(), "DeviceInformation", "brandlogo", state.getBrandlogo());
                            SPUtil.save(getContext(), "DeviceInformation", "modelId", state.getModelid());
                            SPUtil.save(getContext(), "DeviceInformation", "brandName", state.getBrandname());
                            // Cuts the model name at the first ASCII parenthesis, or at a
                            // full-width one if there is none. For example, "Mate9(MHA)" gives
                            // index 5 and stores "Mate9", while a name that starts with a
                            // parenthesis gives index 0 and is stored whole.
                            int Middle = state.getModelname().indexOf("(");
                            if (Middle < 0)             //没有半角括号时查找全角括号
                            {
                                Middle = state.getModelname().indexOf("（");
                            }
                            if (Middle > 0) {
                                SPUtil.save(getContext(), "DeviceInformation", "modelName", state.getModelname().substring(0, Middle));
                            } else {
                                SPUtil.save(getContext(), "DeviceInformation", "modelName", state.getModelname());
                            }
                            phoneNameTV.setText(SPUtil.get(getApplicationContext(), "DeviceInformation", "brandName") + " " + SPUtil.get(getApplicationContext(), "DeviceInformation", "modelName"));
                        }

                        @Override
                        public void fail(String error_no) {
                            super.fail(error_no);
                        }

                        @Override
                        public void netDisabled() {
                            super.netDisabled();
                        }
                    }, NetState.class);
        }
    }

    /**
     * Matches a city name against the cached list. A province name match stores only the province
     * id; otherwise that province's cities are scanned, and the first match ends the search.
     * Nothing is stored when the list is null or no name matches.
     */
    private void saveCityId(String city) {
        if (mCityandRegionalList != null) {
            DebugUtil.d("city" + city);
            for (NetCityandRegionalList.Content provinceItem : mCityandRegionalList.getContent()) {
                // Province names are tested before that province's cities, so a name equal to a
                // province name resolves to the province and its cities are not checked.
                if (city.equals(provinceItem.getProvince_name())) {
                    CitySP.getInstance(getContext()).saveProvinceId(provinceItem.getProvince_id());
                    DebugUtil.d("provinceItem" + provinceItem.getProvince_name());
                    return;
                } else {
                    for (NetCityandRegionalList.Content.City cityItem : provinceItem.getCity()) {
                        // A city already kept keeps its province and area ids; a new one is kept
                        // under its province.
                        if (city.equals(cityItem.getCity_name())) {
                            if (!cityItem.getCity_id().equals(CitySP.getInstance(getContext()).getCityID()))
                                CitySP.getInstance(getContext()).saveId(provinceItem.getProvince_id(), cityItem.getCity_id(), "");
                            DebugUtil.d("cityItem" + cityItem.getCity_name());
                            return;
                        }
                    }
                }
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        mPersonCentreController = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (flag && UserSP.getInstance(this).isLogin()) {
            flag = false;
            GetPersonInfoUtil.getPersonInfo(this, null);
        } else {
            flag = true;
        }
        // Both branches set the same title bar. Logged-in users also trigger the unread-flag and
        // coupon requests, while logged-out users have the message flag cleared.
        if (UserSP.getInstance(getApplicationContext()).isLogin()) {
            initTitleBar("", R.drawable.head_n, R.string.app_name,
                    "", R.drawable.icon_bottom_arrow, R.color.topic);
            getNoReadMessageFlage();
            getProductInformation();
        } else {
            initTitleBar("", R.drawable.head_n, R.string.app_name,
                    "", R.drawable.icon_bottom_arrow, R.color.topic);
            TipUtil.isHaveMessage = false;
        }
        // Forwards the resume to the controller created in onCreate.
        mPersonCentreController.onResume();

        // Shows the stored city name in the title and refreshes its stored ids from the cached
        // list; before the list has loaded, saveCityId does nothing.
        parselableNameType(CitySP.getInstance(getContext()).getCityName(), R.drawable.icon_bottom_arrow);
        saveCityId(CitySP.getInstance(getContext()).getCityName());
    }

    /**
     * Fetches a coupon offer for the account into the shared SendProduceUtil.oneCoupon. A dialog
     * is shown when the offer has a non-empty product id and this account's coupon flag is not
     * "1".
     */
    private void getProductInformation() {
        InterFaceRequestFactory.jProductInformation(UserSP.getInstance(getContext()).getAccount(),
                new OnNetListener() {

                    @Override
                    public void success(Object result) {
                        super.success(result);
                        SendProduceUtil.oneCoupon = (NetOneCoupon) result;
                        if (SendProduceUtil.oneCoupon != null && SendProduceUtil.oneCoupon.getContent() != null) {
                            if (!ValidateUtil.isEmptyString(SendProduceUtil.oneCoupon.getContent().getProductid())) {
                                // Either button sets the per-account flag to "1", which keeps the
                                // dialog from reappearing on later resumes for that account.
                                if (!"1".equals(SPUtil.get(getContext(), "coupon", UserSP.getInstance(getContext()).getAccount()))) {
                                    CouponDialog.make(getContext(), SendProduceUtil.oneCoupon.getContent().getProductname(),
                                            new CouponDialog.OnClickCancel() {
                                                @Override
                                                public void canCel() {
                                                    // Cancel also clears the shared offer. Confirm keeps
                                                    // it, because the purchase screen is opened with its
                                                    // product id, name and term.
                                                    SendProduceUtil.oneCoupon = null;
                                                    SPUtil.save(getContext(), "coupon", UserSP.getInstance(getContext()).getAccount(), "1");
                                                }
                                            }, new CouponDialog.OnClickConfirm() {
                                                @Override
                                                public void conFirm() {
                                                    SPUtil.save(getContext(), "coupon", UserSP.getInstance(getContext()).getAccount(), "1");
                                                    BuyInfoInputActivity.gotoActivity(getContext(), "type_coupon_pay", SendProduceUtil.oneCoupon.getContent().getProductid(),
                                                            SendProduceUtil.oneCoupon.getContent().getProductname(), SendProduceUtil.oneCoupon.getContent().getServiceterm());
                                                }
                                            });
                                }
                            }
                        }

                    }

                    @Override
                    public void fail(String error_no) {
                        super.fail(error_no);
                    }

                    @Override
                    public void netDisabled() {
                        super.netDisabled();
                    }

                }, NetOneCoupon.class);
    }

    /**
     * Sets the global unread flag when is_have equals "1". It then shows the head_p back image
     * with a count of 1, or the bg_left background with a count of 0.
     */
    private void getNoReadMessageFlage() {
        InterFaceRequestFactory.jIsNoReadMessageFlag(new OnNetListener() {
            @Override
            public void success(Object result) {
                super.success(result);
                TipUtil.isHaveMessage = "1".equals(((NetState) result).getIs_have());
                if (TipUtil.isHaveMessage) {
                    parseBackNameType("", R.drawable.head_p);
                    TipUtil.setMy_messageCount(1);
                } else {
                    setbackImage(R.drawable.bg_left);
                    TipUtil.setMy_messageCount(0);
                }
            }
        }, NetState.class);
    }

    /**
     * Fetches the server's city list version and, on success, stores it in mNetState before
     * comparing versions. On failure nothing further runs, so mCityandRegionalList is not loaded
     * from the cache by this chain.
     */
    private void LoadCityVersion() {
        InterFaceRequestFactory.jCityandRegionalListVersion(new OnNetListener() {
            @Override
            public void success(Object result) {
                super.success(result);
                mNetState = (NetState) result;
                LoadDataVersion();
            }

            @Override
            public void fail(String error_no) {
                super.fail(error_no);
            }
        }, NetState.class);
    }

    /**
     * Loads the cached list and downloads a new one when none is cached or the server version is
     * greater. For example, a cached 3.0 and a server vcode of 3.5 triggers a download, while
     * equal versions keep the cache. With mNetState null the server version counts as 0, so only a
     * missing cache triggers a download.
     */
    private void LoadDataVersion() {
        mCityandRegionalList = (NetCityandRegionalList) SPUtil.getObject(getContext(), "CityList");
        double currentVersion = 0;
        if (mNetState != null) {
            currentVersion = FDDataUtils.getDouble(mNetState.getVcode());
        }
        if (mCityandRegionalList == null
                || currentVersion > FDDataUtils.getDouble(mCityandRegionalList.getVersion())) {
            LoadData();
        }
    }

    private void LoadData() {
        InterFaceRequestFactory.jCityandRegionalList(new OnNetListener() {
            @Override
            public void success(Object result) {
                super.success(result);
                // LoadData is reached only through LoadDataVersion after mNetState has been set,
                // so its vcode is stamped on the list before the list is cached for the next
                // comparison.
                mCityandRegionalList = (NetCityandRegionalList) result;
                mCityandRegionalList.setVersion(mNetState.getVcode());
                SPUtil.saveObject(getContext(), mCityandRegionalList, "CityList");
            }

            @Override
            public void fail(String error_no) {
                super.fail(error_no);
            }
        }, NetCityandRegionalList.class);
    }

    private void initViewPager() {
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        List<Fragment> fragments = new ArrayList<Fragment>();
        fragments.add(new HomeFragment());
        fragments.add(new ProductFragment());
        fragments.add(new RepairFragment());
        fragments.add(new OldFornewListFragment());
        // The offscreen limit equals the number of fragments, so all four pages stay alive instead
        // of being rebuilt as the user swipes.
        viewPager.setOffscreenPageLimit(fragments.size());
        mAdapter = new FragmentViewPageAdapter(getSupportFragmentManager(), fragments);

        viewPager.setAdapter(mAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Reselecting the current page is ignored. Otherwise the selected state moves from
                // the old icon to the new one; a position without an icon resets the title to the
                // stored city instead.
                if (select != position) {
                    if (selectMap.containsKey(select))
                        selectMap.get(select).setSelected(false);
                    select = position;
                    if (selectMap.containsKey(select)) {
                        selectMap.get(select).setSelected(true);
                    } else {
                        parselableNameType(CitySP.getInstance(HomeActivity.this.getContext()).getCityName(), R.drawable.icon_bottom_arrow);
                    }
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

        // 延时读取定位结果，城市与当前不同时提示切换
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs nine seconds after setup, by which time onCreate has set and configured
                // mLocationClient. It starts the client again before reading the last known fix.
                mLocationClient.start();
                final BDLocation location = mLocationClient.getLastKnownLocation();
                if (location != null) {
                    // Latitude, longitude and province are stored whenever a fix exists, even if
                    // the city is empty or unchanged.
                    CitySP.getInstance(getContext()).saveLat(location.getLatitude() + "");
                    CitySP.getInstance(getContext()).saveLon(location.getLongitude() + "");
                    CitySP.getInstance(getContext()).save("province", location.getProvince());
                    final String city = location.getCity();
                    if (!ValidateUtil.isEmptyString(city)) {
                        // The stored city name is compared after every 市 character is stripped
                        // from the located name, so a located name ending in 市 matches the same
                        // stored name without it and shows no dialog.
                        if (!CitySP.getInstance(getContext()).getCityName().equals(city.replaceAll("市", ""))) {
                            Alert_Dialog.make(getContext(), "定位您现在的位置" + city.replaceAll("市", "") + ",是否切换?", "切换", new Alert_Dialog.OnClickCancel() {
                                @Override
                                public void canCel() {
                                }
                            }, new Alert_Dialog.OnClickConfirm() {
                                @Override
                                public void conFirm() {
                                    CitySP.getInstance(getContext()).saveCityName(city.replaceAll("市", ""));
                                    CitySP.getInstance(getContext()).save("area", location.getDistrict());
                                    // The title label is left unchanged when page 3 is selected,
                                    // while the stored city name, area and ids are updated either
                                    // way.
                                    if (select != 3)
                                    tv_lable.setText(CitySP.getInstance(getContext()).getCityName());
                                    saveCityId(city.replaceAll("市", ""));
                                }
                            });
                        }
                    }
                }
            }
        }, 9 * 1000);
    }

    /**
     * Sends the brand, model, CPU, memory, device number and fault codes as a detection report.
     * Success does nothing beyond the base listener, while fail and net-disabled hide the loading
     * dialog.
     */
    private void postReport(String brand, String model, String CPUmodel,
                            String memory, String deviceNo, String faultcodes) {
        InterFaceRequestFactory.jMobilePhoneDetection(brand, model, CPUmodel,
                memory, deviceNo, faultcodes, new OnNetListener() {
                    @Override
                    public void success(Object result) {
                        super.success(result);
                    }

                    @Override
                    public void fail(String error_no) {
                        super.fail(error_no);
                        hideLoadingDialog();
                    }

                    @Override
                    public void netDisabled() {
                        super.netDisabled();
                        hideLoadingDialog();
                    }
                }, NetState.class);
    }

    @Override
    public void onClick(View v) {
        // Each bottom icon switches the page, and the page-change listener then moves the selected
        // icon. The other cases handle views whose listeners are not set in initView.
        switch (v.getId()) {
            case R.id.phone_name_tv:
                nextActivity(DeviceImformationActivity.class);
                break;
            case R.id.iv_home:
                viewPager.setCurrentItem(0);
                break;
            case R.id.iv_protect:
                try {

                    viewPager.setCurrentItem(1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.iv_repair:
                viewPager.setCurrentItem(2);
                break;
            case R.id.iv_old_change_new:
                viewPager.setCurrentItem(3);
                break;
            case R.id.question_tv:
                // Values this phone: its model id and name, as the device upload stored them.
                startActivity(new Intent(this, MachineConditionSelectionActivity.class).putExtra("id", SPUtil.get(getContext(), "DeviceInformation", "modelId"))
                        .putExtra("name", SPUtil.get(getContext(), "DeviceInformation", "brandName") + " " + SPUtil.get(getContext(), "DeviceInformation", "modelName")));
                break;
            case R.id.protect_time_ll:
                // The protection screen opens only when the permission check passes; otherwise
                // this click does nothing.
                if (PermissionUtil.checkPermission(getApplicationContext())) {
                    nextActivity(MyProtectActivity.class);
                }

                break;
            case R.id.tv_back:
                // The menu is opened only when it is closed.
                if (mAbSlidingView.getScreenState() == AbSlidingMenuView.SCREEN_STATE_CLOSE) {
                    mAbSlidingView.open();
                }
                break;
            case R.id.tv_lable:
                nextActivity(SelectCityActivityOne.class);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first press, or any press more than 2000 ms after the last counted one, shows the
        // hint and restarts the window, and a press within 2000 ms finishes and exits. For
        // example, presses at 0 and 1500 ms exit, while presses at 0 and 2500 ms only show the
        // hint twice. The back key is consumed in both cases.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (clickCount == 0 || System.currentTimeMillis() - mCurrentMills > 2 * 1000) {
                clickCount++;
                toast("再按一次返回键退出");
                mCurrentMills = System.currentTimeMillis();
            } else if (clickCount > 0) {
                finish();
                // System.exit ends the whole process, not just this activity.
                System.exit(0);
            }
            return true;

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Alternates between two layouts over a count that never ends in practice. Views are kept in
     * map by position so destroyItem can remove the same view it created.
     */
    class MPagerAdapter extends PagerAdapter {
        LinearLayout function_area1, function_area2;
        HashMap<Integer, View> map = new HashMap<Integer, View>();

        public MPagerAdapter() {

        }

        @Override
        public int getCount() {
            // Reports Integer.MAX_VALUE pages, so paging forward never reaches an end in practice.
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Each page's key object is the view itself, as instantiateItem returns it.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Looks up the view by position rather than using object; both refer to the view that
            // instantiateItem put in map.
            container.removeView(map.get(position));
            map.remove(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // 偶数页与奇数页交替使用两种布局
            if (position % 2 == 0) {
                getLayoutInflater();
                // Position 4 uses the first layout and position 5 the second. The view is inflated
                // with no parent and then added to the container by hand, as PagerAdapter expects.
                LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
                LinearLayout areaView = (LinearLayout) inflater.inflate(
                        R.layout.home_function_area1, null);
                map.put(position, areaView);
                container.addView(areaView);
                return areaView;

            } else {
                getLayoutInflater();
                LayoutInflater inflater = LayoutInflater.from(getApplicationContext());

                LinearLayout areaView = (LinearLayout) inflater.inflate(
                        R.layout.home_function_area2, null);

                map.put(position, areaView);
                container.addView(areaView);
                return areaView;
            }
        }
    }

    /**
     * The public void (View) signature is the form android:onClick needs; the detection result is
     * logged under the tag "test" and uploaded with postReport, as HomeFragment's deep check does.
     */
    public void clickDepthDetection(View view) {
        // The SDK calls back with a return code and an info string. The info string is sent as the
        // fault codes, and the IMEI is sent as the device number.
        PhoneDetectSDK.getInstance().startHardwareDetect(HomeActivity.this, new PhoneDetectListener() {
            @Override
            public void onResult(int callRet, String callInfo) {
                Log.e("test", callInfo);
                postReport(DeviceManager.getBrand(), DeviceManager.getModel(), DeviceManager.getCupModel(),
                        DeviceManager.getMemory(HomeActivity.this), DeviceManager.getIMEI(HomeActivity.this), callInfo);
            }
        });
    }

}
