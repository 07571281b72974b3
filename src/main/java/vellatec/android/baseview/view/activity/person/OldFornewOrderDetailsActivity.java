/*
 * Shows the details of one trade-in repair order and lets the user cancel it or move on to selling
 * the device. onCreate reads order_sn from the intent, binds the views in init and then calls
 * data, which fetches the order. The success callback stores the result in mDetails, fills the
 * header views and inflates one row per name/val pair. The sell-out branch of onClick reads
 * mDetails, so it relies on that fetch having succeeded first. Cancelling goes through cancel,
 * which closes the screen once the server accepts the request.
 */
package vellatec.android.baseview.view.activity.person;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import vellatec.android.R;
import vellatec.android.baseview.BaseActivity;
import vellatec.android.baseview.view.dialog.Alert_Dialog;
import vellatec.android.baseview.view.oldfornew.BusinessHallListActivity;
import vellatec.android.baseview.view.oldfornew.SellOutOrdinaryUsers_Activity;
import vellatec.android.baseview.view.oldfornew.SellOutSalesClerk_Activity;
import vellatec.android.entity.NetState;
import vellatec.android.entity.OldFornewOrderDetails;
import vellatec.android.networkrequest.InterFaceRequestFactory;
import vellatec.android.oninterface.OnNetListener;
import vellatec.android.utils.sp.UserSP;

import java.util.List;

/**
 * 描述：[我的维修单-维修方式为旧换新-订单详情页面]
 *
 */

