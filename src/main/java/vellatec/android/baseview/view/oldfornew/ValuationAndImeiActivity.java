/*
 * Fetches a trade-in valuation for the chosen model and its attribute, description and accessory
 * strings, shows the price, and collects the IMEI before the sale. data sends those four values
 * and stores the reply in mGoods. onClick later depends on that reply, since the sell button needs
 * its price and cache serial. After the IMEI passes a length check and the user confirms the
 * voucher amount, the stored permission type picks the next screen. That screen receives the cache
 * serial, model name, price and IMEI. The help button opens a web page about finding the IMEI.
 */
package vellatec.android.baseview.view.oldfornew;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import vellatec.android.R;
import vellatec.android.baseview.BaseOnlineRepairActivity;
import vellatec.android.baseview.view.activity.WebViewActivity;
import vellatec.android.baseview.view.dialog.Alert_Dialog;
import vellatec.android.entity.ComprehensiveevaluationofGoods;
import vellatec.android.networkrequest.InterFaceRequestFactory;
import vellatec.android.oninterface.OnNetListener;
import vellatec.android.utils.PermissionUtil;
import vellatec.android.utils.ToastUtil;
import vellatec.android.utils.sp.UserSP;

/**
 * 旧机换新估价及IMEI输入页
 */
public class ValuationAndImeiActivity extends BaseOnlineRepairActivity {
    private Button bt_sellout;
    private TextView tv_price;
    private EditText et_imei;
    private ImageButton ib_imei;
    private TextView tv_model;//机型
    private Button bt_reselect;//重新选择

    private String name;//机型名称
    //续传参数
    private String id;//选中型号id
    private String phoneAttr;//机型属性
    private String phoneDescription;//机型描述
    private String phoneAccessories;//机型配件


    /**
     * Null until the valuation request succeeds; the fail and no-network paths leave it null.
     */
    ComprehensiveevaluationofGoods mGoods;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_valuation_and_imei);
        super.onCreate(savedInstanceState);
        super.initTitleBar("",R.drawable.back,"旧机换新",null,null,null);
        if (getIntent() != null) {
            id = getIntent().getStringExtra("id");
            name = getIntent().getStringExtra("name");
            phoneAttr = getIntent().getStringExtra("phoneAttr");
            phoneAccessories = getIntent().getStringExtra("phoneAccessories");
            phoneDescription = getIntent().getStringExtra("phoneDescription");
            init();
            data();
        }
    }

    private void data() {
        showLoadingDialog();
        InterFaceRequestFactory.jComprehensiveevaluationofGoods(id,phoneAttr,phoneDescription,phoneAccessories, new OnNetListener() {
            @Override
            public void success(Object obj) {
                super.success(obj);
                mGoods = (ComprehensiveevaluationofGoods) obj;
                // The price is shown as returned, wrapped as ￥...元, so a reply of "300" reads
                // ￥300元.
                tv_price.setText("￥"+mGoods.getPrice()+"元");
                hideLoadingDialog();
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
        }, ComprehensiveevaluationofGoods.class);
    }

    private void init() {
        bt_sellout = (Button) findViewById(R.id.bt_sellout);//出售
        tv_price = (TextView) findViewById(R.id.tv_price);//回收价格
        et_imei = (EditText) findViewById(R.id.et_imei);//IMEI输入框
        ib_imei = (ImageButton) findViewById(R.id.ib_imei);//IMEI如何查看
        tv_model = (TextView) findViewById(R.id.tv_model);//机型
        bt_reselect = (Button) findViewById(R.id.bt_reselect);//重新选择
        bt_sellout.setOnClickListener(this);
        bt_reselect.setOnClickListener(this);
        ib_imei.setOnClickListener(this);
        tv_model.setText(name);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the three buttons registered in init have cases below; any other id does nothing
        // here beyond the base class call.
        switch (v.getId()){
            case R.id.ib_imei://IMEI查看帮助

                WebViewActivity.gotoActivity(getContext(),
                        "type_imei_help", null, null);
                break;
            case R.id.bt_sellout://出售
                // The sell button does nothing unless PermissionUtil.checkPermission returns true.
                if (PermissionUtil.checkPermission(getApplicationContext())) {
                    //检查IMEI
                    if (et_imei.getText().toString().length()<=0) {
                        ToastUtil.show(this,"请先输入IMEI码");
                    }else if (et_imei.getText().toString().length()<6) {
                        ToastUtil.show(this,"IMEI码不能少于六位哦");
                    }else {

                        // If the valuation has not arrived or came back without a price, the
                        // screen closes instead of offering the sale.
                        if (mGoods!=null&&mGoods.getPrice() != null) {
                            // Only the confirm callback moves on; the cancel callback takes no
                            // action.
                            Alert_Dialog.make(this, "您将得到￥" + mGoods.getPrice() + "元购机卷\n确定要卖出吗？", "确定", new Alert_Dialog.OnClickCancel() {
                                @Override
                                public void canCel() {

                                }
                            }, new Alert_Dialog.OnClickConfirm() {
                                @Override
                                public void conFirm() {
                                    // A stored permission type of "0" opens the ordinary-user
                                    // screen; any other value, null included, opens the clerk
                                    // screen.
                                    Intent mIntent;
                                    //权限类型 0 为普通用户，否则为营业员
                                    if ("0".equals(UserSP.getInstance(ValuationAndImeiActivity.this).getPermission_type())) {
                                        mIntent = new Intent(ValuationAndImeiActivity.this,SellOutOrdinaryUsers_Activity.class);
                                    }else {
                                        mIntent = new Intent(ValuationAndImeiActivity.this, SellOutSalesClerk_Activity.class);
                                    }
                                    // "Orderno" carries the valuation's cache serial; both
                                    // follow-up screens send it with the IMEI to fetch the order.
                                    mIntent.putExtra("Orderno",mGoods.getCache_sn());//订单编号
                                    mIntent.putExtra("name",name);//机型姓名
                                    mIntent.putExtra("price",mGoods.getPrice());//价格
                                    mIntent.putExtra("imei",et_imei.getText().toString());//IMEI
                                    startActivity(mIntent);
                                }
                            });
                        }else {
                            finish();
                        }

                    }
                }
                break;
        }
    }

}
