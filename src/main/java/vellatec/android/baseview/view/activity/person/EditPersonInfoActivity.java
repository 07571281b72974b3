/*
 * Edits one profile field per launch, chosen by the TYPE extra: nickname, real name, sex, contact
 * phone or usual address. init shows the matching widgets and pre-fills them from the UserSP
 * preferences. edit() skips the request when the value is unchanged and otherwise sends only that
 * field, and a successful reply writes the new value back to UserSP before closing. Changing the
 * contact phone also requires an SMS verification code. The code button runs a 60-second
 * countdown, driven by a Timer thread posting to a main-thread Handler, and onDestroy clears both
 * the timer and the Handler's queued messages.
 */
package vellatec.android.baseview.view.activity.person;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import vellatec.android.R;
import vellatec.android.baseview.BaseActivity;
import vellatec.android.entity.NetState;
import vellatec.android.networkrequest.InterFaceRequestFactory;
import vellatec.android.oninterface.OnNetListener;
import vellatec.android.utils.Validate;
import vellatec.android.utils.ValidateUtil;
import vellatec.android.utils.sp.UserSP;

import java.io.FileNotFoundException;
import java.util.Timer;
import java.util.TimerTask;

public class EditPersonInfoActivity extends BaseActivity {
    public static final String TYPE = "type";
    public static final String TYPE_NICKNAME = "type_nickname";
    public static final String TYPE_NAME = "type_name";
    public static final String TYPE_SEX = "type_sex";
    public static final String TYPE_CONTACT_WAY = "type_contact_way";
    public static final String TYPE_OFTEN_ADDRESS = "type_often_address";
    boolean ischange;
    String currType;
    EditText contentET;
    RadioGroup rg;
    /**
     * Stays null unless the screen edits sex, so edit() sends null for it in the other modes. In
     * sex mode it starts from the stored value and is updated by the radio group.
     */
    String gender = null;
    EditText authCodeET;
    Button getAuthCodeBtn;
    Timer timer;
    String phone;
    LinearLayout authCodeLl;
    View auth_code_divide;
    /**
     * Placeholder text stored for unset fields; init compares against it so the placeholder is
     * never pre-filled into the editor.
     */
    String noSet = "未设置";
    /**
     * Countdown state shared by the timer thread, which decrements it, and the handler, which
     * displays it and resets it to 60 at zero.
     */
    int seconds = 60;
    /**
     * Created on the activity's thread, so timer ticks are drawn on the UI thread. Each message
     * shows the remaining seconds. At zero it re-enables the button, restores its normal
     * background and clears its text, so the brief 0 label is replaced at once. The message
     * contents are not inspected.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            getAuthCodeBtn.setText(seconds + "秒");
            if (seconds == 0) {
                getAuthCodeBtn.setEnabled(true);
                getAuthCodeBtn.setBackgroundResource(R.drawable.auth_code);
                getAuthCodeBtn.setText("");
                seconds = 60;
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_person_info);
        init();
    }

    private void init() {
        contentET = (EditText) findViewById(R.id.content_et);
        authCodeET = (EditText) findViewById(R.id.auth_code_et);
        getAuthCodeBtn = (Button) findViewById(R.id.get_auth_code_btn);
        authCodeLl = (LinearLayout) findViewById(R.id.auth_code_ll);
        auth_code_divide = findViewById(R.id.auth_code_divide);
        // The activity itself handles clicks for the code button, as well as the title bar actions
        // that reach onClick.
        getAuthCodeBtn.setOnClickListener(this);
        rg = (RadioGroup) findViewById(R.id.rg);
        currType = getIntent().getStringExtra(TYPE);
        if (TYPE_NICKNAME.equals(currType)) {
            contentET.setVisibility(View.VISIBLE);
            initTitleBar("", R.drawable.back, R.string.nickname, R.string.sure, null, R.color.topic);
            String nickName = UserSP.getInstance(getContext()).getNickName();
            if (!noSet.equals(nickName)) {
                contentET.setText(nickName);
            }

        } else if (TYPE_NAME.equals(currType)) {
            contentET.setVisibility(View.VISIBLE);
            initTitleBar("", R.drawable.back, R.string.name, R.string.sure, null, R.color.topic);
            String name = UserSP.getInstance(getContext()).getName();
            contentET.setHint(R.string.hint_please_input_name);
            if (!noSet.equals(name)) {
                contentET.setText(name);
            }
        } else if (TYPE_SEX.equals(currType)) {
            rg.setVisibility(View.VISIBLE);
            gender = UserSP.getInstance(getContext()).getSex();
            // Only a stored value of 2 selects the woman option; any other value, including none,
            // shows man.
            if ("2".equals(gender)) {
                rg.check(R.id.woman_rb);
            } else {
                rg.check(R.id.man_rb);
            }
            // Updates gender as soon as the user switches, so edit() sees a value that differs
            // from storage.
            rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    switch (rg.getCheckedRadioButtonId()) {
                        case R.id.man_rb:
                            gender = "1";
                            break;
                        case R.id.woman_rb:
                            gender = "2";
                            break;
                    }
                }
            });
            initTitleBar("", R.drawable.back, R.string.sex, R.string.sure, null, R.color.topic);
        } else if (TYPE_CONTACT_WAY.equals(currType)) {
            contentET.setVisibility(View.VISIBLE);
            initTitleBar("", R.drawable.back, R.string.contact_way, R.string.sure, null, R.color.topic);
            String contactWay = UserSP.getInstance(getContext()).getContactWay();
            if (!noSet.equals(contactWay)) {
                contentET.setText(contactWay);
            }
            contentET.setHint(R.string.hint_please_input_contact_way);
            // Only the contact-way mode shows the verification code row.
            authCodeLl.setVisibility(View.VISIBLE);
            auth_code_divide.setVisibility(View.VISIBLE);
        } else if (TYPE_OFTEN_ADDRESS.equals(currType)) {
            contentET.setVisibility(View.VISIBLE);
            initTitleBar("", R.drawable.back, R.string.often_address, R.string.sure, null, R.color.topic);
            String oftenAddress = UserSP.getInstance(getContext()).getOftenAddress();
            if (!noSet.equals(oftenAddress)) {
                contentET.setText(oftenAddress);
            }
            contentET.setHint(R.string.hint_please_input_often_address);
        }
    }

    /**
     * Each branch fills only its own variable, so the request carries one changed field, plus
     * gender, which is null outside sex mode. When the input equals the stored value, the screen
     * closes without a request; for example, an untouched nickname finishes immediately.
     */
    private void edit() {
        String nickname = null;
        String name = null;
        String address = null;
        String phone = null;
        String code = null;
        if (TYPE_NICKNAME.equals(currType)) {
            nickname = getValue(contentET);
            if (nickname.equals(UserSP.getInstance(getContext()).getNickName())) {
                finish();
                return;
            }
        } else if (TYPE_NAME.equals(currType)) {
            name = getValue(contentET);
            if (name.equals(UserSP.getInstance(getContext()).getName())) {
                finish();
                return;
            }
        } else if (TYPE_SEX.equals(currType)) {
            if (gender == null || gender.equals(UserSP.getInstance(getContext()).getSex())) {
                finish();
                return;
            }
        } else if (TYPE_CONTACT_WAY.equals(currType)) {
            phone = getValue(contentET);
            code = getValue(authCodeET);
            // An unchanged phone closes the screen before the code check, so no code is needed
            // when nothing changes. A new phone with an empty code keeps the screen open and shows
            // a toast.
            if (phone.equals(UserSP.getInstance(getContext()).getContactWay())) {
                finish();
                return;
            }
            if (ValidateUtil.isEmptyString(code)) {
                toast("验证码不能为空,请获取验证码");
                return;
            }
        } else if (TYPE_OFTEN_ADDRESS.equals(currType)) {
            address = getValue(contentET);
            if (address.equals(UserSP.getInstance(getContext()).getOftenAddress())) {
                finish();
                return;
            }
        }
        try {
            showLoadingDialog();
            // The local phone shadows the field set by the code button, so the value sent is
            // whatever the editor holds at save time.
            InterFaceRequestFactory.jModifyUserInformation(nickname, name, gender, null, null, null, null, null, phone, code, null, null, null, null, null, null, null, null, null, address, new OnNetListener() {
                @Override
                public void success(Object obj) {
                    super.success(obj);
                    toast(R.string.change_success);
                    hideLoadingDialog();
                    if (TYPE_NICKNAME.equals(currType)) {
                        // The new value is stored locally only after the server accepts it, and
                        // text fields are read again from the editor at this point.
                        UserSP.getInstance(getContext()).saveNickName(getValue(contentET));
                    } else if (TYPE_NAME.equals(currType)) {
                        UserSP.getInstance(getContext()).saveName(getValue(contentET));
                    } else if (TYPE_SEX.equals(currType)) {
                        UserSP.getInstance(getContext()).saveSex(gender);
                    } else if (TYPE_CONTACT_WAY.equals(currType)) {
                        UserSP.getInstance(getContext()).saveContactWay(getValue(contentET));
                    } else if (TYPE_OFTEN_ADDRESS.equals(currType)) {
                        UserSP.getInstance(getContext()).saveOftenAddress(getValue(contentET));
                    }
                    finish();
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

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_lable:
                edit();
                break;
            case R.id.get_auth_code_btn:
                phone = getValue(contentET);
                // Validate.phone decides whether the number is acceptable; only then does the
                // countdown start and the code request go out.
                if (Validate.phone(this, phone)) {
                    getAuthCodeBtn.setEnabled(false);
                    getAuthCodeBtn.setBackgroundResource(R.drawable.auth_code_gray);
                    getAuthCodeBtn.setText(seconds + "秒");
                    // a cancelled Timer cannot be scheduled again
                    if (timer != null) {
                        timer.cancel();
                    }
                    // Ticks start immediately and repeat every second. For example, the first tick
                    // drops seconds from 60 to 59, and the sixtieth reaches 0, cancels the timer
                    // and triggers the handler's reset, so the button stays locked for about a
                    // minute.
                    timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            seconds--;
                            if (seconds == 0) {
                                timer.cancel();
                            }
                            handler.sendEmptyMessage(11);
                        }
                    }, 0, 1000);
                    getAuthCode();
                }
                break;
        }
    }

    private void getAuthCode() {
        InterFaceRequestFactory.jSendVerificAtionCode(phone, "4", new OnNetListener() {
            @Override
            public void success(Object reasult) {
                super.success(reasult);
                toast(R.string.tip_authcode_send_success);
            }

            // On failure the countdown stops and the button is restored at once, so the user can
            // retry without waiting out the minute.
            @Override
            public void fail(String error_no) {
                super.fail(error_no);
                timer.cancel();
                getAuthCodeBtn.setEnabled(true);
                getAuthCodeBtn.setBackgroundResource(R.drawable.auth_code);
                getAuthCodeBtn.setText("");
                seconds = 60;
            }
        }, NetState.class);
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer and dropping queued messages stops ticks from updating the button
        // after the activity is gone.
        if (timer != null) {
            timer.cancel();
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
