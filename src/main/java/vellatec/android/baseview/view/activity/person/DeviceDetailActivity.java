/*
 * Shows one saved device, passed in as a serialized NetDevice extra, and offers actions on it:
 * buying extended coverage, requesting online repair, contacting customer service, and deleting
 * it. The buy and repair actions hand the device to the next screen through the static
 * SendDeviceInfoUtil.mNetDevice field rather than an intent extra. Deletion goes through a
 * confirmation dialog and then a network request. On success, MyOnNetListener reports RESULT_OK
 * with the same device to the launching activity, which is why the screen is opened with
 * startActivityForResult.
 */
package vellatec.android.baseview.view.activity.person;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import vellatec.android.R;
import vellatec.android.baseview.BaseActivity;
import vellatec.android.baseview.view.activity.buyyanbao.ProductTypeActivity;
import vellatec.android.baseview.view.activity.customer.CustomerActivity;
import vellatec.android.baseview.view.activity.onlinerepair.OnlineRepairActivity;
import vellatec.android.baseview.view.dialog.Alert_Dialog;
import vellatec.android.entity.NetDevice;
import vellatec.android.entity.NetState;
import vellatec.android.networkrequest.InterFaceRequestFactory;
import vellatec.android.oninterface.OnClickCallBack;
import vellatec.android.oninterface.OnNetListener;
import vellatec.android.utils.SendDeviceInfoUtil;
import vellatec.android.utils.TextViewUtil;
import vellatec.android.utils.ValidateUtil;

public class DeviceDetailActivity extends BaseActivity {
    ImageView logoIv;
    TextView nameTv;
    TextView stateTv;
    TextView IMEITv;
    TextView buyDateTv;
    TextView validTv;
    Button buyBtn;
    Button onlineRepairBtn;
    Button contactServiceBtn;
    NetDevice mNetDevice;

    /**
     * The buy and repair branches must write the shared static field before starting the next
     * screen, because that is how the device reaches it. The customer-service branch needs no
     * device and leaves the field as it is.
     */
    View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.buy_yan_bao_btn:
                    SendDeviceInfoUtil.mNetDevice = mNetDevice;
                    nextActivity(ProductTypeActivity.class);
                    break;
                case R.id.online_repair_btn:
                    SendDeviceInfoUtil.mNetDevice = mNetDevice;
                    nextActivity(OnlineRepairActivity.class);
                    break;
                case R.id.contact_service_btn:
                    nextActivity(CustomerActivity.class);
                    break;
            }
        }
    };
    /**
     * Key used both for the incoming device and for the device returned after a successful
     * deletion.
     */
    public static String DATA_KEY = "DATA";
    /**
     * Request code callers can match in onActivityResult to detect that a device was deleted.
     */
    public static final int REQUEST_CODE = 10001;

    /**
     * mContext must be an Activity, otherwise the cast throws ClassCastException.
     * FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing instance of this screen in
     * the task instead of stacking another copy on top.
     */
    public static void gotoActivity(Context mContext, NetDevice mNetDevice) {
        Intent it = new Intent(mContext, DeviceDetailActivity.class);
        it.putExtra(DATA_KEY, mNetDevice);
        it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ((Activity) mContext).startActivityForResult(it, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_detail);
        initTitleBar("", R.drawable.back, R.string.device_detail, "", R.drawable.bg_btn_delete, null);
        mNetDevice = (NetDevice) getIntent().getSerializableExtra(DATA_KEY);
        initView();
    }

    private void initView() {
        logoIv = (ImageView) findViewById(R.id.logo);
        nameTv = (TextView) findViewById(R.id.name_tv);
        stateTv = (TextView) findViewById(R.id.status_tv);
        IMEITv = (TextView) findViewById(R.id.IMEI_tv);
        buyDateTv = (TextView) findViewById(R.id.buy_time_tv);
        validTv = (TextView) findViewById(R.id.valid_time_tv);
        buyBtn = (Button) findViewById(R.id.buy_yan_bao_btn);
        onlineRepairBtn = (Button) findViewById(R.id.online_repair_btn);
        contactServiceBtn = (Button) findViewById(R.id.contact_service_btn);

        // The inherited mBack callback's lable method opens a confirmation dialog. Cancel does
        // nothing; only confirm shows the loading dialog and sends the delete request with this
        // device's user device id.
        mBack = new OnClickCallBack() {
            @Override
            public void lable(View v) {
                Alert_Dialog.make(getContext(), getString(R.string.tip_delete_device), getString(R.string.ok), new Alert_Dialog.OnClickCancel() {
                    @Override
                    public void canCel() {

                    }
                }, new Alert_Dialog.OnClickConfirm() {
                    @Override
                    public void conFirm() {
                        showLoadingDialog();

                        InterFaceRequestFactory.jDeleteequipment(mNetDevice.getUserdeviceid(), new MyOnNetListener(), NetState.class);
                    }
                });
            }
        };

        // Without a device the labels keep their layout defaults, although the action buttons
        // below are still wired.
        if (mNetDevice != null) {
            ImageLoader.getInstance().displayImage(mNetDevice.getBrandlogo(), logoIv);
            // TextViewUtil derives the status label's text and color from the policy status.
            TextViewUtil.changeColorbyPolicystatus(getContext(), stateTv, mNetDevice.getPolicystatus());
            nameTv.setText(mNetDevice.getBrandname());
            IMEITv.setText(getString(R.string.imei_code) + mNetDevice.getImei());
            buyDateTv.setText(getString(R.string.buy_date1) + mNetDevice.getBuydate());
            // An empty valid date clears the label instead of showing the prefix alone.
            if (!ValidateUtil.isEmptyString(mNetDevice.getValiddate())) {
                validTv.setText(getString(R.string.validity_to) + mNetDevice.getValiddate());
            } else {
                validTv.setText("");
            }

        }

        buyBtn.setOnClickListener(mClickListener);
        onlineRepairBtn.setOnClickListener(mClickListener);
        contactServiceBtn.setOnClickListener(mClickListener);
    }
    /**
     * Handles the delete request. Every outcome hides the loading dialog. Only success returns a
     * result: it puts the device back into the launch intent so the caller learns which one was
     * removed, then finishes.
     */
    class MyOnNetListener extends OnNetListener{
        @Override
        public void success(Object obj) {
            Intent intent = getIntent();
            intent.putExtra(DATA_KEY, mNetDevice);
            setResult(RESULT_OK, intent);
            finish();
            hideLoadingDialog();
        }

        @Override
        public void fail(String error_no) {
            hideLoadingDialog();
        }

        @Override
        public void netDisabled() {
            super.netDisabled();
            hideLoadingDialog();
        }
    }
}
