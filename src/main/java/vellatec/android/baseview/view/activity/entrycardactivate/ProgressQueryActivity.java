/*
 * Takes a card number, validates it and fetches its activation progress from the server. It then
 * opens ProgressQueryResultActivity with the response object as an extra, keyed by the response
 * class's simple name. A failed request or an unavailable network only closes the loading dialog,
 * so the user can try another query.
 */
package vellatec.android.baseview.view.activity.entrycardactivate;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import vellatec.android.R;
import vellatec.android.baseview.BaseActivity;
import vellatec.android.entity.NetEntityCardActivatetheProgress;
import vellatec.android.networkrequest.InterFaceRequestFactory;
import vellatec.android.oninterface.OnNetListener;
import vellatec.android.utils.Validate;

/**
 * 进度查询
 * 
 */
public class ProgressQueryActivity extends BaseActivity {

	EditText cardNoET;// 卡号
	String cardNo;// 卡号

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_progress_query);
		initTitleBar("", R.drawable.back, R.string.progress_query, null, null,
				R.color.topic);
		init();
	}

	private void init() {
		findViewById(R.id.query_btn).setOnClickListener(this);
		cardNoET = (EditText) findViewById(R.id.card_no_et);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.query_btn:
			// The card number is re-read on every tap; query sends this field's value.
			cardNo = getValue(cardNoET);
			if (Validate.cardNo(this, cardNo)) {
				query();
			}
			break;
		}
	}

	private void query() {
		showLoadingDialog();
		InterFaceRequestFactory.jEntityCardActivatetheProgress(cardNo,
				new OnNetListener() {
					@Override
					public void success(Object obj) {
						super.success(obj);
						hideLoadingDialog();
						NetEntityCardActivatetheProgress netEntityCardActivatetheProgress = (NetEntityCardActivatetheProgress) obj;
						Intent intent = new Intent(getApplicationContext(),
								ProgressQueryResultActivity.class);
						intent.putExtra(NetEntityCardActivatetheProgress.class
								.getSimpleName(),
								netEntityCardActivatetheProgress);
						// This screen stays open beneath the result, so going back allows another
						// card to be queried.
						startActivity(intent);
						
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
				}, NetEntityCardActivatetheProgress.class);
	}
}
