/*
 * Question-and-feedback form: the user enters a name, a phone number and a question of up to 200
 * characters, and a live counter shows the question's length out of 200. The submit button checks
 * the three fields in order. If they pass, it sends them through
 * InterFaceRequestFactory.jTheProblemofFeedback while a loading dialog is shown. On success the
 * form is cleared and the screen closes; on failure or with no network only the dialog is hidden.
 */
package vellatec.android.baseview.view.activity.customer;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import vellatec.android.R;
import vellatec.android.baseview.BaseActivity;
import vellatec.android.entity.NetState;
import vellatec.android.networkrequest.InterFaceRequestFactory;
import vellatec.android.oninterface.OnNetListener;
import vellatec.android.utils.Validate;
import vellatec.android.utils.ValidateUtil;

/**
 * 描述: 问题留言
 */
public class MessageBoardActivity extends BaseActivity {

	EditText nameEt;
	EditText phoneEt;
	EditText questionEt;
	Button activateBtn;
	TextView number_tv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_board);
		initTitleBar("", R.drawable.back, R.string.message_board, null, null,
				R.color.topic);
		// 初始化view
		nameEt = (EditText) findViewById(R.id.name_et);
		phoneEt = (EditText) findViewById(R.id.phone_et);
		questionEt = (EditText) findViewById(R.id.content_et);
		activateBtn = (Button) findViewById(R.id.activate_btn);
		number_tv = (TextView) findViewById(R.id.number_tv);
		// The 200 here must match the "/200" in both counter updates below; the filter cuts off
		// longer input, so the counter never shows more than 200/200.
		questionEt.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				200) });
		questionEt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				int number = s.toString().length();
				number_tv.setText(number + "/200");
			}
		});

		// 点击键盘完成按钮时监听
		questionEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				int number = v.getText().toString().length();
				number_tv.setText(number + "/200");
				// Returning true marks the action as handled, so while the question has fewer than
				// 20 characters the keyboard's default action is swallowed; from 20 characters on
				// it goes through.
				return number < 20;
			}
		});

		activateBtn.setOnClickListener(mOnClickListener);

	}

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.activate_btn:
				// The button is disabled only while feedBack runs and is enabled again as soon as
				// it returns, whatever the outcome.
				activateBtn.setEnabled(false);
				feedBack();
				activateBtn.setEnabled(true);
				break;
			default:
				break;
			}

		}

	};

	private void feedBack() {
		String name = getValue(nameEt);
		String phone = getValue(phoneEt);
		String question = getValue(questionEt);
		if (ValidateUtil.isEmptyString(name)) {
			toast("请输入您的名字");
		} else if (Validate.phone(getContext(), phone)) {
			if (ValidateUtil.isEmptyString(question)) {
				toast("请输入您所反馈内容");
			} else {
				// The fields are cleared only once the send succeeds, so a failed send keeps the
				// typed text.
				showLoadingDialog();
				InterFaceRequestFactory.jTheProblemofFeedback(name, phone,
						question, new OnNetListener() {
							@Override
							public void success(Object obj) {
								super.success(obj);
								nameEt.setText("");
								phoneEt.setText("");
								questionEt.setText("");
								MessageBoardActivity.this.finish();
								hideLoadingDialog();
							}

							@Override
							public void fail(String error_no) {
								// The failure and no-network paths only dismiss the dialog, so the
								// form stays as typed and can be submitted again.
								super.fail(error_no);
								hideLoadingDialog();
							}

							@Override
							public void netDisabled() {
								super.netDisabled();
								hideLoadingDialog();
							}
						}, NetState.class);
			}
		}
	}

}
