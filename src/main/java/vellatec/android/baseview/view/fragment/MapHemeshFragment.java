/*
 * Shows nearby repair outlets as markers on a Baidu map and lets the user open one outlet's
 * details. Callers build the fragment with newInstance, which packs the repair order fields into
 * the argument bundle; onCreateView reads them back, starts the outlet request in DataSort, hides
 * the map's zoom controls, wires marker taps and centres the map on the last known location. The
 * success callback in DataSort adds one marker per outlet, keeps it in mList and attaches the
 * outlet record under "info". A marker tap recolours the markers, shows the bottom panel and
 * stores that record in mContent, which onClick forwards with the order fields to
 * MeshDetailsActivity.
 */
package vellatec.android.baseview.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;

import vellatec.android.R;
import vellatec.android.application.Myapplication;
import vellatec.android.baseview.BaseFragment;
import vellatec.android.baseview.view.activity.onlinerepair.MeshDetailsActivity;
import vellatec.android.entity.NetNeartheRepairOutlets;
import vellatec.android.networkrequest.InterFaceRequestFactory;
import vellatec.android.oninterface.OnNetListener;
import vellatec.android.utils.sp.CitySP;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MapHemeshFragment extends BaseFragment {
	private View viewRoot;
	/**
	 * Sort key passed to the outlet request in DataSort.
	 */
	private String sort = "distance";
	private boolean type = true;
	public LocationClient mLocationClient;
	private LocationClientOption.LocationMode mCurrentMode;
	private BaiduMap mBaiduMap;
	private RelativeLayout rl_Bottom;
	private TextView tv_km, tv_title, tv_next;
	private MapView bmapView;
	private Button bt_position;
	/**
	 * Copied from the arguments in onCreateView and forwarded unchanged to MeshDetailsActivity in
	 * onClick.
	 */
	private String FaultId, Brand_Name, PhoneModel_Name, Faultjson, Faultinfo,
			PhoneModel_id, Brand_id, Type, Imei, price, Brand_Image;

	/**
	 * 初始化定位参数设置
	 */
	void InitLocation() {
		// mLocationClient must already be assigned; onCreateView sets it just before calling this.
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
		option.setCoorType("bd09ll"); // 返回的定位结果是百度经纬度
		option.setScanSpan(5000); // 设置发起定位请求的间隔时间为5000ms
		option.setIsNeedAddress(true); // 返回的定位结果包含地址信息
		option.setNeedDeviceDirect(true); // 返回的定位结果包含手机机头的方向
		// Options are applied before start, so the first request already uses them, and the 5000
		// ms scan span keeps the client requesting repeatedly after that.
		mLocationClient.setLocOption(option);
		mLocationClient.start();
	}

	public static MapHemeshFragment newInstance(String brand_Name,
			String phoneModel_Name, String faultId, String faultinfo,
			String imei, String phoneModel_id, String brand_id, String type,
			String faultjson, String brand_Image, String price) {
		// The keys used here must match the ones onCreateView reads; note that "fault" holds
		// faultjson and "Brand_Image" keeps its capitals.
		MapHemeshFragment mFragment = new MapHemeshFragment();
		Bundle bundle = new Bundle();
		bundle.putString("faultid", faultId);
		bundle.putString("brandname", brand_Name);
		bundle.putString("fault", faultjson);
		bundle.putString("modelname", phoneModel_Name);
		bundle.putString("modelid", phoneModel_id);
		bundle.putString("brandid", brand_id);
		bundle.putString("type", type);
		bundle.putString("Brand_Image", brand_Image);
		bundle.putString("imei", imei);
		bundle.putString("price", price);
		bundle.putString("faultinfo", faultinfo);
		mFragment.setArguments(bundle);
		return mFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		viewRoot = inflater.inflate(R.layout.fragment_maphemeshlist, null);
		bmapView = (MapView) viewRoot.findViewById(R.id.bmapView);
		rl_Bottom = (RelativeLayout) viewRoot.findViewById(R.id.rl_Bottom);
		tv_km = (TextView) viewRoot.findViewById(R.id.tv_km);
		tv_title = (TextView) viewRoot.findViewById(R.id.tv_title);
		tv_next = (TextView) viewRoot.findViewById(R.id.tv_next);
		bt_position = (Button) viewRoot.findViewById(R.id.bt_position);
		tv_next.setOnClickListener(this);
		rl_Bottom.setOnClickListener(this);
		bt_position.setOnClickListener(this);
		mBaiduMap = bmapView.getMap(); // 得到百度地图
		PhoneModel_Name = getArguments().getString("modelname");
		Faultjson = getArguments().getString("fault");
		FaultId = getArguments().getString("faultid");
		Brand_Name = getArguments().getString("brandname");
		Faultinfo = getArguments().getString("faultinfo");
		Imei = getArguments().getString("imei");
		price = getArguments().getString("price");
		PhoneModel_id = getArguments().getString("modelid");
		Brand_id = getArguments().getString("brandid");
		Brand_Image = getArguments().getString("Brand_Image");
		Type = getArguments().getString("type");
		// Runs after every argument field is set, because the request sends Faultjson, Brand_id
		// and PhoneModel_id. Markers appear only once the asynchronous callback returns.
		DataSort();
		// 隐藏百度地图的缩放控件
		int count = bmapView.getChildCount();
		View zoom = null;
		// Takes the first direct child of the MapView that is a ZoomControls.
		for (int i = 0; i < count; i++) {
			View child = bmapView.getChildAt(i);
			if (child instanceof ZoomControls) {
				zoom = child;
				break;
			}
		}
		zoom.setVisibility(View.GONE);
		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {

			@Override
			public boolean onMarkerClick(Marker marker) {
				// Every marker goes back to blue, so only the tapped one ends up red.
				for (int i = 0; i < mList.size(); i++) {
					mList.get(i).setIcon(
							BitmapDescriptorFactory
									.fromResource(R.drawable.icon_location_hemesh_bule));// 设置图标

				}
				marker.setIcon(BitmapDescriptorFactory
						.fromResource(R.drawable.icon_location_hemesh_red));// 设置图标
				rl_Bottom.setVisibility(View.VISIBLE);
				// Reads back the record DataSort attached to this marker; onClick later uses it
				// for the distance and repairer id.
				mContent = (NetNeartheRepairOutlets.Content) marker.getExtraInfo()
						.getSerializable("info");
				tv_km.setText(mContent.getDistance() + "km");
				tv_title.setText(mContent.getRepairer_name());
				// Returning true marks the tap as handled.
				return true;
			}
		});
		// The client belongs to the application object; this fragment only configures, starts and
		// queries it.
		mLocationClient = ((Myapplication) getActivity().getApplication()).mLocationClient;

		InitLocation();
		// Right after start there may be no fix yet. In that case the location layer is enabled
		// but gets no data, and the map keeps its default centre.
		BDLocation location = mLocationClient.getLastKnownLocation();
		// 开启定位图层
		mBaiduMap.setMyLocationEnabled(true);
		if (location == null) {
			return viewRoot;
		}
		// The accuracy radius and position come from the fix, while the direction is fixed at 100
		// degrees.
		MyLocationData locData = new MyLocationData.Builder()
				.accuracy(location.getRadius())
				// 方向信息，顺时针0-360
				.direction(100).latitude(location.getLatitude())
				.longitude(location.getLongitude()).build();
		// 设置定位数据
		mBaiduMap.setMyLocationData(locData);
		// 设置中心点
		LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
		MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
		mBaiduMap.animateMapStatus(u);

		return viewRoot;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The MapView gets the fragment's lifecycle calls; in onDestroyView it is destroyed before
		// super runs.
		bmapView.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		bmapView.onPause();
	}

	@Override
	public void onDestroyView() {
		bmapView.onDestroy();
		super.onDestroyView();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// 重新定位
		case R.id.bt_position:
			// The new centre comes from getLastKnownLocation, read right after the request, not
			// from a location callback. A null result leaves the map where it is.
			mLocationClient.requestLocation();
			BDLocation location = mLocationClient.getLastKnownLocation();
			if (location == null) {
				break;
			}
			// 设置中心点
			LatLng ll = new LatLng(location.getLatitude(),
					location.getLongitude());
			MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
			mBaiduMap.animateMapStatus(u);
			break;
		// Both views open the details of mContent, the outlet of the most recently tapped marker.
		case R.id.tv_next:
		case R.id.rl_Bottom:

			Intent mIntent = new Intent(getActivity(),
					MeshDetailsActivity.class);
			mIntent.putExtra("Distance", mContent.getDistance());
			mIntent.putExtra("repairerid", mContent.getRepairer_id());
			mIntent.putExtra("brandname", Brand_Name);
			mIntent.putExtra("modelname", PhoneModel_Name);
			mIntent.putExtra("faultinfo", Faultinfo);
			mIntent.putExtra("faultid", FaultId);
			mIntent.putExtra("modelid", PhoneModel_id);
			mIntent.putExtra("brandid", Brand_id);
			mIntent.putExtra("type", Type);
			mIntent.putExtra("imei", Imei);
			mIntent.putExtra("price", price);
			mIntent.putExtra("fault", Faultjson);
			mIntent.putExtra("Brand_Image", Brand_Image);
			startActivity(mIntent);
			break;
		default:
			break;
		}
	}

	/**
	 * marker holds the most recently added overlay; mList holds every marker added by DataSort,
	 * for recolouring.
	 */
	Marker marker = null, myLocationMarker = null;
	private List<Marker> mList = new ArrayList<Marker>();
	private NetNeartheRepairOutlets mNeartheRepairOutlets;
	NetNeartheRepairOutlets.Content mContent;

	/**
	 * The province, city and area ids and the coordinates come from CitySP, as in HemeshFragment.
	 * Results are sorted by "distance".
	 */
	public void DataSort() {
		// Province, city, area ids and coordinates are read from CitySP on each call. The literal
		// arguments are passed as they stand.
		InterFaceRequestFactory.jNeartheRepairOutlets("", "",
				CitySP.getInstance(getActivity()).getProvinceId(),
				CitySP.getInstance(getActivity()).getCityID(),
				CitySP.getInstance(getActivity()).getAreId(), sort, Faultjson, Brand_id,
				PhoneModel_id, CitySP.getInstance(getActivity()).getLon(),
				CitySP.getInstance(getActivity()).getLat(), "1", "10", "",
				new OnNetListener() {

					@Override
					public void success(Object obj) {
						super.success(obj);
						mNeartheRepairOutlets = (NetNeartheRepairOutlets) obj;
						// Each outlet's latitude and longitude strings are parsed with
						// Double.parseDouble; a non-numeric value throws NumberFormatException
						// inside the callback.
						for (int i = 0; i < mNeartheRepairOutlets.getContent()
								.size(); i++) {

							// 定义Maker坐标点
							LatLng point = new LatLng(Double
									.parseDouble(mNeartheRepairOutlets
											.getContent().get(i)
											.getRepairer_latitude()), Double
									.parseDouble(mNeartheRepairOutlets
											.getContent().get(i)
											.getRepairer_longitude()));
							// 构建Marker图标
							BitmapDescriptor bitmap = BitmapDescriptorFactory
									.fromResource(R.drawable.icon_location_hemesh_bule);
							// 构建MarkerOption，用于在地图上添加Marker
							OverlayOptions option = new MarkerOptions()
									.position(point).icon(bitmap).zIndex(5);

							marker = (Marker) (mBaiduMap.addOverlay(option));

							mList.add(marker);
							// Storing the record on the marker lets the tap handler recover it
							// without an index lookup; the cast requires Content to be
							// Serializable.
							Bundle bundle = new Bundle();
							bundle.putSerializable("info",
									(Serializable) mNeartheRepairOutlets.getContent().get(i));
							marker.setExtraInfo(bundle);
						}
					}

					@Override
					public void fail(String error_no) {
						super.fail(error_no);
					}
				}, NetNeartheRepairOutlets.class);

	}

}
