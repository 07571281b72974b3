/*
 * Confirms a completed trade-in sale for a shop clerk, meaning any stored permission type other
 * than "0". It shows the model name, then requests the order with flag "1", the IMEI and the
 * cached order number. From the reply it fills in the order number, a highlighted voucher amount,
 * and the pickup address and phone stored in the user's preferences. The voucher price comes from
 * the launching intent, not from the server reply.
 */
package vellatec.android.baseview.view.oldfornew;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import vellatec.android.R;
import vellatec.android.baseview.BaseActivity;
import vellatec.android.entity.WithOldchangeNewOrders;
import vellatec.android.networkrequest.InterFaceRequestFactory;
import vellatec.android.oninterface.OnNetListener;
import vellatec.android.utils.sp.UserSP;

/**
 * 出售成功营业员
 */
public class SellOutSalesClerk_Activity extends BaseActivity {
    private TextView tv_order;//订单
    private TextView tv_model;//型号
    private TextView tv_adres;//地址
    private TextView tv_price;//价格
    private String name;//型号名称
    private String orderno;//定价单号
    private String imei;//IMEI
    /**
     * String form of the valuation price passed in by the previous screen; it is shown as-is in
     * the voucher sentence.
     */
    private String price;//价格

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_sell_out_sales_clerk);
        super.onCreate(savedInstanceState);
        super.initTitleBar("",R.drawable.back,"旧机换新",null,null,null);
        if (getIntent() != null) {
            name = getIntent().getStringExtra("name");
            orderno = getIntent().getStringExtra("Orderno");
            imei = getIntent().getStringExtra("imei");
            price = getIntent().getStringExtra("price");
            init();
            data();
        }
    }

    private void init() {
        tv_order = (TextView) findViewById(R.id.tv_order);//订单号
        tv_model = (TextView) findViewById(R.id.tv_model);//型号名称
        tv_adres = (TextView) findViewById(R.id.tv_adres);//地址
        tv_price = (TextView) findViewById(R.id.tv_price);//价格名称
        tv_model.setText(name);
    }

    private void data() {
        showLoadingDialog();
        InterFaceRequestFactory.jWithOldchangeNewOrders("1",imei,orderno, new OnNetListener() {
            @Override
            public void success(Object obj) {
                super.success(obj);
                hideLoadingDialog();
                WithOldchangeNewOrders mNewOrders = (WithOldchangeNewOrders) obj;
                tv_order.setText("订单 No."+mNewOrders.getOrder_sn());
                // Html.fromHtml renders the price in orange and two sizes larger. With price "300"
                // the sentence shows ￥300 emphasised, and a null price would print as the text
                // null.
                tv_price.setText(Html.fromHtml("请给客户面值<font color='#ff6600'><big><big>￥"+
                        price+"</big></big></font>购机卷。并引导用户到柜台进行购买新设备"));


                // Address and phone are read from UserSP when the reply arrives, so they show
                // whatever is stored at that moment rather than values passed in.
                tv_adres.setText(
                        "我们的快递员将会上门收件，请确认一下信息 \n"+

                        "地址："+ UserSP.getInstance(getContext()).getOftenAddress()+"\n"+
                        "联系电话："+UserSP.getInstance(getContext()).getContactWay()

                        );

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
        }, WithOldchangeNewOrders.class);
    }
}
