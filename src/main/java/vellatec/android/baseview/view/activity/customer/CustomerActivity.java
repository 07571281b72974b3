/*
 * Drives a chat-style help screen backed by the list data, which MAdapter renders as left rows
 * (answer lists shown by QuestionView) and right rows (the user's typed text). Sending appends the
 * user's row, clears the input and calls getNetData, whose successful reply appends one left row
 * listing the matched questions. Tapping a question inside a left row either opens CustomerDialog,
 * for question id "-1", or appends that question as a new left row. Back goes through a rating
 * dialog, and postGrade closes the screen once the rating request has any outcome. The title's
 * plus label toggles an extra action area with fade and rotation animations.
 */
package vellatec.android.baseview.view.activity.customer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import vellatec.android.R;
import vellatec.android.baseview.BaseActivity;
import vellatec.android.baseview.customview.CircleImageView;
import vellatec.android.baseview.customview.QuestionView;
import vellatec.android.baseview.view.activity.WebViewActivity;
import vellatec.android.baseview.view.dialog.CustomerDialog;
import vellatec.android.baseview.view.dialog.TitleAlertDialog;
import vellatec.android.entity.NetIntelligentService;
import vellatec.android.entity.NetState;
import vellatec.android.model.CustomerItem;
import vellatec.android.model.Question;
import vellatec.android.networkrequest.InterFaceRequestFactory;
import vellatec.android.oninterface.OnNetListener;
import vellatec.android.utils.BitmapUtil;
import vellatec.android.utils.UnitUtil;
import vellatec.android.utils.sp.UserSP;

import java.util.ArrayList;

