/*
 * Collects a phone brand, model, IMEI, a free-text description and up to three repair faults,
 * checks them, and passes them to ShowProtectStatusActivity as intent extras. Each fault slot
 * lives in static fields written by the static addFaultOne, addFaultTow and addFaultThree methods,
 * which also update the slot's button whenever a view is bound. A slot counts as filled when its
 * StringBuffer is non-empty, and the next step reads only those buffers to decide what to send.
 * Brand and model are first taken from a handed-over device or stored preferences, then replaced
 * by the selection screens through onActivityResult, which dispatches on the result code.
 */
package vellatec.android.baseview.view.activity.onlinerepair;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import vellatec.android.R;
import vellatec.android.baseview.BaseOnlineRepairActivity;
import vellatec.android.baseview.view.activity.WebViewActivity;
import vellatec.android.baseview.view.activity.buyyanbao.MyDeviceSelectActivity;
import vellatec.android.baseview.view.activity.buyyanbao.PhoneModelListActivity;
import vellatec.android.baseview.view.activity.buyyanbao.SelectPhoneModebyBrandActivity;
import vellatec.android.baseview.view.activity.person.LoginActivity;
import vellatec.android.baseview.view.dialog.Alert_Dialog;
import vellatec.android.device.DeviceManager;
import vellatec.android.entity.FaultBean;
import vellatec.android.entity.NetBrandList;
import vellatec.android.entity.NetBrandMobilePhoneTypeList;
import vellatec.android.entity.NetDevice;
import vellatec.android.entity.NetThesolution;
import vellatec.android.utils.DebugUtil;
import vellatec.android.utils.SendDeviceInfoUtil;
import vellatec.android.utils.ToastUtil;
import vellatec.android.utils.sp.SPUtil;
import vellatec.android.utils.sp.UserSP;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 描述:在线维修
 */

public class OnlineRepairActivity extends BaseOnlineRepairActivity {
    /**
     * Free-text fault description; its text is forwarded without checks as the "faultinfo" extra.
     */
    private EditText  ed_faultDescriptionl;
    /**
     * The buttons are static so the static addFault* methods can set their text without an
     * instance. They point at the views of the most recently created instance until it is destroyed.
     */
    private static Button bt_phoneBrand;
    private static Button bt_phoneModel;
    private EditText et_imei_code;
    private static Button fault_button1;
    private static Button fault_button2;
    private static Button fault_button3;
    private static Button add_fault_button2;
    private static Button add_fault_button3;
    private static Button delete_fault2;
    private static Button delete_fault3;
    private static Button bt_mydevice;
    private static Button bt_next;
    /**
     * Scratch span shared by every label update: each use wraps the button's current text, sizes
     * characters 0 to 4 and writes it back.
     */
    private Spannable span;
    /**
     * Brand_id and PhoneModel_id start as "" and stay "" until a device source or a selection
     * result sets them; onClick treats "" or null as not chosen and blocks both the model list and
     * the next step.
     */
    private String Brand_id="";
    private String Brand_Name="";

    private String Brand_Image="";
    private String PhoneModel_id="";
    private String PhoneModel_Name="";
    private Button imei_help_btn;
    /**
     * Read from the launching intent and forwarded unchanged as the "service_mode" extra; null
     * when the extra is absent.
     */
    private String service_mode;
    /**
     * Last display name given to each slot, used as the fault_name of that slot's FaultBean when
     * the next step is built.
     */
    public static String NmaeOne;
    public static String  Nmaetow;
    public static String  NmaeThree;
    /**
     * Ids for slots 1, 2 and 3, written by addFaultOne, addFaultTow and addFaultThree
     * respectively; each slot keeps two fault type ids and an action id, and the action ids also
     * make up the comma-joined "faultid" extra.
     */
    public static String  one_fault_one_id;
    public static String  one_fault_tow_id;
    public static String  one_action_three_id;
    public static String  tow_fault_one_id;
    public static String  tow_fault_tow_id;
    public static String  tow_action_three_id;
    public static String  three_fault_one_id;
    public static String  three_fault_tow_id;
    public static String  three_action_three_price;
    public static String  three_fault_one_price;
    public static String  three_fault_tow_price;
    public static String  three_action_three_id;

