/*
 * Lets the user describe a phone's condition before valuation. It loads the product description
 * for the id passed in, then builds version radio buttons plus a column of rows: warranty, colour,
 * one row per condition group, and accessories. Tapping a row opens SelectOldAndNewListActivity
 * with request code 200 and the row's position, and onActivityResult writes the chosen name and id
 * back onto that row. The valuation button then joins the tags of the checked versions and the
 * rows into three comma-separated strings and passes them to ValuationAndImeiActivity. Each row's
 * position tag must equal its child index in listOffeatures, because the result is applied with
 * getChildAt.
 */
package vellatec.android.baseview.view.oldfornew;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import vellatec.android.R;
import vellatec.android.baseview.BaseOnlineRepairActivity;
import vellatec.android.baseview.customview.FlowLayout;
import vellatec.android.entity.CommodityDescription;
import vellatec.android.networkrequest.InterFaceRequestFactory;
import vellatec.android.oninterface.OnNetListener;

import java.io.Serializable;
import java.util.List;

/**
 * 机况选择
 */

public class MachineConditionSelectionActivity extends BaseOnlineRepairActivity{

    /**
     * Product id from the intent; it selects the description to load and is forwarded to the
     * valuation screen.
     */
    private String id;
    private String name;
    /**
     * Holds only the version radio buttons; the valuation loop casts every child to RadioButton.
     */
    private FlowLayout mFlowLayout;
    private LinearLayout listOffeatures;
    private TextView tv_model;
    private Button bt_valuation;
    StringBuffer phoneAttr = null;//用户选择除开配件之后的机况
    StringBuffer phoneAccessories = null;//用户选择的配件机况
    StringBuffer phoneDescription = null;//机况描述
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_machine_condition_selection);
        super.onCreate(savedInstanceState);
        initTitleBar("",R.drawable.back,"机况选择",null,null,null);
        if (getIntent()!=null){
            id = getIntent().getStringExtra("id");
            name = getIntent().getStringExtra("name");
            init();
            data();
        }
    }
    private void init(){
        mFlowLayout = (FlowLayout) findViewById(R.id.fl_layout);
        listOffeatures = (LinearLayout) findViewById(R.id.ll_list);
        tv_model = (TextView) findViewById(R.id.tv_model);
        bt_valuation = (Button) findViewById(R.id.bt_valuation);
        bt_valuation.setOnClickListener(this);
        tv_model.setText(name);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.bt_valuation :
                // The buffers are recreated on each tap, so tapping valuation again does not add
                // the previous selection a second time.
                phoneAttr = new StringBuffer();
                phoneAccessories = new StringBuffer();
                phoneDescription = new StringBuffer();
                for (int i =0;i<mFlowLayout.getChildCount();i++){
                    RadioButton radion = (RadioButton) mFlowLayout.getChildAt(i);
                    if (radion.isChecked()){
                        // Each tag is appended with a trailing comma, and a null tag adds nothing,
                        // not even a comma.
                        phoneAttr.append((radion.getTag() == null ? "" :radion.getTag()+ ",") );
                    }
                }
                for (int i = 0 ;i<listOffeatures.getChildCount();i++){
                    RelativeLayout mLayout = (RelativeLayout) listOffeatures.getChildAt(i);
                    TextView tv_username = (TextView)mLayout.findViewById(R.id.tv_username);
                    TextView tv_title = (TextView)mLayout.findViewById(R.id.tv_title);
                    // Only condition-group rows have a title tag, so warranty, colour and
                    // accessories rows add nothing to phoneAttr here.
                    phoneAttr.append((tv_title.getTag() == null ? "" :tv_title.getTag()+",") );
                    phoneDescription.append((tv_username.getTag() == null ? "" :tv_username.getTag()+",") );
                    String title = tv_title.getText().toString();
                    // Only the accessories row also copies its chosen id into phoneAccessories.
                    if ("配件".equals(title)){
                        phoneAccessories.append((tv_username.getTag() == null ? "" : tv_username.getTag() + ","));
                    }
                }
               Intent mIntent = new Intent(this, ValuationAndImeiActivity.class);
                mIntent.putExtra("id",id);
                mIntent.putExtra("name",name);
                // Removes the single trailing comma. For example, tags 3 and 7 build "3,7," and
                // send "3,7"; if nothing was appended, an empty string is sent.
                mIntent.putExtra("phoneAttr",(phoneAttr.length() >0 ? phoneAttr.deleteCharAt(phoneAttr.length()-1).toString():""));
                mIntent.putExtra("phoneAccessories",(phoneAccessories.length() >0 ? phoneAccessories.deleteCharAt(phoneAccessories.length()-1).toString():""));
                mIntent.putExtra("phoneDescription",(phoneDescription.length() >0 ? phoneDescription.deleteCharAt(phoneDescription.length()-1).toString():""));
                startActivity(mIntent);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch(requestCode){
            case 200:
                if (data!=null){
                    // "number" is the position of the selected row in listOffeatures
                    RelativeLayout mLayout = (RelativeLayout) listOffeatures.getChildAt(Integer.parseInt(data.getStringExtra("number")));
                    TextView tv_username = (TextView) mLayout.findViewById(R.id.tv_username);
                    tv_username.setText(data.getStringExtra("name"));
                    // The chosen id is stored as the tag so the valuation tap can collect it.
                    tv_username.setTag(data.getStringExtra("id"));
                    // After a handled result the switch breaks and super still runs; when data is
                    // null the method returns before super.
                    break;
                }
                return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void data(){
        // The loading dialog is hidden again in each of the three callbacks.
        showLoadingDialog();
        InterFaceRequestFactory.jCommodityDescription(id, new OnNetListener() {
            // Position of the next row to be added; each row's tag is taken from it, so it must
            // track the child count of listOffeatures.
            int index = 0;
            @Override
            public void success(Object obj) {
                hideLoadingDialog();
                super.success(obj);
                CommodityDescription mCommodityDescription = (CommodityDescription)obj;
                // The version list may be null, in which case no radio buttons are added; the rows
                // are built either way.
                if (mCommodityDescription.getData().getProdata().getVersion_list()!=null){
                    addCheckBox(mCommodityDescription.getData().getProdata().getVersion_list());
                }
                // Starts a chain that always runs warranty, colour, condition groups and
                // accessories in that order, which fixes the row positions.
                addChildWarranty_list(mCommodityDescription.getData());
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
            private void addChildWarranty_list(final CommodityDescription.Data mData){
                // The warranty row is added only for a non-empty list. When it is added it takes
                // position 0 and index becomes 1.
                if (mData.getProdata().getWarranty_list().size()>0){
                    RelativeLayout mLayout = (RelativeLayout) LayoutInflater.from(MachineConditionSelectionActivity.this).inflate(R.layout.item_eatures_select_list,null);
                    TextView tv_title = (TextView)mLayout.findViewById(R.id.tv_title);
                    TextView tv_username = (TextView)mLayout.findViewById(R.id.tv_username);
                    tv_title.setText("保修期");
                    tv_username.setText("未选择");
                    // Stored as a String because the click handler casts the tag to String and
                    // onActivityResult parses it back.
                    mLayout.setTag(String.valueOf(index));
                    mLayout.setOnClickListener(new View.OnClickListener(){
                        @Override
                        public void onClick(View v) {
                            Intent mIntent = new Intent(MachineConditionSelectionActivity.this,SelectOldAndNewListActivity.class);
                            mIntent.putExtra("child",(Serializable)mData.getProdata().getWarranty_list());
                            mIntent.putExtra("type","Warranty");
                            mIntent.putExtra("number",(String)v.getTag());
                            startActivityForResult(mIntent, 200);
                        }
                    });
                    listOffeatures.addView(mLayout);
                    index ++;
                    Log.i("AAAAAAAAAAAAAAAAAAAAAAAAA","AAAAAAAAAAAAAAAAAAAAAAAAAAAA");
                }
                Log.i("BBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBB","index "+index);
                addChildColor(mData);
            }
            private void addChildColor(final CommodityDescription.Data mData){
                if (mData.getProdata().getColor_list()!=null && mData.getProdata().getColor_list().size()>0){
                    RelativeLayout mLayout = (RelativeLayout) LayoutInflater.from(MachineConditionSelectionActivity.this).inflate(R.layout.item_eatures_select_list,null);
                    TextView tv_title = (TextView)mLayout.findViewById(R.id.tv_title);
                    TextView tv_username = (TextView)mLayout.findViewById(R.id.tv_username);
                    tv_title.setText("颜色");
                    tv_username.setText("未选择");
                    // The colour row takes the current index without incrementing it; the first
                    // pass of addChild does the increment instead.
                    mLayout.setTag(String.valueOf(index));
                    mLayout.setOnClickListener(new View.OnClickListener(){
                        @Override
                        public void onClick(View v) {
                            Intent mIntent = new Intent(MachineConditionSelectionActivity.this,SelectOldAndNewListActivity.class);
                            mIntent.putExtra("child",(Serializable)mData.getProdata().getColor_list());
                            mIntent.putExtra("type","Color");
                            mIntent.putExtra("number",(String)v.getTag());
                            startActivityForResult(mIntent, 200);
                        }
                    });
                    listOffeatures.addView(mLayout);
                }
                addChild(mData);

            }
            private void addChild(final CommodityDescription.Data mData){
                for (int i =0;i<mData.getDesdata().size();i++){
                    // Increments before each row except the first one when there is no colour row.
                    // Example with warranty, colour and two groups: warranty 0, colour 1, groups 2
                    // and 3, so each tag matches its child index.
                    if ((mData.getProdata().getColor_list()!=null &&
                            mData.getProdata().getColor_list().size()>0) ||
                            i != 0){
                        index++;
                    }
                    // Final copy of i so the click listener can read the group it belongs to.
                    final int j = i;
                    RelativeLayout mLayout = (RelativeLayout) LayoutInflater.from(MachineConditionSelectionActivity.this).inflate(R.layout.item_eatures_select_list,null);
                    TextView tv_title = (TextView)mLayout.findViewById(R.id.tv_title);
                    TextView tv_username = (TextView)mLayout.findViewById(R.id.tv_username);
                    // The group's id goes into the title tag, which the valuation tap collects
                    // into phoneAttr.
                    tv_title.setTag(mData.getDesdata().get(j).getId());
                    tv_title.setText(mData.getDesdata().get(i).getName());
                    tv_username.setText("未选择");
                    mLayout.setTag(String.valueOf(index));
                    mLayout.setOnClickListener(new View.OnClickListener(){
                        @Override
                        public void onClick(View v) {
                            Intent mIntent = new Intent(MachineConditionSelectionActivity.this,SelectOldAndNewListActivity.class);
                            mIntent.putExtra("child",(Serializable) mData.getDesdata().get(j).getChild());
                            mIntent.putExtra("number",(String)v.getTag());
                            mIntent.putExtra("type","Child");
                            startActivityForResult(mIntent, 200);
                        }
                    });
                    listOffeatures.addView(mLayout);
                }
                // Steps past the last colour or condition row, if any, so the accessories row gets the next position.
                if ((mData.getProdata().getColor_list()!=null &&
                        mData.getProdata().getColor_list().size()>0) ||
                        mData.getDesdata().size()>0){
                    index++;
                }
                addChildAccessories(mData);
            }
            private void addChildAccessories(final CommodityDescription.Data mData){
                // The accessories row is always added, even when there are no other rows; in that
                // case it sits at position 0.
                RelativeLayout mLayout = (RelativeLayout) LayoutInflater.from(MachineConditionSelectionActivity.this).inflate(R.layout.item_eatures_select_list,null);
                TextView tv_title = (TextView)mLayout.findViewById(R.id.tv_title);
                TextView tv_username = (TextView)mLayout.findViewById(R.id.tv_username);
                tv_title.setText("配件");
                tv_username.setText("未选择");
                mLayout.setTag(String.valueOf(index));
                mLayout.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        Intent mIntent = new Intent(MachineConditionSelectionActivity.this,SelectOldAndNewListActivity.class);
                        // Opens the picker with the accessory list, not a Prodata list.
                        mIntent.putExtra("child",(Serializable)mData.getPj_list());
                        mIntent.putExtra("number",(String)v.getTag());
                        mIntent.putExtra("type","Accessories");
                        startActivityForResult(mIntent, 200);
                    }
                });
                listOffeatures.addView(mLayout);
            }
            private void addCheckBox(List<CommodityDescription.Data.Prodata.Version_list> list){
                for (int j =0;j<list.size();j++){
                    // One radio button per version, tagged with the version id that the valuation
                    // tap collects when it is checked.
                    RadioButton radion = (RadioButton) LayoutInflater.from(MachineConditionSelectionActivity.this).inflate(R.layout.item_flowlayout,null);
                    radion.setText(list.get(j).getName());
                    radion.setTag(list.get(j).getId());
                    mFlowLayout.addView(radion);
                }
            }
        }, CommodityDescription.class);
    }
}
