/*
 * Collects the device and buyer details for buying a service, checks them, then either opens a
 * confirmation or payment screen or commits a coupon order directly. Brand, model and IMEI start
 * from SendDeviceInfoUtil.mNetDevice when it is set, else from stored preferences and the running
 * device. Picker screens send their choices back through onActivityResult, each branch keyed on a
 * request code equal to the result code. sure() runs validate() and packs the current fields into
 * an IntentInfo. The screen in the type extra then gets that IntentInfo.
 */
package vellatec.android.baseview.view.activity.buyyanbao;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import vellatec.android.R;
import vellatec.android.baseview.BaseActivity;
import vellatec.android.baseview.view.activity.TipActivity;
import vellatec.android.baseview.view.activity.WebViewActivity;
import vellatec.android.baseview.view.activity.entrycardactivate.ActivateSureActivity;
import vellatec.android.baseview.view.dialog.Alert_Dialog;
import vellatec.android.device.DeviceManager;
import vellatec.android.entity.NetBrandList;
import vellatec.android.entity.NetBrandMobilePhoneTypeList;
import vellatec.android.entity.NetDevice;
import vellatec.android.entity.NetOrdeCommit;
import vellatec.android.networkrequest.InterFaceRequestFactory;
import vellatec.android.oninterface.OnNetListener;
import vellatec.android.utils.DebugUtil;
import vellatec.android.utils.FDDataUtils;
import vellatec.android.utils.SendDeviceInfoUtil;
import vellatec.android.utils.SendProduceUtil;
import vellatec.android.utils.Validate;
import vellatec.android.utils.ValidateUtil;
import vellatec.android.utils.sp.SPUtil;
import vellatec.android.utils.sp.TestSP;
import vellatec.android.utils.sp.UserSP;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 填写机型信息
 *
 */
public class BuyInfoInputActivity extends BaseActivity {
    TextView deviceTV;
    TextView brandTV;
    TextView modelTV;
    TextView buyDateTV;
    EditText imeiET;
    EditText nameET;
    EditText phoneET;
    Button ok;
    /**
     * Day limit from the max_day extra, kept as text and parsed only inside validate().
     */
    String maxDay;
    String card_no;//绑定卡卡号
    NetBrandList.Content brandContent;
    NetBrandMobilePhoneTypeList.Content modelContent;
    /**
     * buyDate is set only when the date picker returns, as year-month-day, so validate() blocks
     * submission until a date has been picked.
     */
    String buyDate, brand_id, model_id, brand_name, model_name;
    /**
     * Image path returned together with the purchase date; orderCommit sends it as a file when it
     * is non-empty.
     */
    String url;
    /**
     * currType comes from the type extra and picks the branch taken in sure() and the button
     * label.
     */
    String serviceTypeID, serviceTypeName, serviceTypeIcon, currType;

    /**
     * Puts only type, service type and max_day. The card_no, service_type_icon and password extras
     * read later are then absent and come back as null.
     */
    public static void gotoActivity(Context mContext, String type, String service_type_id, String service_type_name, String max_day) {
        Intent intent = new Intent(mContext, BuyInfoInputActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("service_type_id", service_type_id);
        intent.putExtra("service_type_name", service_type_name);
        intent.putExtra("max_day", max_day);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buyinfo_input);
        init();
        // Adds this instance to TipActivity's shared static activities list.
        TipActivity.activities.add(this);
    }