    /**
     * Fill markers for the three slots. The addFault methods append rather than replace, so a slot
     * filled twice without clearing holds both names; only the length is ever tested, and
     * setLength(0) is what marks a slot empty.
     */
    public static StringBuffer  FaultNmaeOne=new StringBuffer();
    public static StringBuffer  FaultNmaetow=new StringBuffer();
    public static StringBuffer  FaultNmaeThree=new StringBuffer();
    /**
     * 从其他页面获取的故障
     */
    public NetThesolution  mNetThesolution;
    /**
     * Fills slot 1. It appends the name to FaultNmaeOne, keeps the last name in NmaeOne, keeps
     * faultId as the slot's action id, and shows that name on fault_button1. number is not stored.
     */
    public static void addFaultOne(String fault_one_id,String fault_tow_id,String faultId,String fault_Name,  int number ){
        FaultNmaeOne.append(fault_Name);
        NmaeOne=fault_Name;
        one_fault_one_id=fault_one_id;
        one_fault_tow_id=fault_tow_id;
        one_action_three_id=faultId;
        if (fault_button1 != null) fault_button1.setText(fault_Name);
    }
    /**
     * Slot 2 counterpart of addFaultOne: appends to FaultNmaetow, keeps the name in Nmaetow and
     * the tow_ ids, and shows the name on fault_button2.
     */
    public static void addFaultTow(String fault_one_id,String fault_tow_id,String faultId,String fault_Name,  int number  ){
        FaultNmaetow.append(fault_Name);
        Nmaetow=fault_Name;
        tow_fault_one_id=fault_one_id;
        tow_fault_tow_id=fault_tow_id;
        tow_action_three_id=faultId;
        if (fault_button2 != null) fault_button2.setText(fault_Name);
    }
    /**
     * Slot 3 counterpart of addFaultOne, writing FaultNmaeThree, NmaeThree, the three_ ids and
     * fault_button3.
     */
    public static void addFaultThree(String fault_one_id,String fault_tow_id,String faultId,String fault_Name,  int number ){
        FaultNmaeThree.append(fault_Name);
        NmaeThree=fault_Name;
        three_fault_one_id=fault_one_id;
        three_fault_tow_id=fault_tow_id;
        three_action_three_id=faultId;
        if (fault_button3 != null) fault_button3.setText(fault_Name);
    }

