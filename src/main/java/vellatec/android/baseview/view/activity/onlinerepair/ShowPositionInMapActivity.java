/*
 * Opens a map centred on one outlet. gotoMyPostion packs the name, address and both coordinates as
 * String extras. onCreate shows the two texts, parses the coordinates and, only if both parse,
 * adds a marker and animates the map to that point. The MapView follows the activity's lifecycle:
 * it is told after super on resume, and before super on pause and destroy.
 */
package vellatec.android.baseview.view.activity.onlinerepair;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;

import vellatec.android.R;
import vellatec.android.baseview.BaseActivity;

/**
 * Shows one repair outlet on the map: a marker at its coordinates, centred, with its name and
 * address below. Without readable coordinates only the texts are shown.
 */
public class ShowPositionInMapActivity extends BaseActivity {

	MapView mapView;
	TextView nameTv;
	TextView addressTv;

	/** Note the order: longitude before latitude. */
	public static void gotoMyPostion(Context mContext, String name, String address, String longitude, String latitude) {
		Intent intent = new Intent(mContext, ShowPositionInMapActivity.class);
		intent.putExtra("name", name);
		intent.putExtra("address", address);
		intent.putExtra("longitude", longitude);
		intent.putExtra("latitude", latitude);
		mContext.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_position_in_map);
		initTitleBar("", R.drawable.back, "网点位置", "", null, R.color.topic);
		mapView = (MapView) findViewById(R.id.mapview);
		nameTv = (TextView) findViewById(R.id.tv_name);
		addressTv = (TextView) findViewById(R.id.tv_address);

		Intent intent = getIntent();
		nameTv.setText(intent.getStringExtra("name"));
		addressTv.setText(intent.getStringExtra("address"));

		// parse takes latitude first, the reverse of gotoMyPostion's argument order; each
		// coordinate is read by its extra name, so the mix-up cannot happen here.
		LatLng point = parse(intent.getStringExtra("latitude"), intent.getStringExtra("longitude"));
		if (point == null) {
			toast("暂无该网点的位置信息");
			// Returning early leaves the map with no marker at its default position, but the name
			// and address are already shown.
			return;
		}
		BaiduMap baiduMap = mapView.getMap();
		baiduMap.addOverlay(new MarkerOptions().position(point)
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_location_hemesh_bule)).zIndex(5));
		baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(point));
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		mapView.onDestroy();
		super.onDestroy();
	}

	/** The point, or null when either coordinate is missing or not a number. */
	private static LatLng parse(String latitude, String longitude) {
		try {
			return new LatLng(Double.parseDouble(latitude.trim()), Double.parseDouble(longitude.trim()));
		} catch (NumberFormatException | NullPointerException e) {
			return null;
		}
	}
}