public class CustomerActivity extends BaseActivity {
    MAdapter adapter;
    ArrayList<CustomerItem> data;
    EditText et;
    boolean inlogin;
    /**
     * The avatar URL and login flag are read once in init and used by the adapter for every
     * right-hand row.
     */
    String head;
    ListView listView;
    Bitmap meBitmap;
    NetIntelligentService mNetIntelligentService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer);
        initTitleBar("", R.drawable.back, R.string.intelligence_customer, "", R.drawable.plus, R.color.topic);
        init();
    }

    private void init() {
        // setOnClickListener(this) needs the activity to be a View.OnClickListener, so all these
        // taps land in onClick below.
        findViewById(R.id.send).setOnClickListener(this);
        findViewById(R.id.message_board_ll).setOnClickListener(this);
        findViewById(R.id.often_question_ll).setOnClickListener(this);
        findViewById(R.id.person_customer_ll).setOnClickListener(this);
        findViewById(R.id.message_board_iv).setOnClickListener(this);
        findViewById(R.id.often_question_iv).setOnClickListener(this);
        findViewById(R.id.person_customer_iv).setOnClickListener(this);
        listView = (ListView) findViewById(R.id.list_view);
        et = (EditText) findViewById(R.id.et);
        head = UserSP.getInstance(this).getUserHead();
        inlogin = UserSP.getInstance(this).isLogin();
        et.setOnClickListener(this);
        et.setFocusable(true);
        et.setFocusableInTouchMode(true);
        et.requestFocus();
        data = new ArrayList<>();
        // Seeds the conversation with a single left row holding only a fixed welcome answer, with
        // no question text or id.
        CustomerItem item1 = new CustomerItem();
        item1.isLeft = true;
        ArrayList<Question> questions = new ArrayList<>();
        Question question = new Question();
        question.answer = "欢迎使用小伞智能客服！我是小伞客机服器人，请将你的问题关键词在屏幕底部对话框输入，然后点击右侧的发送按钮。我将为你解答疑问。";
        questions.add(question);
        item1.questions = questions;
        data.add(item1);
        adapter = new MAdapter();
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Keeps the newest row in view; the same step follows every append in this class.
        listView.setSelection(data.size() - 1);

        if (UserSP.getInstance(this).isLogin()) {

            // Loads the avatar into a throwaway ImageView only to receive the bitmap in the
            // listener, where a non-null bitmap is rounded and stored in meBitmap.
            ImageLoader.getInstance().displayImage(UserSP.getInstance(this).getUserHead(), new ImageView(this), new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    if (bitmap != null)
                        meBitmap = BitmapUtil.createRoundCornerBitmap(bitmap, R.color.bg, UnitUtil.dp2px(getApplicationContext(), 0.5f));
                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            });
        }
    }

    /**
     * The cancel button posts grade "2" and the confirm button posts grade "1"; either way
     * postGrade then closes the screen.
     */
    private void showTipDialog() {
        TitleAlertDialog.make(getContext(), "请您为本次服务作个评价？", "请您为本次服务作一个评价，本次服务对您解决问题有没有帮助", "无用", "有用", new TitleAlertDialog.OnClickCancel() {
            @Override
            public void canCel() {
                postGrade("2");
            }
        }, new TitleAlertDialog.OnClickConfirm() {
            @Override
            public void conFirm() {
                postGrade("1");
            }
        });
    }

    /**
     * If the plus area is hidden, it fades in and the tapped view turns from 0 to -135 degrees
     * about its centre. Otherwise it fades out and the view turns back. setFillAfter keeps the end
     * angle, so the icon stays turned between toggles.
     */
    @Override
    public void lable(View v) {
        super.lable(v);
        LinearLayout plusArea = (LinearLayout) findViewById(R.id.plus_area);
        if (plusArea.getVisibility() == View.GONE) {
            plusArea.setVisibility(View.VISIBLE);
            Animation mAnimation = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in);
            plusArea.startAnimation(mAnimation);

            RotateAnimation rotateAnimation = new RotateAnimation(0, -135f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(400);
            rotateAnimation.setFillAfter(true);

            v.startAnimation(rotateAnimation);
            rotateAnimation.start();
        } else {
            plusArea.setVisibility(View.GONE);
            Animation mAnimation = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out);
            plusArea.startAnimation(mAnimation);
            RotateAnimation rotateAnimation = new RotateAnimation(-135f, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(400);
            rotateAnimation.setFillAfter(true);

            v.startAnimation(rotateAnimation);
            rotateAnimation.start();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.et:
                // Tapping the input scrolls to the newest row 400 ms later instead of at once.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listView.setSelection(data.size() - 1);
                    }
                }, 400);
                break;
            case R.id.send:
                // The user's row is added and shown before the request is sent, so it appears even
                // if the reply fails.
                CustomerItem item = new CustomerItem();
                item.isLeft = false;
                item.askKey = et.getText().toString();
                data.add(item);
                adapter.notifyDataSetChanged();
                listView.setSelection(data.size() - 1);
                et.setText("");
                // The keyword is taken from the stored item because the input was cleared on the
                // line above.
                getNetData(item.askKey);
                // Hides the soft keyboard once the message has been sent.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            case R.id.message_board_ll:
            case R.id.message_board_iv:
                nextActivity(MessageBoardActivity.class);
                break;
            case R.id.often_question_ll:
            case R.id.often_question_iv:
                Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
                intent.putExtra("type", "type_often_question");
                startActivity(intent);
                break;
            case R.id.person_customer_ll:
            case R.id.person_customer_iv:
                new CustomerDialog(this).show(new CustomerDialog.DialogCallBack() {
                    @Override
                    public void rightBtnClick() {

                    }

                    @Override
                    public void leftBtnClick() {

                    }
                });

                break;
            // Back opens the rating dialog instead of leaving directly; the screen closes only
            // after postGrade's request returns.
            case R.id.tv_back:
                showTipDialog();
                break;
            case R.id.tv_lable:
                mBack.lable(v);
                break;
            default:
                break;
        }
    }

    /**
     * 客服评价
     */
    private void postGrade(final String grade) {
        // Calls finish in the success, failure and no-network callbacks, so the screen closes
        // whatever the server answers.
        InterFaceRequestFactory.jCustomerGrade(grade, new OnNetListener() {
            @Override
            public void success(Object obj) {
                super.success(obj);
                finish();
            }

            @Override
            public void fail(String error_no) {
                super.fail(error_no);
                finish();

            }

            @Override
            public void netDisabled() {
                super.netDisabled();
                finish();
            }
        }, NetState.class);
    }

    /**
     * 获取智能客服数据
     */
    private void getNetData(String keyword) {

        // On success with a null response or null content, it only refreshes the list and hides
        // the loading dialog, and no answer row is added. Otherwise it builds one left row with
        // one Question per content entry, copying answer, question text and id. Failure and no
        // network add no row.
        InterFaceRequestFactory.jIntelligentService(keyword, new OnNetListener() {
            @Override
            public void success(Object obj) {
                super.success(obj);
                mNetIntelligentService = (NetIntelligentService) obj;
                if (mNetIntelligentService == null || mNetIntelligentService.getContent() == null) {
                    adapter.notifyDataSetChanged();
                    hideLoadingDialog();
                    return;
                }
                CustomerItem item1 = new CustomerItem();
                item1.isLeft = true;
                ArrayList<Question> questions = new ArrayList<>();

                for (NetIntelligentService.Content content : mNetIntelligentService.getContent()) {
                    Question question = new Question();
                    question.answer = content.getAnswer();
                    question.question = content.getQuestion();
                    question.questionid = content.getQuestionid();
                    questions.add(question);
                }
                item1.questions = questions;
                data.add(item1);

                adapter.notifyDataSetChanged();
                listView.setSelection(data.size() - 1);
            }

            @Override
            public void fail(String error_no) {
                super.fail(error_no);
            }

            @Override
            public void netDisabled() {
                super.netDisabled();
            }
        }, NetIntelligentService.class);

    }

    /**
     * Also acts as the question-click listener for every QuestionView it binds, so question taps
     * come back to onClickQuestion.
     */
    class MAdapter extends BaseAdapter implements QuestionView.OnClickQuestionListener {
        int rowHeight = UnitUtil.dp2px(getApplicationContext(), 25);

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Ignores convertView and inflates a fresh row on each call, so a left-row layout is
            // never reused for a right row or the reverse.
            View view;
            CustomerItem item = data.get(position);
            if (item.isLeft) {
                view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_customer_left, null);
                QuestionView questionView = (QuestionView) view.findViewById(R.id.question_view);
                questionView.setQuestions(item.questions);
                questionView.setOnClickQuestionListener(this);

            } else {
                view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_customer_right, null);
                TextView askTextView = (TextView) view.findViewById(R.id.ask_tv);
                askTextView.setText(item.askKey);
                // The avatar is shown only when the user was logged in at init, using the head URL
                // read then.
                if (inlogin) {
                    CircleImageView headIV = (CircleImageView) view.findViewById(R.id.iv_head);
                    ImageLoader.getInstance().displayImage(head, headIV);
                }
            }
            return view;
        }

        @Override
        public void onClickQuestion(Question question) {
            // The id "-1" opens CustomerDialog with a null callback instead of adding a row. Any
            // other question is appended as a new left row holding only that one Question,
            // followed by the same refresh and scroll as other appends.
            if ("-1".equals(question.questionid)) {
                new CustomerDialog(CustomerActivity.this).show(null);
            } else {
                CustomerItem item = new CustomerItem();
                item.isLeft = true;
                ArrayList<Question> questions = new ArrayList<>();
                questions.add(question);
                item.questions = questions;
                data.add(item);
                adapter.notifyDataSetChanged();
                listView.setSelection(data.size() - 1);
            }

        }
    }
}