    /**
     * Launches with only the service_mode extra; since no "type" extra is set, initIntent loads
     * nothing and every slot starts empty.
     */
    public static  void gotoActivity(Context mContext,String service_mode){
        Intent intent = new Intent(mContext, OnlineRepairActivity.class);
        intent.putExtra("service_mode", service_mode);
        mContext.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onliner_epair);
        initTitleBar(null,R.drawable.back,R.string.OnlineRepair,null,null,null);
        service_mode=getIntent().getStringExtra("service_mode");
        // initView has to run before initIntent, because initIntent changes visibility and text of
        // the slot buttons that initView binds into the static fields.
        initView();
        // The buffers and action ids are static and keep their content across instances. They are
        // emptied here, before initIntent() fills them with the faults handed in.
        FaultNmaeOne.setLength(0);
        FaultNmaetow.setLength(0);
        FaultNmaeThree.setLength(0);
        one_action_three_id = tow_action_three_id = three_action_three_id = null;
        initIntent();
    }

    /**
     * 获取从其他页面传递的故障
     */
    private void initIntent() {
        // Faults are preloaded only when the "type" extra is exactly "yes", the same value this
        // screen sends to the next step; the "fault" extra then has to hold a NetThesolution.
        if ("yes".equals(getIntent().getStringExtra("type"))) {
            mNetThesolution = (NetThesolution) getIntent().getExtras().getSerializable("fault");
            if(mNetThesolution!=null&&mNetThesolution.getFault()!=null){
                // The fault count picks the layout: three or more fills all slots and hides both
                // add buttons, two fills slots 1 and 2 and offers adding slot 3, one fills only
                // slot 1, and zero changes nothing. Entries past the third are ignored.
                int faultSize = mNetThesolution.getFault().size();
                System.out.println("faultSize:::"+faultSize);
                if(faultSize>=3){
                    add_fault_button3.setVisibility(View.GONE);
                    add_fault_button2.setVisibility(View.GONE);
                    delete_fault2.setVisibility(View.VISIBLE);
                    fault_button2.setVisibility(View.VISIBLE);
                    delete_fault3.setVisibility(View.VISIBLE);
                    fault_button3.setVisibility(View.VISIBLE);
                    // Each slot label is the entry's faulttypename2, a newline, then its
                    // actionname; for example "Screen" and "Replace" show as Screen on one line
                    // and Replace below.
                    addFaultOne(mNetThesolution.getFault().get(0).getFaulttype1(),
                            mNetThesolution.getFault().get(0).getFaulttype2(),
                            mNetThesolution.getFault().get(0).getAction_id(),
                            mNetThesolution.getFault().get(0).getFaulttypename2()+"\n"+mNetThesolution.getFault().get(0).getActionname(), 1);

                    addFaultTow(
                            mNetThesolution.getFault().get(1).getFaulttype1(),
                            mNetThesolution.getFault().get(1).getFaulttype2(),
                            mNetThesolution.getFault().get(1).getAction_id(),
                            mNetThesolution.getFault().get(1).getFaulttypename2()+"\n"+mNetThesolution.getFault().get(1).getActionname(), 1);

                    addFaultThree(
                            mNetThesolution.getFault().get(2).getFaulttype1(),
                            mNetThesolution.getFault().get(2).getFaulttype2(),
                            mNetThesolution.getFault().get(2).getAction_id(),
                            mNetThesolution.getFault().get(2).getFaulttypename2()+"\n"+mNetThesolution.getFault().get(2).getActionname(), 1);

                }else if(faultSize>=2){
                    add_fault_button3.setVisibility(View.VISIBLE);
                    add_fault_button2.setVisibility(View.GONE);
                    delete_fault2.setVisibility(View.VISIBLE);
                    fault_button2.setVisibility(View.VISIBLE);
                    addFaultOne(mNetThesolution.getFault().get(0).getFaulttype1(),
                            mNetThesolution.getFault().get(0).getFaulttype2(),
                            mNetThesolution.getFault().get(0).getAction_id(),
                            mNetThesolution.getFault().get(0).getFaulttypename2()+"\n"+mNetThesolution.getFault().get(0).getActionname(), 1);

                    addFaultTow(
                            mNetThesolution.getFault().get(1).getFaulttype1(),
                            mNetThesolution.getFault().get(1).getFaulttype2(),
                            mNetThesolution.getFault().get(1).getAction_id(),
                            mNetThesolution.getFault().get(1).getFaulttypename2()+"\n"+mNetThesolution.getFault().get(1).getActionname(), 1);

                }else if(faultSize==1){
                    addFaultOne(mNetThesolution.getFault().get(0).getFaulttype1(),
                            mNetThesolution.getFault().get(0).getFaulttype2(),
                            mNetThesolution.getFault().get(0).getAction_id(),
                            mNetThesolution.getFault().get(0).getFaulttypename2()+"\n"+mNetThesolution.getFault().get(0).getActionname(), 1);
                }
            }

        }
    }


    /**
     * Binds the views, writes placeholder labels, then fills brand, model and IMEI from the first
     * device source found.
     */
    private void initView() {
        // Overwriting the static button fields here makes them point at this instance's views,
        // which is what the static addFault methods then update.
        bt_phoneBrand=(Button)findViewById(R.id.bt_phoneBrand);
        bt_phoneModel =(Button)findViewById(R.id.bt_phoneModel);
        et_imei_code =(EditText)findViewById(R.id.et_imei_code);
        fault_button1 =(Button)findViewById(R.id.fault_button1);
        fault_button2 =(Button)findViewById(R.id.fault_button2);
        fault_button3 =(Button)findViewById(R.id.fault_button3);
        add_fault_button2 =(Button)findViewById(R.id.add_fault_button2);
        add_fault_button3 =(Button)findViewById(R.id.add_fault_button3);
        delete_fault2=(Button)findViewById(R.id.delete_fault2);
        delete_fault3=(Button)findViewById(R.id.delete_fault3);
        bt_mydevice =(Button)findViewById(R.id.bt_mydevice);
        bt_next=(Button)findViewById(R.id.bt_next);
        imei_help_btn=(Button)findViewById(R.id.imei_help_btn);
        ed_faultDescriptionl=(EditText)findViewById(R.id.ed_faultDescription);
        fault_button1.setOnClickListener(this);
        fault_button2.setOnClickListener(this);
        fault_button3.setOnClickListener(this);
        add_fault_button2.setOnClickListener(this);
        add_fault_button3.setOnClickListener(this);
        delete_fault2.setOnClickListener(this);
        delete_fault3.setOnClickListener(this);
        bt_next.setOnClickListener(this);
        bt_phoneBrand.setOnClickListener(this);
        bt_phoneModel.setOnClickListener(this);
        bt_mydevice.setOnClickListener(this);
        imei_help_btn.setOnClickListener(this);
        // Placeholder label parsed from HTML as small grey text, with an empty second font tag
        // where a value would go.
        bt_phoneBrand.setText(Html
                .fromHtml("<p><font style='word-spacing: normal' color='#D1D1D1'><small><small>手机品牌</small></small></font></p><font color='#5B6F7E'></font>"));
        // The four-character label sits at characters 0 to 4, which the span fixes at 13 dip; the
        // same span range is used for every label below.
        span = new SpannableString(bt_phoneBrand.getText());
        span.setSpan(new AbsoluteSizeSpan(13, true), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置字体大小
        bt_phoneBrand.setText(span);

        bt_phoneModel.setText(Html
                .fromHtml("<p><font style='word-spacing: normal' color='#D1D1D1'><small><small>手机型号</small></small></font></p><font color='#5B6F7E'></font>"));
        span = new SpannableString(bt_phoneModel.getText());
        span.setSpan(new AbsoluteSizeSpan(13, true), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置字体大小
        bt_phoneModel.setText(span);

        // Device source order: a device left in SendDeviceInfoUtil.mNetDevice wins, otherwise
        // stored "DeviceInformation" values are used when brandId is longer than one character.
        // With neither, ids and names stay "".
        if (SendDeviceInfoUtil.mNetDevice != null) {

            Brand_id = SendDeviceInfoUtil.mNetDevice.getBrandid();
            PhoneModel_id = SendDeviceInfoUtil.mNetDevice.getModelid();
            Brand_Image=SendDeviceInfoUtil.mNetDevice.getBrandlogo();
            PhoneModel_Name=SendDeviceInfoUtil.mNetDevice.getModelname();
            Brand_Name=SendDeviceInfoUtil.mNetDevice.getBrandname();
            et_imei_code.setText(SendDeviceInfoUtil.mNetDevice.getImei());
            // Clearing the shared device after reading it means only the first screen created
            // after it was set picks it up.
            SendDeviceInfoUtil.mNetDevice =null;
        }else
                if (SPUtil.get(getContext(), "DeviceInformation", "brandId")!=null&&SPUtil.get(getContext(), "DeviceInformation", "brandId").length()>1) {
                    Brand_id = SPUtil.get(getContext(), "DeviceInformation", "brandId");
                    PhoneModel_id = SPUtil.get(getContext(), "DeviceInformation", "modelId");
                    Brand_Image = SPUtil.get(getContext(), "DeviceInformation", "brandlogo");
                    et_imei_code.setText(DeviceManager.getIMEI(getContext()));
                    PhoneModel_Name = DeviceManager.getModel();
                    Brand_Name = SPUtil.get(getApplicationContext(), "DeviceInformation", "brandName");
                    DebugUtil.d("从本地获取机型" + PhoneModel_Name + Brand_Name);
                }
        bt_phoneBrand.setText(Brand_Name+" "+PhoneModel_Name);
        // The brand button gets the model label followed by the brand and model names joined by a
        // space; for Brand_Name "X" and PhoneModel_Name "Y" it shows the label then "X Y". The
        // model button keeps its placeholder.
        bt_phoneBrand
                .setText(Html
                        .fromHtml("<p><font style='word-spacing: normal' color='#D1D1D1'><small><small>手机型号</small></small></font></p><font color='#5B6F7E'>"
                                + Brand_Name+" "+PhoneModel_Name + "</font>"));
        span = new SpannableString(bt_phoneBrand.getText());
        span.setSpan(new AbsoluteSizeSpan(13, true), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置字体大小
        bt_phoneBrand.setText(span);
    }

    /**
     * Passes each click to the base class first, then dispatches on the view id.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.imei_help_btn:
                WebViewActivity.gotoActivity(getContext(), "type_imei_help", null, null);
                break;
            case R.id.bt_phoneBrand:
                SelectPhoneModebyBrandActivity.gotoActivity(getContext());
                break;
            case R.id.bt_phoneModel:
                // The model list is opened with Brand_id, so a brand has to be chosen first.
                if(!"".equals(Brand_id)&&Brand_id!=null){
                    PhoneModelListActivity.gotoActivity(getContext(), Brand_id);
                }else {
                    ToastUtil.show(OnlineRepairActivity.this, "请先选择手机品牌");
                }
                break;
            case R.id.bt_mydevice:
                MyDeviceSelectActivity.gotoActivity(getContext());
                break;
            case R.id.fault_button1:
                // The fault selection screen receives the slot number as a string, "1" to "3".
                SelectFaultActivityOne.gotoActivity(getContext(),"1");
                break;
            case R.id.fault_button2:
                SelectFaultActivityOne.gotoActivity(getContext(),"2");
                break;
            case R.id.fault_button3:
                SelectFaultActivityOne.gotoActivity(getContext(),"3");

                break;
            case R.id.add_fault_button2:
                // Slot 2 opens only once slot 1's button shows text; opening it swaps its add
                // button for the slot 2 button, its delete button and the add button for slot 3.
                if(fault_button1.getText().toString().length()>0){
                    add_fault_button3.setVisibility(View.VISIBLE);
                    add_fault_button2.setVisibility(View.GONE);
                    delete_fault2.setVisibility(View.VISIBLE);
                    fault_button2.setVisibility(View.VISIBLE);
                }else {
                    ToastUtil.show(OnlineRepairActivity.this, "请先选择第一项故障");
                }

                break;
            // Deleting slot 2 while slot 3 is shown moves slot 3 into slot 2 and then clears slot
            // 3. FaultNmaetow stays non-empty only when slot 3 was filled.
            case R.id.delete_fault2:
                if (fault_button3.getVisibility()==View.VISIBLE){
                    // addFaultTow appends NmaeThree to whatever FaultNmaetow already held, which
                    // is why the next line decides slot 2's emptiness from slot 3's buffer
                    // instead.
                    addFaultTow(three_fault_one_id,three_fault_tow_id,three_action_three_id,NmaeThree,3);
                    if (FaultNmaeThree.length()==0) FaultNmaetow.setLength(0);
                    // Blanking slot 3 sets its ids and button text to "", and its buffer is then
                    // cleared so the next step skips it.
                    addFaultThree("","","","",3);
                    FaultNmaeThree.setLength(0);
                    DebugUtil.d("addFaultTow");
                    fault_button3.setVisibility(View.GONE);
                    delete_fault3.setVisibility(View.GONE);
                    add_fault_button3.setVisibility(View.VISIBLE);
                }else {
                    // Slot 3 is hidden here, so deleting slot 2 returns to a single slot: both
                    // buffers are cleared and only the add button for slot 2 stays shown.
                    FaultNmaetow.setLength(0);
                    add_fault_button2.setVisibility(View.VISIBLE);
                    fault_button2.setVisibility(View.GONE);
                    fault_button3.setVisibility(View.GONE);
                    delete_fault2.setVisibility(View.GONE);
                    delete_fault3.setVisibility(View.GONE);
                    add_fault_button3.setVisibility(View.GONE);
                    FaultNmaeThree.setLength(0);
                    // Sets slot 2's ids and button text to ""; the buffer was already cleared
                    // above, and this appends an empty name, so it stays empty.
                    addFaultTow("", "", "", "", 3);
                }


                break;
            case R.id.add_fault_button3:
                // Slot 3 opens only once slot 2's button shows text.
                if (fault_button2.getText().toString().length()>0){
                    delete_fault3.setVisibility(View.VISIBLE);
                    fault_button3.setVisibility(View.VISIBLE);
                    add_fault_button3.setVisibility(View.GONE);
                }else {
                    ToastUtil.show(OnlineRepairActivity.this, "请先选择第二项故障");
                }

                break;
            case R.id.delete_fault3:
                // Deleting slot 3 clears its buffer and blanks its ids and text, leaving slots 1
                // and 2 untouched.
                FaultNmaeThree.setLength(0);
                addFaultThree("", "", "", "", 3);
                DebugUtil.d("addFaultThree");
                add_fault_button3.setVisibility(View.VISIBLE);
                fault_button3.setVisibility(View.GONE);
                delete_fault3.setVisibility(View.GONE);
                break;
            case R.id.bt_next:
                // A logged-out user gets a dialog whose confirm opens LoginActivity and whose
                // cancel does nothing.
                if (!UserSP.getInstance(getApplicationContext()).isLogin()) {
                    Alert_Dialog.make(this, "您还未登录，是否现在就去登录?", "现在就去",
                            new Alert_Dialog.OnClickCancel() {

                                @Override
                                public void canCel() {
                                }
                            },
                            new Alert_Dialog.OnClickConfirm() {

                                @Override
                                public void conFirm() {
                                    startActivity(new Intent(
                                            OnlineRepairActivity.this,
                                            LoginActivity.class));
                                }
                            });
                    // Stops here so no check or navigation runs while logged out, whatever the
                    // dialog choice.
                    return ;
                }

                // Checks run in order and only the first failure shows a toast: brand id, model
                // id, IMEI present, IMEI of at least 6 characters, then slot 1 button text. For
                // example a 5-character IMEI with brand and model chosen stops at the length
                // check.
                if("".equals(Brand_id)||Brand_id==null){
                    ToastUtil.show(OnlineRepairActivity.this, "请先选择手机品牌");
                }else if("".equals(PhoneModel_id)||PhoneModel_id==null){
                    ToastUtil.show(OnlineRepairActivity.this, "请先选择手机型号");
                }
                else if (et_imei_code.getText().toString().length()<=0){
                    ToastUtil.show(OnlineRepairActivity.this, "请先输入IMEI码");
                }
                else if (et_imei_code.getText().toString().length()<6){
                    ToastUtil.show(OnlineRepairActivity.this, "IMEI码不能少于六位哦");
                }
                else if (fault_button1.getText().toString().length()<=0){
                    ToastUtil.show(OnlineRepairActivity.this, "最少选择一项故障");
                }
                else {
                    // Filled slots become FaultBeans in slot order; the list drives the JSON,
                    // while the map keys each bean by its slot number "1" to "3", so an empty slot
                    // leaves its key out.
                    List<FaultBean> faultNameList = new ArrayList<>();
                    HashMap<String,FaultBean> faultMap=new HashMap<>();
                    // A slot is included by its buffer length, not by its button visibility or
                    // ids.
                    if (FaultNmaeOne.length()>=1){
                        FaultBean faultBean=new FaultBean();
                        faultBean.setOne_fault_type_id(one_fault_one_id);
                        faultBean.setFault_type_id(one_fault_tow_id);
                        faultBean.setAction_id(one_action_three_id);
                        faultBean.setFault_name(NmaeOne);
                        faultNameList.add(faultBean);
                        faultMap.put("1",faultBean);
                    }
                    if (FaultNmaetow.length()>=1){
                        FaultBean faultBean=new FaultBean();
                        faultBean.setOne_fault_type_id(tow_fault_one_id);
                        faultBean.setFault_type_id(tow_fault_tow_id);
                        faultBean.setAction_id(tow_action_three_id);
                        faultBean.setFault_name(Nmaetow);
                        faultNameList.add(faultBean);
                        faultMap.put("2",faultBean);
                    }
                    if (FaultNmaeThree.length()>=1){
                        FaultBean faultBean=new FaultBean();
                        faultBean.setOne_fault_type_id(three_fault_one_id);
                        faultBean.setFault_type_id(three_fault_tow_id);
                        faultBean.setAction_id(three_action_three_id);
                        faultBean.setFault_name(NmaeThree);
                        faultNameList.add(faultBean);
                        faultMap.put("3",faultBean);
                    }

                    // The JSON is assembled by concatenation, with each id put inside quotes as it
                    // is; a null id becomes the text null. One slot with ids a, b, c gives
                    // [{"faulttype1":"a","faulttype2":"b","actionid":"c"}], and no filled slot
                    // gives [].
                    StringBuffer  Faultjson=new StringBuffer("[");
                    for (int i=0;i<faultNameList.size();i++){


                        Faultjson.append("{\"faulttype1\":");
                        Faultjson.append("\""+faultNameList.get(i).getOne_fault_type_id()+"\",");
                        Faultjson.append("\"faulttype2\":");
                        Faultjson.append("\""+faultNameList.get(i).getFault_type_id()+"\",");
                        Faultjson.append("\"actionid\":");
                        Faultjson.append("\""+faultNameList.get(i).getAction_id()+"\"},");

                        // drop the trailing comma after the last entry
                        if ((i+1)==faultNameList.size()){
                            Faultjson.deleteCharAt(Faultjson.length() - 1);
                        }
                    }
                    Faultjson.append("]");

                    Intent mIntent = new Intent(this,
                            ShowProtectStatusActivity.class);
                    // faultid joins the three action ids with commas and skips only nulls; slot
                    // ids "12", null, "34" give "12,34".
                    mIntent.putExtra("faultid", (one_action_three_id==null ? "" : one_action_three_id)
                            + (tow_action_three_id==null ? "" : ","+tow_action_three_id)+
                            (three_action_three_id==null ? "" : ","+three_action_three_id));
                    mIntent.putExtra("brandname", Brand_Name);
                    mIntent.putExtra("fault",Faultjson.toString());
                    mIntent.putExtra("modelname", PhoneModel_Name);
                    mIntent.putExtra("modelid", PhoneModel_id);
                    mIntent.putExtra("brandid", Brand_id);
                    mIntent.putExtra("type", "yes");
                    mIntent.putExtra("Brand_Image", Brand_Image);
                    mIntent.putExtra("imei", et_imei_code.getText().toString());
                    mIntent.putExtra("faultinfo", ed_faultDescriptionl.getText().toString());
                    mIntent.putExtra("service_mode",service_mode);
                    // The map travels as a Serializable extra, so its FaultBean values have to be
                    // serializable for the intent to be written.
                    mIntent.putExtra("faultMap",faultMap);
                    startActivity(mIntent);
                }
                break;
        }
    }

    /**
     * Clears the static views on teardown so the static addFault methods stop writing to this
     * instance's buttons.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only clears when fault_button1 is still this instance's own view; if a newer instance
        // has already rebound the fields, its views are left in place.
        if (fault_button1 != null && fault_button1 == findViewById(R.id.fault_button1)) {
            bt_phoneBrand = bt_phoneModel = fault_button1 = fault_button2 = fault_button3 = null;
            add_fault_button2 = add_fault_button3 = delete_fault2 = delete_fault3 = bt_mydevice = bt_next = null;
        }
    }

    /**
     * Results are dispatched on resultCode, not requestCode, and each case expects data carrying
     * the named Serializable extras.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case 100:// 已选择了手机品牌
                NetBrandList.Content  BrandListcontent=(NetBrandList.Content) data.getExtras()
                        .getSerializable("brand");
                // The brand id changes only for a non-empty brand name, while name and logo always
                // change.
                if (!"".equals(BrandListcontent.getBrand_name())){
                    Brand_id =BrandListcontent.getBrand_id();
                }
                Brand_Name =BrandListcontent.getBrand_name();
                Brand_Image =BrandListcontent.getBrand_logo();
                // A new brand clears the IMEI and, further down, resets the model label and
                // empties the model id and name, so a model has to be picked again.
                et_imei_code.setText("");
                bt_phoneBrand
                        .setText(Html
                                .fromHtml("<p><font style='word-spacing: normal' color='#D1D1D1'><small><small>手机品牌</small></small></font></p><font color='#5B6F7E'>"
                                        + BrandListcontent.getBrand_name() + "</font>"));
                span = new SpannableString(bt_phoneBrand.getText());
                span.setSpan(new AbsoluteSizeSpan(13, true), 0, 4,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置字体大小
                bt_phoneBrand.setText(span);

                bt_phoneModel
                        .setText(Html
                                .fromHtml("<p><font style='word-spacing: normal' color='#D1D1D1'><small><small>手机型号</small></small></font></p><font color='#5B6F7E'></font>"));
                span = new SpannableString(bt_phoneModel.getText());
                span.setSpan(new AbsoluteSizeSpan(13, true), 0, 4,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置字体大小
                bt_phoneModel.setText(span);
                PhoneModel_id="";
                PhoneModel_Name="";
                break;
            case 200:// 已选择了手机型号
                NetBrandMobilePhoneTypeList.Content obilePhoneTypeListcontent=(NetBrandMobilePhoneTypeList.Content) data.getExtras().getSerializable("model");
                // As with brands, the model id changes only for a non-empty name; the IMEI is
                // cleared after the label is updated.
                if (!"".equals(obilePhoneTypeListcontent.getModel_name())){
                    PhoneModel_id = obilePhoneTypeListcontent.getModel_id();}
                PhoneModel_Name = obilePhoneTypeListcontent.getModel_name();
                bt_phoneModel
                        .setText(Html
                                .fromHtml("<p><font style='word-spacing: normal' color='#D1D1D1'><small><small>手机型号</small></small></font></p><font color='#5B6F7E'>"
                                        + obilePhoneTypeListcontent.getModel_name() + "</font>"));
                span = new SpannableString(bt_phoneModel.getText());
                span.setSpan(new AbsoluteSizeSpan(13, true), 0, 4,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置字体大小
                bt_phoneModel.setText(span);
                et_imei_code.setText("");
                break;
            case 300:
                // A device picked from the device list fills IMEI, brand and model together, each
                // name on its own button.
                NetDevice mNetDevice = (NetDevice) data.getExtras()
                        .getSerializable("device");
                // A missing device leaves every field and label as it was.
                if(mNetDevice!=null){
                    et_imei_code.setText(mNetDevice.getImei());
                    bt_phoneModel.setText(Html.fromHtml("<p><font style='word-spacing: normal' color='#D1D1D1'><small><small>手机型号</small></small></font></p><font color='#5B6F7E'>"
                            + mNetDevice.getModelname() + "</font>"));
                    span = new SpannableString(bt_phoneModel.getText());
                    span.setSpan(new AbsoluteSizeSpan(13, true), 0, 4,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置字体大小
                    bt_phoneModel.setText(span);


                    bt_phoneBrand.setText(Html.fromHtml("<p><font style='word-spacing: normal' color='#D1D1D1'><small><small>手机品牌</small></small></font></p><font color='#5B6F7E'>"
                            + mNetDevice.getBrandname() + "</font>"));
                    span = new SpannableString(bt_phoneBrand.getText());
                    span.setSpan(new AbsoluteSizeSpan(13, true), 0, 4,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置字体大小
                    bt_phoneBrand.setText(span);
                    Brand_Image=mNetDevice.getBrandlogo();
                    PhoneModel_Name=mNetDevice.getModelname();
                    Brand_Name=mNetDevice.getBrandname();
                    PhoneModel_id=mNetDevice.getModelid();
                    Brand_id=mNetDevice.getBrandid();
                }

                break;
            case 600:
                // Brand and model arrive in one result; the id rules match result codes 100 and
                // 200.
                NetBrandList.Content  BrandListContent=(NetBrandList.Content) data.getExtras().getSerializable("brand");
                if (!"".equals(BrandListContent.getBrand_name())){
                    Brand_id =BrandListContent.getBrand_id();
                }
                Brand_Name =BrandListContent.getBrand_name();
                Brand_Image =BrandListContent.getBrand_logo();
                // Both names go on the brand button under the model label, as in initView, and the
                // model button keeps whatever it showed.
                NetBrandMobilePhoneTypeList.Content  obilePhoneTypeListContent=(NetBrandMobilePhoneTypeList.Content) data.getExtras().getSerializable("model");
                if (!"".equals(obilePhoneTypeListContent.getModel_name())){
                    PhoneModel_id = obilePhoneTypeListContent.getModel_id();}
                PhoneModel_Name = obilePhoneTypeListContent.getModel_name();
                bt_phoneBrand
                        .setText(Html
                                .fromHtml("<p><font style='word-spacing: normal' color='#D1D1D1'><small><small>手机型号</small></small></font></p><font color='#5B6F7E'>"
                                        + Brand_Name +" "+PhoneModel_Name+ "</font>"));
                span = new SpannableString(bt_phoneBrand.getText());
                span.setSpan(new AbsoluteSizeSpan(13, true), 0, 4,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置字体大小
                bt_phoneBrand.setText(span);
                // Any earlier IMEI is cleared, since it may belong to a different device.
                et_imei_code.setText("");
                break;
        }
    }
}