public class OldFornewOrderDetailsActivity extends BaseActivity {
    /**
     * Order serial read from the "order_sn" extra; it is the key for both the detail request and
     * the cancel request.
     */
    private String order_sn;
    private LinearLayout ll_list;
    private Button bt_show;
    private Button bt_cancel_order;
    private String productorderid;
    /**
     * Last successful detail response; it stays null until data's success callback runs.
     */
    private OldFornewOrderDetails mDetails;
    private TextView tv_orderno;
    private TextView tv_name;
    private TextView tv_price;
    private ImageView iv_phonelogo;
    private LinearLayout ll_qr;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_old_for_new_order_details);
        super.onCreate(savedInstanceState);
        initTitleBar("", R.drawable.back, "订单查询", null, null, null);
        // init and data run only inside this check, so without an intent the views are never bound
        // and nothing is loaded.
        if (getIntent() != null) {
            order_sn = getIntent().getStringExtra("order_sn");
            init();
            data();
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.bt_show:/**营业厅高照*/
                nextActivity(BusinessHallListActivity.class);
                break;
            case R.id.bt_cancel_order:
                cancel();
                break;
            // The confirm dialog guards an irreversible step: its cancel callback does nothing,
            // and only confirming reaches cancel().
            case R.id.bt_reselect://重新选机
                Alert_Dialog.make(this, "重选机况将取消本订单，你需要为用户重新生成回收订单!", "确定", new Alert_Dialog.OnClickCancel() {
                    @Override
                    public void canCel() {

                    }
                }, new Alert_Dialog.OnClickConfirm() {
                    @Override
                    public void conFirm() {
                        cancel();
                    }
                });
                break;
            case R.id.bt_sellout: /**去售出*/
                Intent mIntent = null;
                // Permission type "0" opens the ordinary-user sell-out screen; any other value,
                // including null (since "0".equals(null) is false), opens the sales-clerk screen.
                if ("0".equals(UserSP.getInstance(this).getPermission_type())) {
                    mIntent = new Intent(this, SellOutOrdinaryUsers_Activity.class);
                } else {
                    mIntent = new Intent(this, SellOutSalesClerk_Activity.class);
                }
                // Both target screens receive the same four extras, taken from the loaded order
                // content.
                mIntent.putExtra("Orderno", mDetails.getContent().getProductorderno());
                mIntent.putExtra("name", mDetails.getContent().getName());
                mIntent.putExtra("price", mDetails.getContent().getTotalprice());
                mIntent.putExtra("imei", mDetails.getContent().getImei());
                startActivity(mIntent);
                break;
        }
    }

    /**
     * Shows the loading dialog and posts a cancel request for order_sn, with the response parsed
     * as NetState. Every callback path hides the dialog. Success closes this screen, while failure
     * or no network leaves it open and shows a retry toast.
     */
    public void cancel() {
        showLoadingDialog();
        /***取消订单*/
        InterFaceRequestFactory.jCanceLodForNewOrder(order_sn, "1", new OnNetListener() {
            @Override
            public void success(Object obj) {
                super.success(obj);
                hideLoadingDialog();
                finish();
            }

            @Override
            public void fail(String error_no) {
                super.fail(error_no);
                hideLoadingDialog();
                toast("取消订单失败,请稍后重试");

            }

            @Override
            public void netDisabled() {
                super.netDisabled();
                hideLoadingDialog();
                toast("取消订单失败,请稍后重试");
            }
        }, NetState.class);

    }

    /**
     * Only the store-list and cancel buttons get this activity as their click listener here.
     */
    private void init() {
        ll_list = (LinearLayout) findViewById(R.id.ll_list);
        bt_show = (Button) findViewById(R.id.bt_show);
        bt_cancel_order = (Button) findViewById(R.id.bt_cancel_order);
        tv_orderno = (TextView) findViewById(R.id.tv_orderno);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_price = (TextView) findViewById(R.id.tv_price);
        iv_phonelogo = (ImageView) findViewById(R.id.iv_phonelogo);
        bt_cancel_order.setOnClickListener(this);
        bt_show.setOnClickListener(this);
    }

    /**
     * Loads the order with an empty first argument and order_sn, parsing the response into
     * OldFornewOrderDetails. On success the order number is prefixed with a label, the brand and
     * total price are shown, the service-type icon is loaded into iv_phonelogo, and the data
     * string is expanded into rows. On failure or no network only the loading dialog is hidden, so
     * the views keep their layout defaults.
     */
    private void data() {

        showLoadingDialog();

        InterFaceRequestFactory.jRepoSingleOrderDetails("", order_sn, new OnNetListener() {
            @Override
            public void success(Object obj) {
                super.success(obj);
                hideLoadingDialog();
                mDetails = (OldFornewOrderDetails) obj;
                tv_orderno.setText("订单号：" + mDetails.getContent().getProductorderno());
                tv_name.setText(mDetails.getContent().getHgbrand());
                tv_price.setText(mDetails.getContent().getTotalprice());
                ImageLoader.getInstance().displayImage(mDetails.getContent().getServicetypeico(), iv_phonelogo);
                addChild(mDetails.getContent().getData());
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

            // The server sends data as a bare JSON array string, so it is wrapped as {"data":
            // list} to fit DataList's single field. For example, [{"name":"a","val":"b"}] becomes
            // {"data":[{"name":"a","val":"b"}]}, which gives one Data entry and adds one inflated
            // row with title "a" and value "b".
            private void addChild(String list) {
                DataList mDataList = DataList.fromJson("{"+'"'+"data\":"+list+"}");
                for (int i = 0; i < mDataList.getData().size(); i++) {
                    // Each row is inflated without a parent and then appended to ll_list, so the
                    // rows appear in array order.
                    RelativeLayout mLayout = (RelativeLayout) LayoutInflater.from(OldFornewOrderDetailsActivity.this).inflate(R.layout.item_eatures_list, null);
                    TextView tv_title = (TextView) mLayout.findViewById(R.id.tv_title);
                    TextView tv_username = (TextView) mLayout.findViewById(R.id.tv_username);
                    tv_title.setText(mDataList.getData().get(i).getName());
                    tv_username.setText(mDataList.getData().get(i).getVal());
                    ll_list.addView(mLayout);
                }

            }
        }, OldFornewOrderDetails.class);
    }

    /**
     * Gson target for the wrapped feature list, holding one name/val pair per inspected property.
     */
    public static class DataList {

        /**
         * data : [{"name":"手机品牌","val":"HTC"},{"name":"手机型号","val":"G20"},{"name":"机身颜色","val":"黑色"},{"name":"是否开机","val":"正常"},{"name":"功能状态","val":"正常"},{"name":"外观","val":"无损"},{"name":"静电/水渍","val":"无"},{"name":"基站与信号","val":"正常"},{"name":"WiFi","val":"正常"},{"name":"蓝牙","val":"正常"},{"name":"指纹解锁","val":"正常"},{"name":"屏保指纹","val":"正常"},{"name":"侧锁/边键","val":"正常"},{"name":"照相","val":"正常"},{"name":"摄像","val":"正常"},{"name":"屏幕","val":"正常"},{"name":"屏幕功能","val":"正常"},{"name":"扬声器","val":"正常"},{"name":"听筒","val":"正常"},{"name":"话筒","val":"正常"},{"name":"振动器","val":"正常"},{"name":"重量","val":"正常"},{"name":"锁","val":"未检测"},{"name":"销售/回收","val":"可销/回收"}]
         */

        public List<Data> data;

        /**
         * Parses with a new Gson instance on each call; the JSON key must be "data" to match the
         * field name.
         */
        public static DataList fromJson(String t) {

            return new Gson().fromJson(t, DataList.class);


        }

        public List<Data> getData() {
            return data;
        }

        public void setData(List<Data> data) {
            this.data = data;
        }

        /**
         * A single displayed row, where name becomes the row title and val becomes its value text.
         */
        public class Data {
            /**
             * name : 手机品牌
             * val : HTC
             */

            public String name;
            public String val;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getVal() {
                return val;
            }

            public void setVal(String val) {
                this.val = val;
            }
        }
    }
}
