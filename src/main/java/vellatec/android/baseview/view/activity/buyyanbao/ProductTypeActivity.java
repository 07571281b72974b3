/*
 * Lists purchasable service products from the server and leads either to a product's detail screen
 * or straight to the purchase input screen. init registers the row tap listener, then fetches the
 * list. success stores the reply and only then attaches a new MAdapter, which reads
 * netTheListofProducts directly for its count and rows. Tapping a row opens
 * ProductTypeDetailActivity with the product and TYPE_BUY. Tapping a row's buy-now label runs a
 * permission check and, if it passes, opens BuyInfoInputActivity with that product's id, name,
 * icon and max day. Destroying the screen clears the static mNetDevice in SendDeviceInfoUtil.
 */
package vellatec.android.baseview.view.activity.buyyanbao;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import vellatec.android.R;
import vellatec.android.baseview.BaseActivity;
import vellatec.android.entity.NetTheListofProducts;
import vellatec.android.networkrequest.InterFaceRequestFactory;
import vellatec.android.oninterface.OnNetListener;
import vellatec.android.utils.PermissionUtil;
import vellatec.android.utils.SendDeviceInfoUtil;

import java.io.Serializable;

public class ProductTypeActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_type);

		initTitleBar(null, R.drawable.back, R.string.buy_yanbao, null, null, R.color.topic);
		
		init();

	}

	private void init() {

		listView = (ListView) findViewById(R.id.listview);
		listView.setOnItemClickListener(this);


		getData();
	}

	NetTheListofProducts netTheListofProducts;

	/**
	 * Intent keys and type values; ProductTypeDetailActivity declares the same strings and
	 * compares them by value, so both sets must stay equal.
	 */
	public static final String TYPE_BUY = "type_buy";
	public static final String TYPE_ACTIVATE = "type_activate";
	public static final String TYPE_COUPON = "type_coupon";
	public static final String TYPE = "type";
	public static final String MAX_DAY = "max_day";
	public static final String SERVICE_TYPE_ID = "service_type_id";
	public static final String SERVICE_TYPE_NAME = "service_type_name";
	public static final String SERVICE_TYPE_ICON = "service_type_icon";
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent;

		intent = new Intent(getApplicationContext(), ProductTypeDetailActivity.class);
		// The product is keyed by the Content class's simple name; ProductTypeDetailActivity reads
		// it back with the same key when the type is TYPE_BUY.
		intent.putExtra(NetTheListofProducts.Content.class.getSimpleName(), (Serializable) netTheListofProducts.getContent().get(position));
		intent.putExtra(TYPE, TYPE_BUY);

		startActivity(intent);


	}
	/**
	 * Keeps no list of its own: getCount and getView read netTheListofProducts, so an instance is
	 * created only after the reply has been stored.
	 */
	class MAdapter extends BaseAdapter implements View.OnClickListener {

		@Override
		public int getCount() {
			return netTheListofProducts.getContent().size();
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

			if (convertView == null) {
				convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_product_type, null);
			}

			ImageView iconIV = (ImageView) convertView.findViewById(R.id.icon_iv);
			TextView nameTV = (TextView) convertView.findViewById(R.id.name_tv);
			TextView introTV = (TextView) convertView.findViewById(R.id.intro_tv);
			TextView vulgoTV = (TextView) convertView.findViewById(R.id.vulgo_tv);

			TextView buy_now_tv = (TextView) convertView.findViewById(R.id.buy_now_tv);

			// One listener serves every row's buy-now label; the row position stored as its tag
			// tells onClick which product was tapped.
			buy_now_tv.setOnClickListener(this);
			// Reset on every getView because a recycled row may now show a different position.
			buy_now_tv.setTag(position);

			NetTheListofProducts.Content content = netTheListofProducts.getContent().get(position);
			
			// The icon is loaded from the URL given by the product.
			ImageLoader.getInstance().displayImage(content.getServicetypeico(), iconIV);
			
			nameTV.setText(content.getServicetypename());
			introTV.setText(content.getIntro());
			// Prefixes the price range with the yuan sign, e.g. a range of "99-199" shows as
			// "¥99-199".
			vulgoTV.setText("¥"+content.getPricerange());
			
			return convertView;
		}
		
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.buy_now_tv:

				// If the check fails, nothing is opened.
				if(PermissionUtil.checkPermission(getApplicationContext())) {
					// The position was stored as an int tag and comes back as an Integer, which is
					// used as the list index.
					NetTheListofProducts.Content mContent = netTheListofProducts.getContent().get((Integer)v.getTag());
					Intent intent = new Intent(getApplicationContext(), BuyInfoInputActivity.class);
					intent.putExtra(TYPE, TYPE_BUY);
					
					intent.putExtra(SERVICE_TYPE_ID, mContent.getServicetypeid());
					intent.putExtra(SERVICE_TYPE_NAME, mContent.getServicetypename());
					intent.putExtra(SERVICE_TYPE_ICON, mContent.getServicetypeico());
					intent.putExtra(MAX_DAY, mContent.getMaxday());
					
					startActivity(intent);
				}

				break;

			default:
				break;
			}
		}
	}
	
	
	private void getData() {
		
		showLoadingDialog();
		InterFaceRequestFactory.jTheListofProducts(new OnNetListener() {
			
			@Override
			public void success(Object obj) {
				super.success(obj);
				hideLoadingDialog();
				// Stored before the adapter is built, since the adapter reads this field on its
				// first getCount.
				netTheListofProducts = (NetTheListofProducts)obj;
				
				
				listView.setAdapter(new MAdapter());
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
		}, NetTheListofProducts.class);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Clears the shared static device field when this screen goes away.
		SendDeviceInfoUtil.mNetDevice = null;
	}
}