    private void init() {
        serviceTypeID = getIntent().getExtras().getString("service_type_id");
        currType = getIntent().getStringExtra("type");
        serviceTypeName = getIntent().getExtras().getString("service_type_name");
        serviceTypeIcon = getIntent().getExtras().getString("service_type_icon");
        maxDay = getIntent().getStringExtra("max_day");
        card_no = getIntent().getStringExtra("card_no");
        DebugUtil.d("maxDay:::" + maxDay);
        initTitleBar("", R.drawable.back, serviceTypeName, null, null, R.color.topic);
        findViewById(R.id.from_my_device_select_ll).setOnClickListener(this);
        findViewById(R.id.phone_brand_ll).setOnClickListener(this);
        findViewById(R.id.phone_model_ll).setOnClickListener(this);
        findViewById(R.id.buy_date_ll).setOnClickListener(this);
        findViewById(R.id.imei_help_btn).setOnClickListener(this);
        deviceTV = (TextView) findViewById(R.id.device_tv);
        brandTV = (TextView) findViewById(R.id.brand_tv);
        modelTV = (TextView) findViewById(R.id.model_tv);
        buyDateTV = (TextView) findViewById(R.id.buy_date_tv);
        imeiET = (EditText) findViewById(R.id.imei_et);
        nameET = (EditText) findViewById(R.id.name_et);
        phoneET = (EditText) findViewById(R.id.phone_et);
        ok = (Button) findViewById(R.id.ok);
        // Only the coupon flow relabels the button; other types keep the layout's text.
        if ("type_coupon".equals(currType)){
            ok.setText("确定");
        }
        //从设备列表获取默认值
        if (SendDeviceInfoUtil.mNetDevice != null) {
            brand_id = SendDeviceInfoUtil.mNetDevice.getBrandid();
            model_id = SendDeviceInfoUtil.mNetDevice.getModelid();
            brand_name = SendDeviceInfoUtil.mNetDevice.getBrandname();
            model_name = SendDeviceInfoUtil.mNetDevice.getModelname();
            imeiET.setText(SendDeviceInfoUtil.mNetDevice.getImei());
        } else {
            brand_id = SPUtil.get(getContext(), "DeviceInformation", "brandId");
            model_id = SPUtil.get(getContext(), "DeviceInformation", "modelId");
            if (!ValidateUtil.isEmptyString(brand_id)) {
                brand_name = SPUtil.get(getApplicationContext(), "DeviceInformation", "brandName");
            }
            if (!ValidateUtil.isEmptyString(model_id)) {
                model_name = DeviceManager.getModel();
            }
            imeiET.setText(DeviceManager.getIMEI(getApplicationContext()));
        }
        brandTV.setText(brand_name);
        modelTV.setText(model_name);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The name and phone fields are only filled while empty (the name only when a nickname
        // exists), so an edit made before opening a picker is kept on return.
        if (ValidateUtil.isEmptyString(getValue(nameET))
                && !ValidateUtil.isEmptyString(UserSP.getInstance(getApplicationContext()).getNickName())) {
            nameET.setText(UserSP.getInstance(getApplicationContext()).getNickName());
        }
        if (ValidateUtil.isEmptyString(getValue(phoneET))) {
            phoneET.setText(UserSP.getInstance(getApplicationContext()).getContactWay());
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Each picker is opened by its own gotoActivity; its result comes back through
        // onActivityResult.
        switch (v.getId()) {
            case R.id.phone_brand_ll://手机品牌
                SelectPhoneModebyBrandActivity.gotoActivity(this);
                break;
            case R.id.phone_model_ll://手机型号
                // The model list needs a brand id, so a brand must come first, either from
                // defaults or from a pick.
                if (ValidateUtil.isEmptyString(brand_id)) {
                    toast("请先选择品牌！");
                } else {
                    PhoneModelListActivity.gotoActivity(this, brand_id);
                }
                break;
            case R.id.buy_date_ll://购机日期
                BuyDateActivity.gotoActivity(this, maxDay);
                break;
            case R.id.imei_help_btn://IMEI帮助
                WebViewActivity.gotoActivity(getContext(), "type_imei_help", null, null);
                break;
            case R.id.from_my_device_select_ll://从设备列表获取
                MyDeviceSelectActivity.gotoActivity(this);
                break;
        }
    }

    /**
     * 非空校验
     *
     * @return
     */
    private boolean validate() {
        // Runs the checks in order and stops at the first failure, so at most one message shows.
        // Brand and model are checked through their text views, not through brand_id and model_id.
        boolean flag = false;
        if (ValidateUtil.isEmptyString(getValue(brandTV))) {
            toast("请选择品牌");
        } else if (ValidateUtil.isEmptyString(getValue(modelTV))) {
            toast("请选择型号");
        } else if (ValidateUtil.isEmptyString(buyDate)) {
            toast("请选择购买日期");
        } else if (ValidateUtil.isEmptyString(getValue(imeiET))) {
            toast("请输入IMEI码");
        } else if (ValidateUtil.isEmptyString(getValue(nameET))) {
            toast("请输入姓名");
        }else if (!Validate.phone(this, getValue(phoneET))) {
            //判断手机号的合法法性
        }else if (!isSmallToday(buyDate)) {
            toast("购机时间不能超过今天！");
        }else if(getDayCount(buyDate)-1>Integer.parseInt(maxDay)){//判断购机时间是否超过最大天数
            int max=Integer.parseInt(maxDay);
            int day=getDayCount(buyDate);
            toast("购机时间（"+(day-1)+")超过购买该服务的最大时间限制（"+max+")");
        }
        else if (DeviceManager.getIMEI(getApplicationContext()).equals(getValue(imeiET))){//当IMEI是客户端设备的时候校验
            String result = TestSP.getInstance(getApplicationContext()).getQuestionCount();
            if (!ValidateUtil.isEmptyString(result)) {
                Alert_Dialog.make(getContext(), "所选的设备存在损坏的情况，不能购买延保，建议马上送修", "确定", new Alert_Dialog.OnClickCancel() {
                    @Override
                    public void canCel() {
                    }
                }, new Alert_Dialog.OnClickConfirm() {
                    @Override
                    public void conFirm() {
                    }
                });
            } else {
                flag = true;
            }
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * 获取购机日期到当前日期的天数
     *
     * @return
     */
    public int getDayCount(String birthday) {
        // Parses the date in the default time zone to its midnight and subtracts it from now. The
        // difference is divided by 86,400,000 ms, so partial days are dropped. Example: 2 days 23
        // hours gives 2. currdate is taken before cal. If parsing fails, cal keeps its own
        // slightly later "now" and the result is 0.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        //获取当前时间
        Date currdate = new Date();
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(sdf.parse(birthday));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long time1 = cal.getTimeInMillis();
        cal.setTime(currdate);
        long time2 = cal.getTimeInMillis();
        long between_days = (time2 - time1) / (1000 * 3600 * 24);
        return Integer.parseInt(String.valueOf(between_days));
    }

    /**
     * 日期是否早于当前时间
     *
     * @return
     */
    public boolean isSmallToday(String date) {
        // Same parsing as getDayCount. On a parse failure the calendar stays at its creation time,
        // which is not earlier than currdate, so the method returns false.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        //获取当前时间
        Date currdate = new Date();
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(sdf.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long time1 = cal.getTimeInMillis();
        cal.setTime(currdate);
        long time2 = cal.getTimeInMillis();
        if (time1 < time2) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Commits an order straight from the coupon data held in SendProduceUtil.couponProduce, with
     * no payment screen. The product id and coupon id come from there, and the optional image from
     * the date picker's url. Each callback hides the loading dialog. Success opens TipActivity
     * with type_coupon.
     */
    private void orderCommit(final IntentInfo intentInfo){
        String id = SendProduceUtil.couponProduce.getCoupon().getProduct().getProductid();
        File mfile = null;
        if (!ValidateUtil.isEmptyString(intentInfo.url)) {
            mfile = new File(intentInfo.url);
        }
        try {
            InterFaceRequestFactory.jOrderCommit(id, intentInfo.name, intentInfo.phone, intentInfo.brand_id, intentInfo.model_id,
                    intentInfo.imei, intentInfo.buyDate, "wing", mfile, SendProduceUtil.couponProduce.getCoupon().getCouponid(),intentInfo.leave_message, "2",
                    new OnNetListener() {
                        @Override
                        public void success(Object obj) {
                            super.success(obj);
                            hideLoadingDialog();
                            NetOrdeCommit mNetOrdeCommit = (NetOrdeCommit) obj;
                            Intent intent = new Intent(getApplicationContext(), TipActivity.class);
                            intent.putExtra("type", "type_coupon");
                            startActivity(intent);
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
                    }, NetOrdeCommit.class);
        } catch (FileNotFoundException e) {
            // The image path comes from the date picker, so the message sends the user back to
            // pick the date again.
            e.printStackTrace();
            toast("图片文件不存在，请重新选择购机日期");
        }
    }
    /**
     * Only acts when validate() passes. It copies the selected ids and names plus the current text
     * of the IMEI, name and phone fields into a new IntentInfo.
     */
    public void sure(View view) {
        if (validate()) {
            IntentInfo intentInfo = new IntentInfo();
            intentInfo.brand_id = brand_id;
            intentInfo.brand_name = brand_name;
            intentInfo.model_id = model_id;
            intentInfo.model_name = model_name;
            intentInfo.buyDate = buyDate;
            intentInfo.imei = getValue(imeiET);
            intentInfo.name = getValue(nameET);
            intentInfo.phone = getValue(phoneET);
            intentInfo.serviceTypeID = serviceTypeID;
            intentInfo.serviceTypeIcon = serviceTypeIcon;
            intentInfo.serviceTypeName = serviceTypeName;
            intentInfo.url = url;
            intentInfo.leave_message = "";
            Intent intent = null;
            // type_buy, type_activate and type_coupon each have a branch. Any other type, null
            // included, falls to the one-yuan coupon payment.
            if ("type_buy".equals(currType)) {
                intent = new Intent(getApplicationContext(), PaySureActivity.class);
                intent.putExtra("type", "type_one_pay");
                intent.putExtra(IntentInfo.class.getSimpleName(), intentInfo);
            } else if ("type_activate".equals(currType)) {//激活卡购买延保
                intent = new Intent(getApplicationContext(), ActivateSureActivity.class);
                // The card number and password come straight from the launching intent. The
                // card_no field is also sent as a separate extra.
                intentInfo.cardNo = getIntent().getStringExtra("card_no");
                intentInfo.password = getIntent().getStringExtra("password");
                intent.putExtra(IntentInfo.class.getSimpleName(), intentInfo);
                intent.putExtra("card_no", card_no);
                intent.putExtra("type", currType);
            } else if ("type_coupon".equals(currType)) {//优惠券流程
                //价格小于0时直接提交订单，不去调支付
                if (FDDataUtils.getDouble(SendProduceUtil.couponProduce.getCoupon().getProduct().getPrice()) < 0.0) {
                    orderCommit(intentInfo);
                } else {
                    intent = new Intent(getApplicationContext(), PaySureActivity.class);
                    intent.putExtra("type", "type_coupon_pay");
                    intent.putExtra(IntentInfo.class.getSimpleName(), intentInfo);
                }
            } else {//一元优惠券流程
                intent = new Intent(getApplicationContext(), PaySureActivity.class);
                intent.putExtra("type", "type_onecoupon_pay");
                intent.putExtra(IntentInfo.class.getSimpleName(), intentInfo);
            }
            // intent stays null only in the direct-commit branch, which starts nothing here.
            if (intent != null) {
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The 600 result carries brand and model together and sets both. Any brand or model change
        // clears the IMEI, because the old value belongs to another device.
        if (600 == requestCode && 600 == resultCode) {
            brandContent = (NetBrandList.Content) data.getExtras().get("brand");
            brand_id = brandContent.getBrand_id();
            brand_name = brandContent.getBrand_name();
            modelContent = (NetBrandMobilePhoneTypeList.Content) data.getExtras().get("model");
            model_id = modelContent.getModel_id();
            model_name = modelContent.getModel_name();
            imeiET.setText("");
            brandTV.setText(brand_name);
            modelTV.setText(model_name);
        } else if (100 == requestCode && 100 == resultCode) {
            brandContent = (NetBrandList.Content) data.getExtras().get("brand");
            brand_id = brandContent.getBrand_id();
            brand_name = brandContent.getBrand_name();
            brandTV.setText(brand_name);
            // Clearing the model after a new brand makes modelTV empty, so validate() asks for a
            // model again.
            model_name = model_id = "";
            modelTV.setText(model_name);
            imeiET.setText("");
        } else if (200 == requestCode && 200 == resultCode) {
            modelContent = (NetBrandMobilePhoneTypeList.Content) data.getExtras().get("model");
            model_id = modelContent.getModel_id();
            model_name = modelContent.getModel_name();
            modelTV.setText(model_name);
            imeiET.setText("");
        } else if (BuyDateActivity.REQUEST_CODE == requestCode && BuyDateActivity.REQUEST_CODE == resultCode) {
            String year = data.getStringExtra("year");
            String month = data.getStringExtra("month");
            String day = data.getStringExtra("day");
            url = data.getStringExtra("url");
            // Single-digit month or day parts still parse later: SimpleDateFormat ignores the
            // pattern's digit count when fields are separated by '-'.
            buyDate = year + "-" + month + "-" + day;
            buyDateTV.setText(buyDate);
        } else if (300 == requestCode && 300 == resultCode) {
            NetDevice netDevice = (NetDevice) data.getExtras().get("device");
            brand_id = netDevice.getBrandid();
            brand_name = netDevice.getBrandname();
            model_id = netDevice.getModelid();
            model_name = netDevice.getModelname();
            brandTV.setText(brand_name);
            modelTV.setText(model_name);
            deviceTV.setText(brand_name + "-" + model_name);
            imeiET.setText(netDevice.getImei());
        }
    }

    /**
     * Serializable so sure() can pass it as an intent extra keyed by its simple class name. Fields
     * such as orderId, validate and totalPrice are not set in this class.
     */
    public static class IntentInfo implements Serializable {
        public String brand_id;
        public String brand_name;
        public String model_id;
        public String model_name;
        public String buyDate;//购机日期
        public String imei;
        public String name;
        public String phone;
        public String serviceTypeID;
        public String serviceTypeIcon;
        public String serviceTypeName;
        public String url;//图片路径
        public String orderId;//订单id
        public String password;//激活密码
        public String validate;//验证码
        public String cardNo;//卡号
        public String totalPrice;//支付总价
        public String leave_message;//留言
    }
}
