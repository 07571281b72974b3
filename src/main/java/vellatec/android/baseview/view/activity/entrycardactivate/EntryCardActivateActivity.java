/*
 * Collects a physical card's number and password, checks them locally and verifies them with the
 * server, then passes the verified card data to ProductTypeDetailActivity. The activate button
 * runs a permission check, card number validation and a non-empty password check before
 * applyActivate sends the request. The agreement text opens the activation protocol page. The
 * title bar's right label opens ProgressQueryActivity.
 */
package vellatec.android.baseview.view.activity.entrycardactivate;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import vellatec.android.R;
import vellatec.android.baseview.BaseActivity;
import vellatec.android.baseview.view.activity.WebViewActivity;
import vellatec.android.baseview.view.activity.buyyanbao.ProductTypeDetailActivity;
import vellatec.android.entity.NetVerificationEntityCard;
import vellatec.android.networkrequest.InterFaceRequestFactory;
import vellatec.android.oninterface.OnNetListener;
import vellatec.android.utils.PermissionUtil;
import vellatec.android.utils.ToastUtil;
import vellatec.android.utils.Validate;
import vellatec.android.utils.ValidateUtil;

/**
 * 实体卡激活
 * 
 */
public class EntryCardActivateActivity extends BaseActivity {

	/**
	 * Extra key names; the navigation code below writes the same literal strings.
	 */
	public static final String CARD_NO = "card_no";
	public static final String PASSWORD = "password";

	EditText cardNoET;// 卡号
	EditText passwordET;// 密码
	/**
	 * Values captured on the last activate tap; applyActivate forwards them as extras.
	 */
	String cardNo;// 卡号
	String password;// 密码

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_entity_card_activate);
		initTitleBar("", R.drawable.back, R.string.entity_card_activate,
				"进度查询", R.drawable.icon_more, R.color.topic);
		init();
	}

	private void init() {
		findViewById(R.id.activate_btn).setOnClickListener(this);
		cardNoET = (EditText) findViewById(R.id.card_no_et);
		passwordET = (EditText) findViewById(R.id.password_et);
		TextView service_agreement_tv = (TextView) findViewById(R.id.service_agreement_tv);
		// The agreement notice is built from HTML so that the agreement title can be coloured
		// differently from the text around it.
		service_agreement_tv
				.setText(Html
						.fromHtml("<font color=\"#9B9B9B\">*点击下面的申请激活按钮，即表示您已经同意</font><font color=\"#47A0DB\">《示例实体卡激活协议》</font><font color=\"#9B9B9B\">。</font>"));
		service_agreement_tv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.service_agreement_tv:
			WebViewActivity.gotoActivity(this, "type_activate_protocol", null, null);
			break;
		case R.id.activate_btn:
			// Nothing happens unless PermissionUtil.checkPermission returns true.
			if (PermissionUtil.checkPermission(this)) {
				cardNo = getValue(cardNoET);
				password = getValue(passwordET);
				// 卡号验证通过
				if (Validate.cardNo(this, cardNo)) {
					// A password that ValidateUtil treats as empty is rejected with a toast before
					// any request is sent.
					if (ValidateUtil.isEmptyString(password)) {
						ToastUtil.show(getApplicationContext(), "密码不能为空");
						return;
					}
					applyActivate();
				}
			}
			break;
		}
	}

	/**
	 * 申请激活
	 */
	public void applyActivate() {
		showLoadingDialog();
		// The request reads the fields' current text, which matches the cardNo and password
		// captured in the same tap.
		InterFaceRequestFactory.jVerificationEntityCard(getValue(cardNoET),
				getValue(passwordET), new OnNetListener() {
					@Override
					public void success(Object obj) {
						super.success(obj);
						hideLoadingDialog();
						NetVerificationEntityCard netVerificationEntityCard = (NetVerificationEntityCard) obj;
						Intent intent = new Intent(getApplicationContext(),
								ProductTypeDetailActivity.class);
						intent.putExtra(NetVerificationEntityCard.class
								.getSimpleName(),
								netVerificationEntityCard);
						// Card number and password are passed on alongside the verified card
						// object, together with the type value type_activate.
						intent.putExtra("card_no", cardNo);
						intent.putExtra("password", password);
						intent.putExtra("type", "type_activate");
						startActivity(intent);
					}

					@Override
					public void fail(String error_no) {
						super.fail(error_no);
						// On failure only the dialog is closed, leaving the inputs in place for
						// another attempt.
						hideLoadingDialog();
					}

					@Override
					public void netDisabled() {
						super.netDisabled();
						hideLoadingDialog();
					}
				}, NetVerificationEntityCard.class);
	}

	/**
	 * Handler for the title bar's right label, set in onCreate with the progress-query text; it
	 * opens the progress query screen.
	 */
	@Override
	public void lable(View v) {
		super.lable(v);
		nextActivity(ProgressQueryActivity.class);
	}
}
