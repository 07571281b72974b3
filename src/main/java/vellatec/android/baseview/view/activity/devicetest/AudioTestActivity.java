/*
 * Audio check screen with three states chosen by the "type" extra: TEST shows instructions, GOOD
 * shows a pass, and any other value, including a missing extra, shows a failure whose button leads
 * to online repair. Both result states report the outcome through
 * InterFaceRequestFactory.jAssistTest every time they are drawn. From TEST or GOOD, the button
 * plays a bundled asset sound and opens a yes/no dialog, whose answer sets type and redraws in
 * place. At most one MediaPlayer is held in player.
 */
package vellatec.android.baseview.view.activity.devicetest;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import vellatec.android.R;
import vellatec.android.baseview.BaseActivity;
import vellatec.android.baseview.view.activity.onlinerepair.OnlineRepairActivity;
import vellatec.android.baseview.view.dialog.TitleAlertDialog;
import vellatec.android.device.DeviceManager;
import vellatec.android.entity.NetState;
import vellatec.android.networkrequest.InterFaceRequestFactory;
import vellatec.android.oninterface.OnNetListener;

import java.io.IOException;

public class AudioTestActivity extends BaseActivity {

    LinearLayout bg;

    ImageView hintIv;

    LinearLayout resultLl;

    ImageView resultIv;

    TextView resultTv;

    TextView titleTv;

    TextView contentTv;

    Button startBtn;

    private MediaPlayer player;

    /**
     * The intent extra key under which gotoActivity passes one of TEST, GOOD or BAD.
     */
    public static final String TYPE_KEY="type";

    /**
     * The current state: read from the intent in onCreate, then overwritten by the dialog answer
     * before refreshView redraws.
     */
    String type ;

    public static final String TEST="test";

    public static final String GOOD="good";

    public static final String BAD="bad";

    /**
     * mContext must be an Activity because it is cast before startActivity.
     * FLAG_ACTIVITY_CLEAR_TOP brings an instance already in the task forward and closes the
     * activities above it, instead of stacking a second copy.
     */
    public static void gotoActivity(Context mContext,String type){
        Intent intent=new Intent(mContext,AudioTestActivity.class);
        intent.putExtra(TYPE_KEY,type);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ((Activity)mContext).startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_badpoint_test);
        initTitleBar("", R.drawable.back, R.string.audio_test, "", null, R.color.topic);
        type=getIntent().getStringExtra(TYPE_KEY);
        initView();
        refreshView();
    }

    private void initView(){
        bg= (LinearLayout) findViewById(R.id.bg);
        hintIv= (ImageView) findViewById(R.id.hint_iv);
        resultLl= (LinearLayout) findViewById(R.id.result_ll);
        resultIv= (ImageView) findViewById(R.id.result_iv);
        resultTv= (TextView) findViewById(R.id.result_tv);
        titleTv= (TextView) findViewById(R.id.title_tv);
        contentTv= (TextView) findViewById(R.id.content_tv);
        startBtn= (Button) findViewById(R.id.start_btn);
        startBtn.setOnClickListener(mOnClickListener);
    }

    private void refreshView(){
        // Each branch resets the views that differ between states, because refreshView runs again
        // on the same screen after the dialog. Neither result branch touches titleTv or contentTv,
        // so they keep what they last showed.
        if (TEST.equals(type)){
            hintIv.setVisibility(View.VISIBLE);
            resultLl.setVisibility(View.GONE);
            titleTv.setVisibility(View.GONE);
            startBtn.setText(getString(R.string.start_test));
            startBtn.setBackgroundResource(R.drawable.next_button);
            contentTv.setText(getString(R.string.hint_audio_test));
            hintIv.setImageResource(R.drawable.icon_audio_hint);
            bg.setBackgroundResource(R.drawable.bg_blue_shadow);
        }else if (GOOD.equals(type)){
            hintIv.setVisibility(View.GONE);
            resultLl.setVisibility(View.VISIBLE);
            startBtn.setText(getString(R.string.restart_test));
            startBtn.setBackgroundResource(R.drawable.next_button);
            resultIv.setSelected(true);
            resultTv.setText(getString(R.string.hint_audio_test_good));
            resultTv.setTextColor(getResources().getColor(R.color.green));
            bg.setBackgroundResource(R.drawable.bg_blue_shadow);
            // The outcome is reported on every redraw into this state: "1" here for a pass and "2"
            // below for a failure, in the same argument position, with a listener that overrides
            // nothing.
            InterFaceRequestFactory.jAssistTest(DeviceManager.getDeviceNo(),"","","","","1","",new OnNetListener(){

            },NetState.class);
        }else{
            hintIv.setVisibility(View.GONE);
            resultLl.setVisibility(View.VISIBLE);
            startBtn.setText(getString(R.string.online_repairs));
            startBtn.setBackgroundResource(R.drawable.red_btn_bg);
            resultIv.setSelected(false);
            resultTv.setText(getString(R.string.hint_audio_test_bad));
            resultTv.setTextColor(getResources().getColor(R.color.text_orange));
            bg.setBackgroundResource(R.drawable.bg_red_shadow);
            InterFaceRequestFactory.jAssistTest(DeviceManager.getDeviceNo(),"","","","","2","",new OnNetListener(){

            },NetState.class);
        }
    }

    private View.OnClickListener mOnClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.start_btn:
                   // Only the BAD state leaves the screen; TEST and GOOD both rerun the test, so
                   // the dialog is up while the sound plays.
                   if (BAD.equals(type)){
                       nextActivity(OnlineRepairActivity.class);
                   }else{
                       showTipDialog();
                       testAudio();
                   }

                    break;
                default:
                    break;
            }
        }
    };

    private void testAudio() {
        // Freeing any earlier player first keeps at most one MediaPlayer alive when the test is
        // restarted.
        releasePlayer();
        try {
            MediaPlayer mediaPlayer = new MediaPlayer();
            // The player is stored before prepare so the catch blocks below can release it if any
            // later step throws.
            player = mediaPlayer;
            mediaPlayer.reset();
            AssetFileDescriptor afd =
                    getAssets().openFd("mp3/long.mp3");
            try {
                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            } finally {
                // The asset descriptor is closed whether or not setDataSource succeeds.
                afd.close();
            }
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Releases only if mp is still the current player, so a late callback never
                    // frees a player started afterwards.
                    if (player == mp) {
                        releasePlayer();
                    }
                }
            });
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            releasePlayer();
        } catch (IOException e) {
            e.printStackTrace();
            releasePlayer();
        }
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    protected void onDestroy() {
        releasePlayer();
        super.onDestroy();
    }

    private void showTipDialog(){
        TitleAlertDialog.make(getContext(), getString(R.string.dialog_audio_title), getString(R.string.dialog_audio_content), getString(R.string.no), getString(R.string.yes), new TitleAlertDialog.OnClickCancel() {
            @Override
            public void canCel() {
                // The cancel callback marks the test BAD and the confirm callback below marks it
                // GOOD; each redraw also sends the jAssistTest report.
                type=BAD;
                refreshView();
            }
        }, new TitleAlertDialog.OnClickConfirm() {
            @Override
            public void conFirm() {
                type=GOOD;
                refreshView();
            }
        });
    }
}
