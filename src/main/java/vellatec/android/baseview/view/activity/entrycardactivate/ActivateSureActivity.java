/*
 * Shows a confirmation screen for activating a physical card, using device and customer details
 * carried in from the previous screen, and then submits the activation. init reads the card number
 * and the IntentInfo extra, fills the fixed fields and starts queryPrice. The price response then
 * fills in the price, the validity range and the product name. If the price query fails or the
 * network is unavailable, the screen closes, so submit is reachable only after a quote has been
 * requested. Tapping the submit button calls submit, which sends the activation and, on success,
 * opens TipActivity with the incoming type and the card number.
 */
package vellatec.android.baseview.view.activity.entrycardactivate;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import vellatec.android.R;
import vellatec.android.baseview.BaseActivity;
import vellatec.android.baseview.view.activity.TipActivity;
import vellatec.android.baseview.view.activity.buyyanbao.BuyInfoInputActivity;
import vellatec.android.entity.NetState;
import vellatec.android.entity.NetThePriceoftheProducts;
import vellatec.android.networkrequest.InterFaceRequestFactory;
import vellatec.android.oninterface.OnNetListener;

import java.io.FileNotFoundException;

public class ActivateSureActivity extends BaseActivity {

	/**
	 * Price response stored by queryPrice on success; null until then.
	 */
	NetThePriceoftheProducts netThePriceoftheProducts;
	/**
	 * Device, customer and card details from the launching intent; both network calls read from
	 * it.
	 */
	BuyInfoInputActivity.IntentInfo intentInfo;
	/**
	 * Card number from the launching intent; it is only forwarded to TipActivity after a
	 * successful activation.
	 */
	String card_no;

	TextView protectNameTV;
	TextView priceTV;
	TextView phoneNameTV;
	TextView imeiCodeTV;
	TextView buyDateTV;
	TextView validityToTV;
	TextView customerNameTV;
	TextView contactPhoneTV;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activate_sure);
		initTitleBar("", R.drawable.back, R.string.sure_activate, null, null,
				R.color.topic);
		init();
		// Registers this screen in TipActivity's static activities collection.
		TipActivity.activities.add(this);
	}

	private void init() {
		card_no = getIntent().getStringExtra("card_no");
		// The launching intent must carry extras holding an IntentInfo under its simple class
		// name; otherwise getExtras or the field reads below throw.
		intentInfo = (BuyInfoInputActivity.IntentInfo) getIntent().getExtras().get(
				BuyInfoInputActivity.IntentInfo.class.getSimpleName());
		findViewById(R.id.submit_audit_btn).setOnClickListener(this);
		ImageView logoIV = (ImageView) findViewById(R.id.logo_iv);
		ImageLoader.getInstance().displayImage(intentInfo.serviceTypeIcon,
				logoIV);
		protectNameTV = (TextView) findViewById(R.id.protect_name_tv);
		priceTV = (TextView) findViewById(R.id.price_tv);
		phoneNameTV = (TextView) findViewById(R.id.phone_name_tv);
		imeiCodeTV = (TextView) findViewById(R.id.imei_code_tv);
		buyDateTV = (TextView) findViewById(R.id.buy_date_tv);
		validityToTV = (TextView) findViewById(R.id.validity_to_tv);
		customerNameTV = (TextView) findViewById(R.id.customer_name_tv);
		contactPhoneTV = (TextView) findViewById(R.id.contact_phone_tv);
		// Shows the service type name until queryPrice replaces it with the product name returned
		// by the server.
		protectNameTV.setText(intentInfo.serviceTypeName);
		// Brand and model names are joined with no separator.
		phoneNameTV.setText(intentInfo.brand_name + intentInfo.model_name);
		customerNameTV.setText(intentInfo.name);
		contactPhoneTV.setText(intentInfo.phone);
		imeiCodeTV.setText(intentInfo.imei);
		buyDateTV.setText(intentInfo.buyDate);
		queryPrice();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.submit_audit_btn:
			submit();
			break;
		}
	}

	private void queryPrice() {
		showLoadingDialog();
		// The quoted price depends on service type, brand, model and purchase date.
		InterFaceRequestFactory.jThePriceoftheProductsQuery(
				intentInfo.serviceTypeID, intentInfo.brand_id,
				intentInfo.model_id, intentInfo.buyDate, new OnNetListener() {

					@Override
					public void success(Object obj) {
						super.success(obj);
						hideLoadingDialog();
						netThePriceoftheProducts = (NetThePriceoftheProducts) obj;
						// The price is prefixed with the yuan sign, so a price of 199 shows as
						// ￥199.
						priceTV.setText("￥"
								+ netThePriceoftheProducts.getContent()
										.getPrice());
						// Validity is shown as the start and end values joined by two dashes, e.g.
						// start A and end B give A--B.
						validityToTV.setText(netThePriceoftheProducts
								.getContent().getStartdate()
								+ "--"
								+ netThePriceoftheProducts.getContent()
										.getEnddate());
						protectNameTV.setText(netThePriceoftheProducts
								.getContent().getProductname());
					}

					@Override
					public void fail(String error_no) {
						super.fail(error_no);
						hideLoadingDialog();
						// Without a price the confirmation cannot be shown, so the screen closes.
						finish();
					}

					@Override
					public void netDisabled() {
						super.netDisabled();
						hideLoadingDialog();
						finish();
					}
				}, NetThePriceoftheProducts.class);
	}

	private void submit() {
		try {
			showLoadingDialog();
			// Activation sends the card number and password held in IntentInfo, not the card_no
			// extra.
			InterFaceRequestFactory.jEntityCardActivate(intentInfo.name,
					intentInfo.phone, intentInfo.brand_id, intentInfo.model_id,
					intentInfo.imei, intentInfo.cardNo, intentInfo.password,
					intentInfo.buyDate, null, new OnNetListener() {

						@Override
						public void success(Object obj) {
							super.success(obj);
							hideLoadingDialog();
							Intent intent = new Intent(
									getApplicationContext(),
									TipActivity.class);
							// The type extra received by this screen is passed on unchanged.
							intent.putExtra("type", getIntent().getStringExtra("type"));
							intent.putExtra("card_no", card_no);
							startActivity(intent);
						}

						@Override
						public void fail(String error_no) {
							super.fail(error_no);
							// On failure only the dialog is dismissed; the screen stays open so
							// the user can tap submit again.
							hideLoadingDialog();
						}

						@Override
						public void netDisabled() {
							super.netDisabled();
							hideLoadingDialog();
						}
					}, NetState.class);
		} catch (FileNotFoundException e) {
			// jEntityCardActivate declares FileNotFoundException, which is only logged here.
			e.printStackTrace();
		}
	}
}
