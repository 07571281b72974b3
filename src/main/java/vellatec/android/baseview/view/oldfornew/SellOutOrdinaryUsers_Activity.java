/*
 * Confirms a completed trade-in sale for a user whose stored permission type is "0". It shows the
 * model name passed in, then fetches the order from the server using the IMEI and the cached order
 * number. From the reply it prints the order number and renders it as a QR code image. onCreate
 * reads the extras before calling init and data, since both use them. The order button opens the
 * business hall list, and the back view sends a broadcast with a fixed action string.
 */
package vellatec.android.baseview.view.oldfornew;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import vellatec.android.R;
import vellatec.android.baseview.BaseOnlineRepairActivity;
import vellatec.android.entity.WithOldchangeNewOrders;
import vellatec.android.networkrequest.InterFaceRequestFactory;
import vellatec.android.oninterface.OnNetListener;

/**
 * 出售成功普通用户
 */
public class SellOutOrdinaryUsers_Activity extends BaseOnlineRepairActivity {

	private String name;//型号名称
	private String orderno;//定价单号
	private String imei;//IMEI
	private TextView tv_model;
	private TextView tv_order;
	private Button bt_showOrder;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_sell_out_ordinary_users);
		super.onCreate(savedInstanceState);
		super.initTitleBar("",R.drawable.back,"旧机换新",null,null,null);
		if (getIntent() != null) {
			name = getIntent().getStringExtra("name");
			// "Orderno" holds the cache serial from the valuation reply; the number actually shown
			// comes from the server reply in data.
			orderno = getIntent().getStringExtra("Orderno");
			imei = getIntent().getStringExtra("imei");

			init();
			data();
		}
	}
	private void init() {
		tv_model = (TextView) findViewById(R.id.tv_model);//型号名称
		tv_order = (TextView) findViewById(R.id.tv_order);//订单号
		bt_showOrder = (Button) findViewById(R.id.bt_showOrder);//查看订单
		tv_model.setText(name);
		bt_showOrder.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.bt_showOrder://查看订单

			 	nextActivity(BusinessHallListActivity.class);
				break;
			case R.id.tv_back:
				sendBroadcast(new Intent("vellatec.android.baseview.view.activity.BaseOnlineRepairActivityBroadcastReceiver"));
				break;
		}
	}

	private void data() {
		showLoadingDialog();
		// The first argument is "0" here and "1" on the clerk screen for the same request. The
		// loading dialog is hidden on the success, fail and no-network paths alike.
		InterFaceRequestFactory.jWithOldchangeNewOrders("0",imei,orderno, new OnNetListener() {
			@Override
			public void success(Object obj) {
				super.success(obj);
				hideLoadingDialog();
				WithOldchangeNewOrders mNewOrders = (WithOldchangeNewOrders) obj;
				tv_order.setText("订单 No."+mNewOrders.getOrder_sn());
				// Encodes the order serial as a 400 by 400 QR code. Create2DCode returns null on
				// any encoding error, which leaves the image view without a bitmap.
				try {
					((ImageView) findViewById(R.id.iv_qr)).setImageBitmap(Create2DCode(mNewOrders.getOrder_sn(), 400, 400));
				} catch (WriterException e) {
					e.printStackTrace();
				}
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
		}, WithOldchangeNewOrders.class);
	}
	/**
	 * 生成二维码 要转换的地址或字符串,可以是中文
	 */
	public Bitmap Create2DCode(String url, int imagewidth, int imageheight) throws WriterException {
		int width = imagewidth;
		// 二维矩阵转为一维像素数组,也就是一直横着排了
		int[] pixels = null;
		Bitmap bitmap = null;

		try {
			BitMatrix matrix = new MultiFormatWriter().encode(url,
					BarcodeFormat.QR_CODE, width, width);
			// The matrix's reported size replaces the requested width, so the pixel array matches
			// what the encoder produced.
			width = matrix.getWidth();
			int height = matrix.getHeight();

			pixels = new int[width * height];
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					if (matrix.get(x, y)) {
						// Pixels are stored row by row: in a 400-wide matrix, module (x=3, y=2)
						// lands at 2*400+3 = 803. Set modules become opaque black, and the rest
						// stay 0, which is fully transparent in ARGB_8888.
						pixels[y * width + x] = 0xff000000;
					}
				}
			}

			bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, width, 0, 0, width, height);


		} catch (Exception e) {
			// Every exception, WriterException included, is caught here, so callers receive null
			// instead of a thrown error.
			e.printStackTrace();
			return null;
		}
		return bitmap;
	}
}
