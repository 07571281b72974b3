/*
 * Takes a phone number or IMEI typed by the user and opens ServiceQueryResultActivity with it
 * under the extra "phoneorimei". Tapping either phone text view passes that view's displayed text
 * to CustomerDialog.call.
 */
package vellatec.android.baseview.view.activity.servicequery;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import vellatec.android.R;
import vellatec.android.baseview.BaseActivity;
import vellatec.android.baseview.view.dialog.CustomerDialog;
import vellatec.android.utils.ValidateUtil;

/**
 * 服务查询
 * 
 */
public class ServiceQueryActivity extends BaseActivity {
	// 电话
	TextView phoneTv1, phoneTv2;
	// EditText
	EditText et;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_query);
		initTitleBar("", R.drawable.back, R.string.protect_query, null, null, R.color.topic);
		init();
	}

	private void init() {
		findViewById(R.id.query_btn).setOnClickListener(this);
		phoneTv1 = (TextView) findViewById(R.id.phone_tv1);
		phoneTv1.setOnClickListener(this);
		phoneTv2 = (TextView) findViewById(R.id.phone_tv2);
		phoneTv2.setOnClickListener(this);
		et = (EditText) findViewById(R.id.edit_text);
	}

	@Override
	public void onClick(View v) {
		// The base class sees the click first; this switch then handles only the three views
		// registered in init.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.query_btn:
			String content = getValue(et);
			// An empty entry only shows a toast, and the result screen is not opened.
			if (ValidateUtil.isEmptyString(content)) {
				toast(R.string.hint_please_input_phone_imei);
				break;
			}
			Intent intent = new Intent(this, ServiceQueryResultActivity.class);
			// This key must match the one ServiceQueryResultActivity reads in query.
			intent.putExtra("phoneorimei", content);
			startActivity(intent);
			break;
		case R.id.phone_tv1:
			CustomerDialog.call(phoneTv1.getText().toString(), this);
			break;
		case R.id.phone_tv2:
			CustomerDialog.call(phoneTv2.getText().toString(), this);
			break;
		default:
			break;
		}
	}

}
