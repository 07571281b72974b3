/*
 * A screen where the user types an order number and opens the trade-in order details screen for
 * it. The button is wired to the activity's own onClick, which checks permission and non-empty
 * input before starting OldFornewOrderDetailsActivity with the typed text.
 */
package vellatec.android.baseview.view.oldfornew;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import vellatec.android.R;
import vellatec.android.baseview.BaseActivity;
import vellatec.android.baseview.view.activity.person.OldFornewOrderDetailsActivity;
import vellatec.android.utils.PermissionUtil;
import vellatec.android.utils.ToastUtil;

public class Input_Order_Find_Activity extends BaseActivity{
    private EditText et_order;
    private TextView tv_findorder;
    private String order;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_input_order_find);
        super.onCreate(savedInstanceState);
        initTitleBar("",R.drawable.back,"输入订单号",null,null,null);
        if (getIntent()!=null){
            order = getIntent().getStringExtra("Orderno");
            init();
        }
    }
    private void init(){
        et_order = (EditText) findViewById(R.id.et_order);
        tv_findorder = (TextView) findViewById(R.id.tv_findorder);
        // The activity itself is the click listener, so clicks are handled in onClick below.
        tv_findorder.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.tv_findorder :
                // When PermissionUtil.checkPermission returns false, the tap does nothing here.
                if (PermissionUtil.checkPermission(getApplicationContext())){
                    // The text is not trimmed, so input made only of spaces passes this check.
                    if (et_order.getText().toString().length()<=0){
                        ToastUtil.show(Input_Order_Find_Activity.this,"订单号不能为空，请重新输入");
                    }else {
                        Intent mIntent = new Intent(Input_Order_Find_Activity.this,OldFornewOrderDetailsActivity.class);
                        // The next screen reads the number under the key "order_sn".
                        mIntent.putExtra("order_sn",et_order.getText().toString());//orderno
                        startActivity(mIntent);
                    }
                }
                break;
        }
    }
}
