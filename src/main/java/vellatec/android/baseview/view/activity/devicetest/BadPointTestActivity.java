/*
 * Dead-pixel check screen with the same three states as the audio check, chosen by the "type"
 * extra. TEST shows instructions, GOOD shows a pass with guidance text, and any other value,
 * including none, shows a failure. The result states report through
 * InterFaceRequestFactory.jAssistTest whenever they are drawn. The button opens online repair in
 * the BAD state and otherwise starts BadPointTestingActivity, which comes back here through
 * gotoActivity with GOOD or BAD.
 */
package vellatec.android.baseview.view.activity.devicetest;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import vellatec.android.R;
import vellatec.android.baseview.BaseActivity;
import vellatec.android.baseview.view.activity.onlinerepair.OnlineRepairActivity;
import vellatec.android.device.DeviceManager;
import vellatec.android.entity.NetState;
import vellatec.android.networkrequest.InterFaceRequestFactory;
import vellatec.android.oninterface.OnNetListener;

public class BadPointTestActivity extends BaseActivity{

    ImageView hintIv;

    LinearLayout resultLl;

    ImageView resultIv;

    TextView resultTv;

    TextView titleTv;

    TextView contentTv;

    Button startBtn;

    LinearLayout bg;

    public static final String TYPE_KEY="type";

    /**
     * Set only in onCreate from the intent extra; nothing on this screen changes it.
     */
    String type ;

    public static final String TEST="test";

    public static final String GOOD="good";

    public static final String BAD="bad";

    /**
     * Called by BadPointTestingActivity when a run ends. mContext must be an Activity because of
     * the cast, and FLAG_ACTIVITY_CLEAR_TOP brings an instance already in the task forward and
     * closes those above it, so the result is shown without stacking another copy of this screen.
     */
    public static void gotoActivity(Context mContext,String type){
        Intent intent=new Intent(mContext,BadPointTestActivity.class);
        intent.putExtra(TYPE_KEY,type);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ((Activity)mContext).startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_badpoint_test);
        initTitleBar("", R.drawable.back, R.string.badpoint_test, "", null, R.color.topic);
        type=getIntent().getStringExtra(TYPE_KEY);
        initView();
        refreshView();
    }

    private void initView(){
        hintIv= (ImageView) findViewById(R.id.hint_iv);
        resultLl= (LinearLayout) findViewById(R.id.result_ll);
        resultIv= (ImageView) findViewById(R.id.result_iv);
        resultTv= (TextView) findViewById(R.id.result_tv);
        titleTv= (TextView) findViewById(R.id.title_tv);
        contentTv= (TextView) findViewById(R.id.content_tv);
        startBtn= (Button) findViewById(R.id.start_btn);
        bg= (LinearLayout) findViewById(R.id.bg);
        startBtn.setOnClickListener(mOnClickListener);
    }

    private void refreshView(){
        // Unlike the audio screen, both result branches also show titleTv and replace contentTv,
        // so the pass state carries guidance text and the failure state carries its own
        // explanation.
        if (TEST.equals(type)){
            hintIv.setVisibility(View.VISIBLE);
            resultLl.setVisibility(View.GONE);
            titleTv.setVisibility(View.GONE);
            startBtn.setText(getString(R.string.start_test));
            startBtn.setBackgroundResource(R.drawable.sure);
            bg.setBackgroundResource(R.drawable.bg_blue_shadow);
            contentTv.setText(getString(R.string.hint_badpoint_test));
        }else if (GOOD.equals(type)){
            hintIv.setVisibility(View.GONE);
            resultLl.setVisibility(View.VISIBLE);
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setText(getString(R.string.badpoint_test_teach_title));
            startBtn.setText(getString(R.string.restart_test));
            startBtn.setBackgroundResource(R.drawable.sure);
            contentTv.setText(getString(R.string.badpoint_test_teach_content));
            resultIv.setSelected(true);
            resultTv.setText(getString(R.string.hint_badpoint_test_good));
            resultTv.setTextColor(getResources().getColor(R.color.green));
            bg.setBackgroundResource(R.drawable.bg_blue_shadow);
            // The result goes in the third argument ("1" for a pass, "2" for the failure below), a
            // different slot from the audio check, and the listener overrides nothing.
            InterFaceRequestFactory.jAssistTest(DeviceManager.getDeviceNo(),"","1","","","","",new OnNetListener(){

            },NetState.class);
        }else{
            hintIv.setVisibility(View.GONE);
            resultLl.setVisibility(View.VISIBLE);
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setText(getString(R.string.badpoint_test_bad_tilte));
            startBtn.setText(getString(R.string.online_repairs));
            startBtn.setBackgroundResource(R.drawable.red_btn_bg);
            contentTv.setText(getString(R.string.badpoint_test_bad_content));
            resultIv.setSelected(false);
            resultTv.setText(getString(R.string.hint_badpoint_test_bad));
            resultTv.setTextColor(getResources().getColor(R.color.text_orange));
            bg.setBackgroundResource(R.drawable.bg_red_shadow);
            InterFaceRequestFactory.jAssistTest(DeviceManager.getDeviceNo(),"","2","","","","",new OnNetListener(){

            },NetState.class);
        }
    }

    private View.OnClickListener mOnClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.start_btn:
                    // BAD sends the user to online repair; TEST and GOOD both start a fresh run in
                    // BadPointTestingActivity.
                    if (BAD.equals(type)){
                        nextActivity(OnlineRepairActivity.class);
                    }else{
                        nextActivity(BadPointTestingActivity.class);
                    }
                    break;
                default:
                    break;
            }
        }
    };

}
